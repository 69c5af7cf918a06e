/*
 * Recent-projects menu entry that opens its folder through Main.openRecentProject.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class RecentProjectAction extends AbstractAction {
	/**
	 * Null until setLabel is called. updateRecentMenu sets it to the folder path.
	 */
	private String label;
	final Main main;

	RecentProjectAction(Main main,String title) {
		super(title);
		this.main = main;
	}
	/**
	 * Returns this so that creating the entry and setting its label fit in one expression.
	 */
	public Action setLabel(String l) {
		label=l;
		return this;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Main.openRecentProject(main, label);

	}
}
