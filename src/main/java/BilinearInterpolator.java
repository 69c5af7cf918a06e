/*
 * Resamples one band at a fractional point by bilinear blending. The four surrounding pixels come
 * from a PixelSampler, which decides what lies outside the image, and are weighted by distance.
 */
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class BilinearInterpolator implements Interpolator {
	public int sample(BufferedImage bi, PixelSampler ps, Point2D xy, int band) {
		int n=Transformer.inverted?1:0;
		int x0 = (int) Math.floor(xy.getX());
		int y0 = (int) Math.floor(xy.getY());
		int x1 = x0 + 1;
		int y1 = y0 + 1;
		double fx = xy.getX() - x0, fy = xy.getY() - y0;
		int b00 = ps.sampleAt(bi, x0, y0, band);
		int b01 = ps.sampleAt(bi, x0, y1, band);
		int b10 = ps.sampleAt(bi, x1, y0, band);
		int b11 = ps.sampleAt(bi, x1, y1, band);
		double px = b00 + fx *(b10-b00);
		double py = b01 + fx *(b11-b01);
		// Example: fx=0.25, fy=0.5, b00=10, b10=30, b01=20, b11=40 gives px=15 and py=25, so the
		// result is 15+0.5*10=20.
		int i= (int) Math.round(px + fy*(py-px));
		if (n!=0) Main.counter =1+Main.counter;
		return i;
	}
}
