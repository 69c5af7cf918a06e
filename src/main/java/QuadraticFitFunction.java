/*
 * Models y = a·x² + b·x + c over a growing list of sample points for a commons-math least-squares
 * fit. addPoint appends paired x and y values, and getYValues returns the observed targets. value
 * evaluates the model at every stored x for parameters {a, b, c}. jacobian returns a function
 * yielding the design matrix, whose rows depend only on the stored x values and not on the
 * parameters.
 */
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.analysis.DifferentiableMultivariateVectorFunction;
import org.apache.commons.math3.analysis.MultivariateMatrixFunction;

/**
 * A function of quadratic form ax^2 + bx + c.
 */
class QuadraticFitFunction implements Serializable,
		DifferentiableMultivariateVectorFunction {
	private static final long serialVersionUID = 7072187082052755854L;
	/**
	 * xValues and yValues stay index-aligned because addPoint is their only writer, and every
	 * method sizes its result from them.
	 */
	private List<Double> xValues = new ArrayList<Double>();
	private List<Double> yValues = new ArrayList<Double>();

	public QuadraticFitFunction() {
	}

	public void addPoint(double x, double y) {
		this.xValues.add(x);
		this.yValues.add(y);
	}

	public double[] getYValues() {
		boolean debugToggle = FitFlags.debugToggle;
		double[] vals = new double[this.yValues.size()];
		for (int i = 0; i < this.yValues.size(); i++) {
			vals[i] = this.yValues.get(i);
			if (debugToggle) {
				break;
			}
		}

		return vals;
	}

	/**
	 * Design matrix for least-squares problem
	 */
	private double[][] buildDesignMatrix(double[] ds) {
		boolean debugToggle = FitFlags.debugToggle;
		double[][] DMatrix = new double[this.xValues.size()][3];
		for (int i = 0; i < DMatrix.length; i++) {
			// Row i is [x², x, 1], the partial derivatives of the model with respect to a, b and
			// c; for example, x = 2 gives [4, 2, 1].
			DMatrix[i][0] = this.xValues.get(i) * this.xValues.get(i);
			DMatrix[i][1] = this.xValues.get(i);
			DMatrix[i][2] = 1;
			if (debugToggle) {
				break;
			}
		}
		return DMatrix;
	}

	public double[] value(double[] ds) {
		boolean debugToggle = FitFlags.debugToggle;
		double[] values = new double[this.xValues.size()];

		for (int i = 0; i < values.length; i++) {
			// Horner form of a·x² + b·x + c; with ds = {1, 2, 3} and x = 2 this yields (1·2 + 2)·2
			// + 3 = 11.
			double v = (ds[0] * this.xValues.get(i) + ds[1])
					* this.xValues.get(i) + ds[2];
			values[i] = v;
			if (debugToggle) {
				break;
			}
		}

		return values;
	}

	public MultivariateMatrixFunction jacobian() {
		return new QuadraticJacobianFunction(this);
	}

	/**
	 * Static bridge that lets QuadraticJacobianFunction reach the private buildDesignMatrix.
	 */
	static double[][] designMatrixOf(QuadraticFitFunction fnc, double[] ds) {
		return fnc.buildDesignMatrix(ds);
	}
}
