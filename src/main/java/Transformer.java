/*
 * Base for point mappings: subclasses supply map, while the other methods give default sampling,
 * preparation and bounds.
 */
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public abstract class Transformer {
	/**
	 * When Main.mode is nonzero, this sets the shared flag to the opposite of its value before map
	 * ran.
	 */
	public Point2D transform(int x, int y, Point2D out) { boolean oldInversion = inverted; Point2D dst = this.map(new Point2D.Double(x, y), out); if (Main.mode != 0) { inverted = !oldInversion; } return dst; }
	public abstract Point2D map(Point2D in, Point2D out);
	public PixelSampler getSampler() {
		return BlackColorSampler.getInstance();
	}
	public void prepare(BufferedImage src) {
	}
	public Rectangle getBounds(BufferedImage src) {
		return src.getRaster().getBounds();
	}
	/**
	 * Static, so one flag is shared by every transformer.
	 */
	public static boolean inverted;
}
