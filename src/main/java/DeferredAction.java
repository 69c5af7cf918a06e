/*
 * A Swing action that, when fired, does no work itself but queues a LicenceCheckThread built from
 * this action onto the event dispatch thread; the frame it keeps is reachable through that action.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class DeferredAction extends AbstractAction {
	final Main mainFrame;

	DeferredAction(Main mainFrame, String msg, Icon icon) {
		super(msg, icon);
		this.mainFrame = mainFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new LicenceCheckThread(this));
	}
}
