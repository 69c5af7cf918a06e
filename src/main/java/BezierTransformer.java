/*
 * Maps points of a fixed rectangle onto the area between two Bezier curves. The horizontal
 * fraction picks the same share of arc length on each curve, and the vertical fraction blends
 * linearly between the two points. The constructor initializes and aligns both curves once, and
 * map then reads only the stored curves and bounds.
 */
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class BezierTransformer extends Transformer {
	private BezierCurve startCurve;
	private BezierCurve endCurve;
	private Main main;

	private int startOffset, endOffset;
	private int imageWidth, imageHeight;
    private Rectangle bounds;

    public BezierTransformer(Curve[] curves, BufferedImage src, Rectangle bounds) {
        startCurve = (BezierCurve)curves[0];
        endCurve = (BezierCurve)curves[1];
        startCurve.initialize();
        endCurve.initialize();
        startCurve.alignWith(endCurve);
        endCurve.alignWith(startCurve);

		imageWidth = src.getWidth();
		imageHeight = src.getHeight();
        this.startOffset = bounds.width;
        this.endOffset = bounds.width;
		startOffset = (int) startCurve.getLength();
		endOffset = (int) curves[2].getLength();
        this.bounds = bounds;
	}

	@Override
	public Point2D map(Point2D in, Point2D out) {
		if (out == null)
			out = new Point2D.Double();
		// Both coordinates become fractions of the bounds. For example, (50, 25) in a 200x100 box
		// gives x = 0.25 and y = 0.25, which takes the quarter-length point on each curve and
		// lands a quarter of the way from the start curve to the end curve.
		double x = in.getX() / this.bounds.width;
		double y = in.getY() / bounds.height;

		MyV start = startCurve.pointAt(startCurve.getLength() * x);
		MyV end = endCurve.pointAt(endCurve.getLength() * x);
		out.setLocation(start.x + y * (end.x - start.x), start.y + y * (end.y - start.y));
		return out;
	}

	@Override
	public void prepare(BufferedImage src) {

	}

	@Override
	public Rectangle getBounds(BufferedImage src) {
		return bounds;
	}
}
