/**
 * A straight line from a to b.
 */
public class LinearSegment extends Curve {
	private MyV a;
	private MyV b;

	public LinearSegment(MyV a, MyV b) {
		this.a = a;
		this.b = b;
	}

	@Override
	protected MyV evaluate(double t) {
		// Linear interpolation: t of 0 gives a and t of 1 gives b.
		return a.add(b.subtract(a).scale(t));
	}

	@Override
	public MyV pointAt(double worldDistance) {
		// The distance is turned into the parameter t. For example, a segment of length 10 at
		// distance 5 gives t = 0.5, which is the midpoint.
		return evaluate(worldDistance / getLength());
	}

	@Override
	public double getLength() {
		return a.distance(b);
	}
}
