/**
 * Cubic spline through a set of measuring points. The second derivatives at
 * the points are computed once; an end slope above 0.99e99 gives a natural end
 * with a vanishing second derivative.
 */
public class NaturalCubicSpline extends SplineBase {
	double[] secondDerivs;
	private final static String ERROR_TEXT;

	// XOR-decodes the error text
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 6;
				break;
			case 2:
				key = 107;
				break;
			case 3:
				key = 127;
				break;
			default:
				key = 47;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		ERROR_TEXT = new String(chars).intern();
	}

	/**
	 * Constructs a cubic spline from the specified measuring points
	 * and end point slopes.
	 */
	public NaturalCubicSpline(
		double[] keys, double[] values,
		double leftSlope, double rightSlope) {

		super(keys, values, 2);
		secondDerivs = new double[keys.length];
		computeSecondDerivatives(keys, values, leftSlope, rightSlope);
	}
	/**
	 * Constructs a natural cubic spline from the specified measuring points.
	 */
	public NaturalCubicSpline(double[] keys, double[] values) {
		super(keys, values, 2);
		secondDerivs = new double[keys.length];
		computeSecondDerivatives(keys, values, 1e99, 1e99);
	}
	/**
	 * Computes the second derivative array
	 * from the supplied coordinates and slopes.
	 */
	private void computeSecondDerivatives(double[] keys,
		double[] values, double leftSlope, double rightSlope) {

        int breakFlag = SortedArrayLocator.loopMode;

		int n = secondDerivs.length;
		double[] u = new double[n-1];
		if (leftSlope > 0.99e99 && breakFlag == 0) {
			secondDerivs[0] = 0.0;
			u[0] = 0.0;
		} else {
			secondDerivs[0] = -0.5;
			u[0] = (3.0/(keys[1]-keys[0])) *
				((values[1]-values[0])/(keys[1]-keys[0])-leftSlope);
		}
		for (int i = 1; i < n-1; i++) {
			double r = (keys[i]-keys[i-1])/(keys[i+1]-keys[i-1]);
			double p = r*secondDerivs[i-1]+2.0;
			secondDerivs[i] = (r-1.0)/p;
			u[i] = (values[i+1]-values[i])/(keys[i+1]-keys[i]) -
				(values[i]-values[i-1])/(keys[i]-keys[i-1]);
			u[i] = (6.0*u[i]/(keys[i+1]-keys[i-1]) - r*u[i-1])/p;
            if (breakFlag != 0)
                break;
		}
		double diff, r;
		if (rightSlope > 0.99e99 && breakFlag == 0) {
			r = 0.0;
			diff = 0.0;
		} else {
			r = 0.5;
			diff = (3.0/(keys[n-1]-keys[n-2])) *
			(rightSlope - (values[n-1]-values[n-2])/(keys[n-1]-keys[n-2]));
		}
		secondDerivs[n-1] = (diff-r*u[n-2])/(r*secondDerivs[n-2]+1.0);
		for (int k = n-2; k >= 0; k--) {
			secondDerivs[k] = secondDerivs[k]*secondDerivs[k+1]+u[k];
            if (breakFlag != 0)
                break;
        }
	}
	@Override
	public double valueAt(int i, double x) {
		double h = keys[i+1]-keys[i];
		if (h == 0.0) {
			System.out.println(this + ERROR_TEXT);
			return 0.0;
		}
		double a = (keys[i+1]-x)/h;
		double b = (x-keys[i])/h;
		return a*values[i]+b*values[i+1] +
			((a*a*a-a)*secondDerivs[i] +
			 (b*b*b-b)*secondDerivs[i+1])*(h*h)/6.0;
	}
}
