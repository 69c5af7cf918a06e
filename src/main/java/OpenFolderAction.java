/*
 * Menu action that defers the folder dialog to the event dispatch thread through an
 * OpenFolderTask, which reads app.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class OpenFolderAction
    extends AbstractAction
{
   final Main app;
   
   OpenFolderAction(Main app, String name, Icon icon)
   {
      super(name, icon);
      this.app = app;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      SwingUtilities.invokeLater(new OpenFolderTask(this));
   }   
}
