import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {

    final ButtonActions owner;

    FirstActionListener(ButtonActions owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ButtonActions.onFirstButton(owner);
    }
}
