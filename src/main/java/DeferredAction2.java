import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class DeferredAction2 extends AbstractAction {

	final Main main;

	DeferredAction2(Main main,String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		SwingUtilities.invokeLater(new RotationThread(this));
	}
}
