/*
 * Action that, when fired, runs Main.detectCtrlPoints for the main window it was built with.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class DetectCtrlPointsAction extends AbstractAction {

	final Main main;

	DetectCtrlPointsAction(Main main,String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Main.detectCtrlPoints(main);
	}
}
