/*
 * Runnable that shows an error dialog with a message and the throwable's text; ErrorReporter fills
 * it through configure and hands it to the event thread.
 */
import javax.swing.JOptionPane;

final class ErrorDialogTask implements Runnable {
	private Object message;
	private Throwable e;

	/**
	 * Returns this so that configure can be chained straight into invokeLater.
	 */
	public Runnable configure(Object msg, Throwable t) {
		message=msg;
		e=t;
		return this;
	}
	@Override
	public void run() {
		boolean n=ErrorReporter.errorShown;
		// t must not be null here, because getMessage is called on it; a null message from the
		// throwable becomes an empty line.
		String stacktrace= e.getMessage()==null? "" : e.getMessage();
		JOptionPane.showMessageDialog(null, message + "\n" +stacktrace, title, JOptionPane.ERROR_MESSAGE);
		if (Main.counter !=0)
			ErrorReporter.errorShown= !n;

	}
	private static final String title = decrypt("");
	// XOR-decodes an obfuscated string constant
	private static String decrypt(String s) {
		char[] cip = s.toCharArray();
		for (int i=0; i<cip.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 34; break;
			case 1: k = 105; break;
			case 2: k = 84; break;
			case 3: k = 11; break;
			default: k = 62; break;
			}
			cip[i] = (char) (cip[i] ^ k);
		}
		return (new String(cip)).intern();
	}
}
