/*
 * Listener for the Cancel button: each click calls BatchEditDialog.onCancel, which only disposes
 * the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final BatchEditDialog owner;

    CancelButtonListener(BatchEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BatchEditDialog.onCancel(owner);
    }
}
