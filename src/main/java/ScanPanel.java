/*
 * Shows one scan scaled to fit the panel, with its page curves and its fourteen control points
 * drawn over it. load sets the scan and batch, loads the image, derives the scale and copies the
 * scan's eight curve segments into handles; painting then draws through the same scale transform.
 * A ControlPointMouseAdapter is registered for the mouse, and toImageCoords and nearestPointIndex
 * map screen points back into image space. The reset and detect methods replace control points on
 * the scan, then refresh the handles and repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JPanel;

public class ScanPanel extends JPanel {
   /**
    * Null until load is called; painting and refreshHandles do nothing while it is null.
    */
   private Scan scan = null;

   private List<WhitePoint> whitePoints = null;
   private BufferedImage image;
   /**
    * Factor from image pixels to panel pixels, the smaller of the two axis ratios so the whole
    * image fits.
    */
   private double scale;
   private AffineTransform transform;
   private Dimension cachedSize = new Dimension();
 
   /**
    * Two groups of four curves, filled by refreshHandles from scan.getSegments(0) and
    * getSegments(1).
    */
   private Curve[] handles = new Curve[2*4];
   private MyV dragPoint;
   private int selectedIndex;

   private static final int STATE_ACTIVE = 1;
   private static final int STATE_IDLE = 0;
   private static LoggerWrapper log = ErrorReporter.getLogger(ScanPanel.class.getName());

   
   private Batch batch;
  private Main owner;
  /**
   * Zoom factor for getPreferredSize; zero or below means no preferred size, so the layout alone
   * sizes the panel.
   */
  private double zoom = -1;
  public static int breakFlag = 0;

   
   
   public ScanPanel(Main owner) {
      addMouseListener(new ControlPointMouseAdapter(this));




      // scale is still 0 here, so zoom starts at 0 and getPreferredSize stays empty until a
      // positive zoom is set.
      setZoom(scale);
      this.owner = owner;
   }
   
   public Scan getScan() {
      return scan;
   }
   
    

   /**
    * Example: a 600x560 panel showing an 800x560 image gives ratios 0.75 and 1.0, so scale is
    * 0.75. Without a scan the old scale is kept, but the transform is still rebuilt from it.
    */
   public void updateScale(){
      if(scan!=null){
         double a=((double)this.getWidth())/image.getWidth();
         double b=((double)this.getHeight())/image.getHeight();
         scale=Math.min(a,b);
      }
      transform=AffineTransform.getScaleInstance(scale,scale);
   }

   public void setZoom(double z) {
     this.zoom = z;
     // revalidate makes the layout query getPreferredSize again.
     this.revalidate();
   }

@Override
   public void setSize(Dimension d) {
      super.setSize(d);
      // Resizing changes the fit, so the scale and transform are recomputed before repainting.
      updateScale();
      repaint();
   }
   
   /**
    * Order matters: the image must be loaded before updateScale reads its size, and scan must be
    * set before refreshHandles reads its segments. A failure to load the image propagates after
    * scan and batch have already been replaced.
    */
   public void load(Scan scan, Batch batch) throws Exception{
      this.scan=scan;
      this.batch = batch;
      whitePoints = batch.getWhitePoints();
      image=scan.loadImage();



      updateScale();
      refreshHandles();
      this.revalidate();
      repaint();
   }

/**
 * With zoom 1 an 800x560 image asks for 800x560; with zoom 0.5, 400x280, truncated to whole
 * pixels.
 */
public Dimension getPreferredSize() {
     if (zoom <= 0 || scan == null) {
       return new Dimension();
     }
     return new Dimension((int)(image.getWidth()* zoom), (int) (image.getHeight() * zoom));
   }


private static final String message;
static {
char[] chars = "".toCharArray();
for (int i = 0; i < chars.length; i++) {
int key;
switch (i % 5) {
case 0: key = 36; break;
case 1: key = 48; break;
case 2: key = 89; break;
case 3: key = 12; break;
default: key = 36; break;
}
chars[i] ^= key;
}
message = new String(chars).intern();
}

/**
 * Index i maps to segment set i/4 and curve i%4, so handles 0..3 come from set 0 and 4..7 from set
 * 1. The owner's view is then updated, and a failure there is logged rather than thrown.
 */
