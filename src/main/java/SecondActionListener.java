import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {

    final ButtonActions owner;

    SecondActionListener(ButtonActions owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ButtonActions.onSecondButton(owner);
    }
}
