/*
 * Resets the control points of every scan through the image panel: the first scan gets defaults,
 * the others are cleared.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetCtrlPointsAction extends AbstractAction {
   final Main owner;

   ResetCtrlPointsAction(Main owner, String s,Icon icon) {
      super(s,icon);
      this.owner=owner;
   }

   public void actionPerformed(ActionEvent e){
      Main.getImagePanel(owner).resetAllScans();
   }
}
