/*
 * Action for the About entry: each time it fires, it builds a new AboutDialog for the main window
 * and hands it to Dialogs.show, which centres it.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class AboutAction extends AbstractAction {
	final Main mainFrame;

	AboutAction(Main u, String name, Icon icon) {
		super(name, icon);
		this.mainFrame = u;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AboutDialog about = new AboutDialog(mainFrame);
		Dialogs.show(mainFrame, about);
	}
}
