/**
 * Adds the sampled values array to the keys and spline type that SortedArrayLocator keeps.
 */
public abstract class SplineBase extends SortedArrayLocator {
	double[] values;

	public SplineBase(double[] keys, double[] values, int splineType) {
		super(keys, splineType);
		this.values = values;
	}
}
