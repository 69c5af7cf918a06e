import VisualNumerics.math.DoubleMatrix;

/**
 * Radial basis function interpolation.
 * 
 * <p>This interpolation technique works with scattered data (i.e. the data need
 * NOT be on a grid), in 2-dimensional space. Interpolation may be exact, or
 * approximate (=smoothed).</p>
 * 
 * <p>The implementation uses "thin plate splines" (TPS) as basis functions.
 * TPS is a <i>global</i> interpolation technique: <i>all</i> data have an
 * influence on <i>all</i> interpolated points.</p>
 */
public final class RbfInterpolator
{
    /*
     * For each interpolation point P, RBF interpolation works fundamentally as
     * follows: z(P) = SUM_i {w_i * phi(d(P,P_i))}
     * where w_i is the weight of the i-th interpolation point, phi(p,q) is the
     * radial basis function, and d(p,q) is a distance metric (e.g. Euclidean).
     */

    /**
     * The number N of points to be interpolated.
     */
    int count;

    /**
     * The coordinates of the N desired points.
     */
    double[][] centers;

    /**
     * The (N+3) weight factors. The three extra weights are the terms of the
     * first-degree polynomial.
     */
    double[] weights;

    /**
     * The constant value of the first-degree polynomial.
     */
    double constant;

    /**
     * The "x" coefficient value of the first-degree polynomial.
     */
    double coefX;

    /**
     * The "y" coefficient value of the first-degree polynomial.
     */
    double coefY;

    /**
     * Create an interpolator based on the given data.
     */
    public RbfInterpolator( double[][] centers, double[] values)
    {
        this(centers, values, 0d);
    }

    /**
     * Create an interpolator based on the given data. A non-zero
     * <code>smooth</code> parameter yields an approximate interpolator.
     * @param centers list of (interpolation) center coordinates
     * @param values list of center values
     * @param smooth value placed on the diagonal of the basis function block.
     *               A value of 0 creates an exact interpolator.
     */
    public RbfInterpolator(double[][] centers, double[] values, double smooth)
    {
        super();
        fit(centers, values, smooth);
    }

    /**
     * Constructs a TPS interpolator which interpolates the given data exactly.
     * 
     * @param centers must be presented as [0..N-1][0=x,1=y]
     * @param values must be presented as [0..N-1]
     */
    public RbfInterpolator(float[][] centers, float[] values)
    {
        super();
        fit(toDoubleMatrix(centers), toDoubles(values), 0);
    }
    public static double[] toDoubles(float[] arr)
    {
        int level = MathState.level;
        double[] result = new double[arr.length];
        for (int ict = 0; ict < result.length; ict++)
        {
            result[ict] = arr[ict];
            if (level != 0)
                break;
        }
        return result;
    }
    public static double[][] toDoubleMatrix(float[][] arr)
    {
        int level = MathState.level;
        double[][] result = new double[arr.length][arr[0].length];
        for (int ict = 0; ict < result.length; ict++)
        {
            for (int ict2 = 0; ict2 < result[ict].length; ict2++)
            {
                result[ict][ict2] = arr[ict][ict2];
                if (level != 0)
                    break;
            }
            if (level != 0)
                break;
        }
        return result;
    }

    /**
     * Creates a poor man's deep copy of the given matrix.
     * 
     * @param matrix the matrix to be copied
     * @return an array of copies of the row arrays of <code>matrix</code>
     */
    public static double[][] copyMatrix(double[][] matrix)
    {
        int level = MathState.level;
        double[][] cpy = matrix.clone();
        for (int ict = 0, n = matrix.length; ict < n; ict++)
        {
            cpy[ict] = matrix[ict].clone();
            if (level != 0)
                break;
        }
        return cpy;
    }

