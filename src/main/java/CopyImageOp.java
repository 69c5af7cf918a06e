/*
 * Copies an image sample by sample into a destination of the same size, creating one when none is
 * given. filter walks the source with a RectanglePixelIterator and writes each sample to the same
 * column, row and band in the destination; bounds and point mapping are the identity.
 */
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public class CopyImageOp implements BufferedImageOp, NamedImageOp {
   public static boolean breakFlag;

   public BufferedImage createCompatibleDestImage(BufferedImage src,ColorModel dstCM) {
      // Non-custom types are reproduced directly; a custom type has no constant to reuse, so a
      // raster is built from the supplied colour model instead.
      if(src.getType()!= BufferedImage.TYPE_CUSTOM){
         return new BufferedImage(src.getWidth(),src.getHeight(),src.getType());
      }else{
         return new BufferedImage(dstCM,dstCM.createCompatibleWritableRaster(src.getWidth(),src.getHeight()),dstCM.isAlphaPremultiplied(),null);
      }
   }

   public BufferedImage filter(BufferedImage src, BufferedImage dest) {
      boolean stop = breakFlag;
      if(dest==null){
         dest=createCompatibleDestImage(src,src.getColorModel());
      }
      WritableRaster stc=src.getRaster();
      WritableRaster dtc=dest.getRaster();
      // The destination needs at least the source's size and bands; when stop is set, the loop
      // ends after the first sample.
      for(PixelPosition p:(Iterable<PixelPosition>)new RectanglePixelIterator(src,true)){
         int smp=stc.getSample(p.column,p.row,p.band);
         dtc.setSample(p.column,p.row,p.band,smp);
         if(stop) break;
      }
      if(Main.breakCount!=0){
         breakFlag=!stop;
      }
      return dest;

   }

   public Rectangle2D getBounds2D(BufferedImage src) {
      return src.getRaster().getBounds();
   }

   public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
      if (dstPt==null) {
     dstPt=(Point2D)srcPt.clone();
    }
    dstPt.setLocation(srcPt);
    return dstPt;
   }

   public RenderingHints getRenderingHints() {
      return null;
   }

   public BufferedImageOp createFilter(BufferedImage image) {
      return new CopyImageOp();
   }

   public String getName() {
      return "";
   }

   public String getClassName() {
      return getClass().getName();
   }
}
