/*
 * Runnable that shows a blocking error dialog and then ends the JVM; ErrorReporter.showFatal
 * queues it on the event thread.
 */
import javax.swing.JOptionPane;

final class FatalErrorTask implements Runnable {
	private Object message;
	private Throwable e;

	public Runnable configure(Object msg, Throwable t) {
		message=msg;
		e=t;
		return this;
	}
	@Override
	public void run() {
		boolean n3=ErrorReporter.errorShown;
		// t must not be null, since getMessage is called on it.
		String stacktrace= e.getMessage()==null? "" : e.getMessage();
		JOptionPane.showMessageDialog(null, message + "\n" +stacktrace, title, JOptionPane.ERROR_MESSAGE);
		// This runs only after the user closes the modal dialog, and the exit status is 0.
		System.exit(0);
		if (n3== true) Main.counter =1+Main.counter;
	}
	private static final String title = decrypt("");
	// XOR-decodes an obfuscated string constant
	private static String decrypt(String s) {
		char[] cip = s.toCharArray();
		for (int i=0; i<cip.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 110; break;
			case 1: k = 53; break;
			case 2: k = 49; break;
			case 3: k = 11; break;
			default: k = 28; break;
			}
			cip[i] = (char) (cip[i] ^ k);
		}
		return (new String(cip)).intern();
	}
}
