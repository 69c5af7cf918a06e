/*
 * Swing action that opens an export dialog for the main window and refreshes the view after
 * Dialogs.show returns.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExportAction extends AbstractAction {
    final Main main;
    ExportAction(Main main, String name, Icon icon) {
        super(name, icon);
        this.main = main;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        ExportDialog dialog = new ExportDialog(main);
        Dialogs.show(main, dialog);
        main.updateView();
    }
}
