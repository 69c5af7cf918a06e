/*
 * Builds a modal licence dialog that holds a text area and a check button, and shows it through
 * Dialogs.
 */
import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the dialog in which a licence text is pasted and checked.
 */
class LicenceCheckThread implements Runnable {
	final DeferredAction action;

	LicenceCheckThread(DeferredAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		// The dialog is modal and owned by the main window.
		JDialog dialog = new JDialog(action.mainFrame, "Licence", true);
		JTextArea area = new JTextArea(12, 50);
		JButton check = new JButton("Check licence");
		// The listener is handed the text area so that it can read the pasted text when the button
		// is pressed.
		check.addActionListener(new LicenseCheckListener().setTextArea(area));
		dialog.add(new JScrollPane(area), BorderLayout.CENTER);
		dialog.add(SwingHelper.createButtonBar(check), BorderLayout.SOUTH);
		Dialogs.show(action.mainFrame, dialog);
	}
}
