/*
 * Reacts to a property change by handing the new value to TreeSelectionBinder.selectPathOf for the
 * bound binder. It then prints the event source and the old and new values to standard output.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ModelChangeListener implements PropertyChangeListener {

	final TreeSelectionBinder binder;

	private ModelChangeListener(TreeSelectionBinder outer) {
		this.binder = outer;
	}

	/**
	 * The second argument is not used; this package constructor only forwards to the private one.
	 */
	ModelChangeListener(TreeSelectionBinder outer, EmptyMarker access) {
		this(outer);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		int n=TreeSelectionBinder.debugMode;
		Object newModel = evt.getNewValue();
		TreeSelectionBinder.selectPathOf(this.binder, newModel);

		// The labels come from logMessages: index 1 goes before the source, 0 before the old
		// value, and 2 between old and new.
		System.out.println(logMessages[1] + evt.getSource());
		System.out.println(logMessages[0] + evt.getOldValue() + logMessages[2] + evt.getNewValue());
		if (Main.counter !=0) {TreeSelectionBinder.debugMode= ++n;}
	}
	private static final String[] logMessages= {
			decrypt(""),
			decrypt(""),
			decrypt(""),
	};
	// XOR-decodes an obfuscated string constant
	private static String decrypt(String s) {
		char[] cip = s.toCharArray();
		for (int i=0; i<cip.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 4; break;
			case 1: k = 6; break;
			case 2: k = 55; break;
			case 3: k = 104; break;
			default: k = 81; break;
			}
			cip[i] = (char) (cip[i] ^ k);
		}
		return (new String(cip)).intern();
	}
}