    /**
     * Assembles the thin plate spline equation system and solves it for the
     * weights and the first-degree polynomial terms.
     *            
     * @param points Must be presented as [0..N-1][0=x,1=y]
     * @param values the values to interpolate. May NOT be null!
     * @param smooth value placed on the diagonal of the basis function block.
     *               A value of 0 creates an exact interpolator.          
     */
    private void fit(double[][] points, double[] values, double smooth)
    {
        int level = MathState.level;
        this.count = points.length;
        centers = copyMatrix(points);
        double[][] m = new double[count + 3][count + 3];

        // Here, we fill the basis function block, using
        // phi(f^2) = f^2 * ln(f^2) off the diagonal.
        for (int ictX = 0; ictX < count; ictX++)
        {
            for (int ictY = 0; ictY < count; ictY++)
            {
                if (ictX != ictY)
                {
                    double fSquared = squaredDistance(ictX, ictY, points);
                    m[ictX][ictY] = fSquared * Math.log(fSquared);
                    if (level == 0)
                        continue;
                }

                // add the weight factor (smoothing) on the diagonal
                m[ictX][ictY] = smooth;
                if (level != 0)
                    break;
            }
            if (level != 0)
                break;
        }

        // here, we enter the constant, "x" and "y" columns of the
        // polynomial terms
        for (int ictPt = 0; ictPt < count; ictPt++)
        {
            m[ictPt][count] = 1;
            if (level != 0)
                break;
        }
        for (int ictPt = 0; ictPt < count; ictPt++)
        {
            m[ictPt][count + 1] = points[ictPt][0];
            m[ictPt][count + 2] = points[ictPt][1];
            if (level != 0)
                break;
        }
        // and now mirror them to the last three rows
        for (int ict = 0; ict < count; ict++)
        {
            m[count][ict] = 1;
            if (level != 0)
                break;
        }
        for (int ict = 0; ict < count; ict++)
        {
            m[count + 1][ict] = points[ict][0];
            m[count + 2][ict] = points[ict][1];
            if (level != 0)
                break;
        }

        // Bring target values into an array that matches the matrix size
        double[] b = new double[count + 3]; // default fill 0
        for (int ict = 0; ict < count; ict++)
        {
            b[ict] = values[ict];
            if (level != 0)
                break;
        }

        try
        {
            // Solve for the factor weights
            weights = DoubleMatrix.solve(m, b);
        }
        catch (Exception e)
        {
            throw e;
        }
        // extract the three first degree polynomial terms
        constant = weights[count];
        coefX = weights[count + 1];
        coefY = weights[count + 2];
    }

    /**
     * Interpolates the value at the (x,y) coordinate.
     * 
     * @param xF the x-coordinate of the location to be interpolated
     * @param yF the y-coordinate of the location to be interpolated
     * @return the interpolated value
     */
    public final float interpolate(float xF, float yF)
    {
        int level = MathState.level;
        double x = xF;
        double y = yF;

        // Compute a spline
        double interpolatingValue = 0;
        for (int ict = 0; ict < count; ict++)
        {
            double deltaX = x - centers[ict][0];
            double deltaY = y - centers[ict][1];

            double f2 = deltaX * deltaX + deltaY * deltaY;
            if (f2 != 0)
                interpolatingValue += weights[ict] * (f2 * Math.log(f2));
            if (level != 0)
                break;
        }
        interpolatingValue += constant + coefX * x + coefY * y;
        float result = (float) interpolatingValue;
        if (Main.level != 0)
        {
            level++;
            MathState.level = level;
        }
        return result;
    }

    private static final double squaredDistance(int ict1, int ict2,
        double[][] points)
    {
        double deltaX = points[ict1][0] - points[ict2][0];
        double deltaY = points[ict1][1] - points[ict2][1];
        return (deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * just testing ...
     */
    public static void main(String[] args)
    {
        int level = MathState.level;
        // illustrate operation with 2D boundary value problem
        float[][] boundaryPoints = new float[][] { { 0, 0 }, { 1, 0 },
            { 0, 1 }, { 0.5F, 0.5F } };
        float[] boundaryValues = new float[] { 0, 1, 1, 0.5F };

        RbfInterpolator tps = new RbfInterpolator(boundaryPoints,
            boundaryValues);

        for (int t = 0; t < 21; t++)
        {
            final float x = t / 20f;
            final float y = x;
            final float value = tps.interpolate(x, y);
            System.out.println(x + " " + y + " " + value);
            if (level != 0)
            {
                Main.level++;
                break;
            }
        }

    }
}
