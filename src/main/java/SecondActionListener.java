import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {

    final BatchEditDialog owner;

    SecondActionListener(BatchEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BatchEditDialog.onSecondButton(owner);
    }
}
