import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {

    final ActionController owner;


	ActionHandler(ActionController owner) {
		this.owner = owner;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
        ActionController.fireAction(owner);
    }

}
