/*
 * Action whose every use switches the scan view between full size and fit via Main.toggleZoom.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ZoomAction extends AbstractAction {

	final Main main;

	ZoomAction(Main main,String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Main.toggleZoom(main);
	}
}
