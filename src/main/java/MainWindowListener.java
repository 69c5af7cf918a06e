import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that closes the main window and optionally exits the
 * runtime system.
 */
class MainWindowListener extends WindowAdapter {
    final Main main;/**
	 * If <code>true</code> the runtime system exits when the window is closed.
	 */
	private boolean exitOnClose;

	public MainWindowListener(Main main) {
		this(main, true);
	}
	public MainWindowListener(Main main, boolean exitPolicy) {
		this.main = main;
		this.exitOnClose = exitPolicy;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		e.getWindow().setVisible(false);
		e.getWindow().dispose();
		main.onWindowClosed();
		if (exitOnClose)
			System.exit(0);
	}
}
