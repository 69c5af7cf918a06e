/*
 * Declares how an image is sampled at a source point, giving one int value.
 */
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public interface Interpolator {
    public int sample(BufferedImage img, PixelSampler last, Point2D src, int blackDist);
}
