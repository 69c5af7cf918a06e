/*
 * Ends the JVM with status 0 when its window is asked to close; the frame field is never read.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
	final Main frame;

	ExitOnCloseListener(Main frame) {
		this.frame = frame;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
