/*
 * Menu action that flips the mark of the selected scan and then moves to the next scan.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MarkAction extends AbstractAction {

	final Main main;

	MarkAction(Main main,String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Main.toggleMark(main, true);
	}
}
