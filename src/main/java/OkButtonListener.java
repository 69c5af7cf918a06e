/*
 * Forwards a press of the OK button to BatchEditDialog.onOk for the dialog that owns it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {

    final BatchEditDialog owner;

    OkButtonListener(BatchEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BatchEditDialog.onOk(owner);
    }
}
