/*
 * Draws a CurveFrame's state: the stored curve in blue, the current curve in red, then each of the
 * first pointCount points as a small black square.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class OverlayPanel extends JPanel {
      final CurveFrame model;

      private static final String banner;
static {
char[] chars = "".toCharArray();
for (int i = 0; i < chars.length; i++) {
int key;
switch (i % 5) {
case 0: key = 105; break;
case 1: key = 88; break;
case 2: key = 64; break;
case 3: key = 92; break;
default: key = 10; break;
}
chars[i] ^= key;
}
banner = new String(chars).intern();
}

OverlayPanel(CurveFrame model) {
         this.model=model;
      }

      public void paintComponent(Graphics g) {
      final boolean b1 = Flags.stopFlag;
         super.paintComponent(g);
         System.out.println(banner);
         g.setColor(Color.BLUE);
         model.curve.draw(g);
         g.setColor(Color.RED);
         model.currentCurve.draw(g);
         g.setColor(Color.BLACK);

         
         // Coordinates are truncated to int; a set stop flag ends the loop after the first point.
         for (int i= 0; i < model.pointCount ; ++i) {
            g.drawRect((int)model.points[i].x,
                       (int)model.points[i].y,
                       1,
                       1);
           if(b1) break;
         }
      }
   }
