/**
 * A Bezier curve of any degree. After {@link #initialize()} it can be walked
 * by world distance along the curve.
 */
public class BezierCurve extends Curve {
	private static final int SAMPLES = 100;

	private MyV[] points;
	private NaturalCubicSpline distanceToT;
	private double length;

	public BezierCurve(MyV p0, MyV p1, MyV p2, MyV p3) {
		this(new MyV[] { p0, p1, p2, p3 });
	}

	public BezierCurve(MyV[] points) {
		this.points = points;
	}

	/**
	 * Evaluates the curve with de Casteljau's algorithm.
	 */
	@Override
	protected MyV evaluate(double t) {
		MyV[] p = points.clone();
		for (int n = p.length - 1; n > 0; n--) {
			for (int i = 0; i < n; i++) {
				p[i] = p[i].scale(1 - t).add(p[i + 1].scale(t));
			}
		}
		return p[0];
	}

	/**
	 * Builds the table from the length along the curve to the curve parameter.
	 */
	public void initialize() {
		double[] distances = new double[SAMPLES + 1];
		double[] params = new double[SAMPLES + 1];
		MyV last = evaluate(0);
		for (int i = 1; i <= SAMPLES; i++) {
			params[i] = (double) i / SAMPLES;
			MyV p = evaluate(params[i]);
			distances[i] = distances[i - 1] + p.distance(last);
			last = p;
		}
		length = distances[SAMPLES];
		distanceToT = new NaturalCubicSpline(distances, params);
	}

	@Override
	public MyV pointAt(double worldDistance) {
		return evaluate(distanceToT.valueAt(worldDistance));
	}

	@Override
	public double getLength() {
		return length;
	}

	/**
	 * Turns this curve to run the same way as the other one.
	 */
	public void alignWith(BezierCurve other) {
		MyV start = points[0];
		if (start.distance(other.points[other.points.length - 1]) < start.distance(other.points[0])) {
			MyV[] reversed = new MyV[points.length];
			for (int i = 0; i < points.length; i++) {
				reversed[i] = points[points.length - 1 - i];
			}
			points = reversed;
			if (distanceToT != null)
				initialize();
		}
	}

	/**
	 * @return the horizontal extent of the curve
	 */
	public double getWidth() {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i <= SAMPLES; i++) {
			MyV p = evaluate((double) i / SAMPLES);
			min = Math.min(min, p.x);
			max = Math.max(max, p.x);
		}
		return max - min;
	}
}
