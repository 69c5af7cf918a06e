import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {

    final BatchEditDialog owner;

    FirstActionListener(BatchEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BatchEditDialog.onFirstButton(owner);
    }
}
