import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MainCommandAction2 extends AbstractAction {

	final Main main;

	MainCommandAction2(Main main,String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Main.runCommand(main);
	}
}
