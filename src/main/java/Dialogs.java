import java.awt.Window;

class Dialogs {
	/**
	 * Shows the dialog centred on the main window.
	 */
	static void show(Main main, Window dialog) {
		WindowPlacer.center(main, dialog);
	}
}
