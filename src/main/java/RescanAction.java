import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RescanAction extends AbstractAction {
   final Main owner;

   RescanAction(Main owner, String s,Icon icon) {
      super(s,icon);
      this.owner=owner;
   }

   public void actionPerformed(ActionEvent e){
      Main.getImagePanel(owner).resetAllScans();
   }
}
