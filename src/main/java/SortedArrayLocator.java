/**
 * Locates a value among ascending keys and evaluates the function of the
 * interval that holds it.
 */
public abstract class SortedArrayLocator {
	public static int loopMode;
	double[] keys;

	public SortedArrayLocator(double[] keys, int splineType) {
		this.keys = keys;
	}

	/**
	 * Evaluates the function at x within the interval keys[i]..keys[i+1].
	 */
	public abstract double valueAt(int i, double x);

	/**
	 * Finds by binary search the interval i with keys[i] <= x < keys[i+1],
	 * clamped to the first and last interval, and evaluates it at x.
	 */
	public double valueAt(double x) {
		int low = 0;
		int high = keys.length - 2;
		while (low < high) {
			int mid = (low + high + 1) / 2;
			if (keys[mid] <= x)
				low = mid;
			else
				high = mid - 1;
		}
		return valueAt(low, x);
	}
}
