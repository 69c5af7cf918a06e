import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class MainAction
    extends AbstractAction
{
   final Main app;
   
   MainAction(Main app, String name, Icon icon)
   {
      super(name, icon);
      this.app = app;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      SwingUtilities.invokeLater(new MainRunnable(this));
   }   
}
