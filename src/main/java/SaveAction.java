/*
 * Menu action that hands saving to the handler returned by Main.getSaveHandler, calling its
 * execute method each time it runs.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SaveAction
    extends AbstractAction
{
    final Main app;

    SaveAction(Main app, String name, Icon icon)
    {
        super(name, icon);
        this.app = app;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Main.getSaveHandler(app).execute();
    }
}
