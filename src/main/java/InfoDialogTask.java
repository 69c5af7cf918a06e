/*
 * Runnable that shows a warning-styled dialog for ErrorReporter.showMessage and showInfo.
 * configure stores the text and an optional throwable, then returns the task for invokeLater.
 */
import javax.swing.JOptionPane;

final class InfoDialogTask implements Runnable {
	private Object message;
	private Throwable e;

	public Runnable configure(Object msg, Throwable t) {
		message=msg;
		e=t;
		return this;
	}
	@Override
	public void run() {
		// Unlike the error tasks, a null throwable or a null throwable message adds only an empty
		// line.
		String stacktrace= this.e==null || this.e.getMessage()==null? "" : this.e.getMessage();
		JOptionPane.showMessageDialog(null, message + "\n" +stacktrace, title, JOptionPane.WARNING_MESSAGE);
	}
	private static final String title = decrypt("");
	// XOR-decodes an obfuscated string constant
	private static String decrypt(String s) {
		char[] cip = s.toCharArray();
		for (int i=0; i<cip.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 12; break;
			case 1: k = 20; break;
			case 2: k = 17; break;
			case 3: k = 55; break;
			default: k = 97; break;
			}
			cip[i] = (char) (cip[i] ^ k);
		}
		return (new String(cip)).intern();
	}
}
