/*
 * Listener for the Close button: each click calls ExportDialog.close, which clears the active
 * flag, so a running export stops, and disposes the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    final ExportDialog dialog;
    CloseButtonListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportDialog.close(dialog);
    }

}
