/*
 * Queues a RotateTask on the event dispatch thread, which flips the project's rotate flag and
 * reloads the selected scan.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class RotateAction extends AbstractAction {

	final Main main;

	RotateAction(Main main,String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		SwingUtilities.invokeLater(new RotateTask(this));
	}
}
