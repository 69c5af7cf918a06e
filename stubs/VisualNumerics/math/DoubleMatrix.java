/*
 * Stand-in for DoubleMatrix of Visual Numerics' commercial math library, which no
 * registry serves. It holds only solve(a, b), the member RbfInterpolator calls, and
 * hands the work to the LU decomposition of commons-math3.
 */
package VisualNumerics.math;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.LUDecomposition;

public class DoubleMatrix {
	/**
	 * Solves a x = b.
	 *
	 * @throws org.apache.commons.math3.linear.SingularMatrixException if a is singular
	 */
	public static double[] solve(double[][] a, double[] b) {
		return new LUDecomposition(new Array2DRowRealMatrix(a, false)).getSolver()
				.solve(new ArrayRealVector(b, false)).toArray();
	}
}
