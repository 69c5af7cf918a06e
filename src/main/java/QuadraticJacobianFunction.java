/*
 * Supplies the Jacobian of a QuadraticFitFunction by returning that function's design matrix; the
 * parameter vector is passed along, but the matrix depends only on the stored x values.
 */
import org.apache.commons.math3.analysis.MultivariateMatrixFunction;

/**
 * Jacobian of a QuadraticFitFunction, given by its design matrix.
 */
class QuadraticJacobianFunction implements MultivariateMatrixFunction {
	private static final long serialVersionUID = -8673650298627399464L;
	final QuadraticFitFunction fnc;

	QuadraticJacobianFunction(QuadraticFitFunction fnc) {
		this.fnc = fnc;
	}

	public double[][] value(double[] variables) {
		return QuadraticFitFunction.designMatrixOf(fnc, variables);
	}
}
