import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowDialogAction extends AbstractAction {
	final Main mainFrame;

	ShowDialogAction(Main u, String name, Icon icon) {
		super(name, icon);
		this.mainFrame = u;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ParentFrame about = new ParentFrame(mainFrame);
		Dialogs.show(mainFrame, about);
	}
}