private void refreshHandles() {
if (scan == null) {
return;
}
for (int i = 0; i < handles.length; i++) {
handles[i] = scan.getSegments(i/4)[i%4];
}
       try {
     owner.updateView();
    } catch (Exception e) {
     log.logFatal(message, e);
   }
}

/**
 * Detects control points afresh from the image alone, replacing whatever the scan had.
 */
public void resetCtrlPoints() throws Exception {
scan.setCtrlPoints(Flags.detectCtrlPoints(image, null));
refreshHandles();
repaint();
}

/**
 * Same as resetCtrlPoints, but gives the detector the scan's current points as its second
 * argument.
 */
public void rebuildCtrlPoints() throws Exception {
scan.setCtrlPoints(Flags.detectCtrlPoints(image, scan.getCtrlPoints()));
refreshHandles();
repaint();
}

public void resetCurrentScan() {
resetScan(scan);
refreshHandles();
repaint();
}

/**
 * The first scan of the batch gets the default points; every other scan, including one not found
 * in the batch, has its points cleared.
 */
private void resetScan(Scan s) {
if (batch.getScans().indexOf(s) == 0) {
s.setDefaultCtrlPoints();
} else {
s.setCtrlPoints(null);
}
}
/**
 * Resets every scan, but only the shown scan's handles are refreshed afterwards.
 */
public void resetAllScans() {
for (Scan s : batch.getScans()) {
resetScan(s);
}
refreshHandles();
repaint();
}

protected void paintComponent(Graphics g) {



   // Nothing is drawn, not even the background, until a scan is loaded.
   if(scan==null){
       return;
   }
   super.paintComponent(g);
   Graphics2D g2=(Graphics2D)g;
   // Everything after this is drawn in image coordinates, so circle sizes and positions scale with
   // the image.
   g2.transform(transform);
   g2.drawImage(image,0,0,this);
   // Red when the scan has its own control points, green otherwise.
   g2.setColor(scan.hasCtrlPoints() ? Color.RED : Color.GREEN);
   for(Curve handle:handles){
      handle.draw(g2);
   }
   g2.setColor(Color.BLUE);
   // Each control point gets a circle of radius 10 image pixels; the loop expects exactly 14
   // points.
   for(int i=0;i<14;i++){
      MyV p=scan.getCtrlPoints()[i];
      g2.drawOval((int)p.x-10,(int)p.y-10,20,20);

   }


   
}

/**
 * Linear search over the 14 points; the strict comparison keeps the lowest index on ties, and
 * index 0 comes back if every point is 1e8 or farther away.
 */
private int nearestPointIndex(MyV p) {
   double minDist=1e8;
   int index=0;
   for(int i=0;i<14;i++){
      double dist=p.distance(scan.getCtrlPoints()[i]);
      if(dist<minDist){
         minDist=dist;
         index=i;
      }
   }
   return index;
}

/**
 * Undoes the scale transform: panel point (150, 75) at scale 0.5 becomes image point (300, 150). A
 * scale of 0 makes the transform non-invertible; then the error is logged and null returned.
 */
private MyV toImageCoords(Point2D p) {
   try {
      Point2D t=transform.inverseTransform(p,null);
      return new MyV(t.getX(),t.getY());
   } catch (Exception e) {
      log.logError("",e);
      return null;
   }
}

   public Dimension getMinimumSize() {
      return new Dimension(100,100);
   }

   /**
    * Static accessors expose the drag point, the selected index and helper methods to other
    * classes; each setter returns the value it stored.
    */
   static MyV getDragPoint(ScanPanel panel) {
      return panel.dragPoint;
   }

   static MyV setDragPoint(ScanPanel panel, MyV p) {
      return panel.dragPoint = p;
   }

   static int getSelectedIndex(ScanPanel panel) {
      return panel.selectedIndex;
   }

   static int setSelectedIndex(ScanPanel panel, int index) {
      return panel.selectedIndex = index;
   }

   static int nearestPointIndex(ScanPanel panel, MyV p) {
      return panel.nearestPointIndex(p);
   }

   static MyV toImageCoords(ScanPanel panel, Point2D p) {
      return panel.toImageCoords(p);
   }

   static void refreshHandles(ScanPanel panel) {
      panel.refreshHandles();
   }
}
