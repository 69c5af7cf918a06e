/*
 * Builds a reference cubic Bézier and samples it at pointCount evenly spaced parameters. It then
 * fits a new cubic with the same endpoints to those samples. The samples get chord-length
 * parameters scaled to 0..1. Each of 1000 rounds solves least squares for the two inner control
 * points (controlA, controlB) and stores the result in currentCurve, then refines the inner
 * parameters by Newton steps. OverlayPanel gets this frame, so it can read these fields after the
 * constructor finishes fitting. When FitFlags.breakFlag is true, every loop stops after its first
 * pass and fitting returns after one round.
 */
import javax.swing.JFrame;

class CurveFrame extends JFrame {
  int pointCount = 5;

  BezierCurve curve;
  MyV[] points = new MyV[pointCount];
  double[] arcLengths = new double[pointCount];
  double[] parameters = new double[pointCount];

  BezierCurve currentCurve;

  MyV controlA;
  MyV controlB;

  public CurveFrame() {
    fitCurve();
    add(new OverlayPanel(this));
    setSize(1400, 600);
    setVisible(true);
  }

  public static void main(String[] args) {
    new CurveFrame();
  }

  private void fitCurve() {
    boolean breakFlag = FitFlags.breakFlag;

    MyV start = new MyV(100, 300);
    MyV end = new MyV(1200, 300);
    curve = new BezierCurve(
        start,
        new MyV(600, 300),
        new MyV(1200, 0),
        end
    );

    double total = 0;
    for (int i = 0; i < pointCount; i++) {
      // With pointCount 5 the sample parameters are 0, 0.25, 0.5, 0.75 and 1.
      points[i] = curve.evaluate((double) i / (pointCount - 1));

      if (i > 0) {
        total += points[i].distance(points[i - 1]);
      }

      // Cumulative polyline length up to sample i; the later loop divides it by the total.
      arcLengths[i] = total;
      parameters[i] = (double) i / (pointCount - 1);
      if (breakFlag) {
        break;
      }
    }
    for (int i = 0; i < pointCount; i++) {
      // After this division the first sample has parameter 0 and the last has 1.
      arcLengths[i] = arcLengths[i] / total;
      if (breakFlag) {
        break;
      }
    }

    // The loop runs a fixed number of rounds, with no convergence test.
    for (int iteration = 0; iteration < 1000; iteration++) {
      double s1 = 0.0;
      for (int i = 0; i < pointCount; i++) {
        double u = arcLengths[i];
        // u²(1−u)⁴ times 9 is the square of the Bernstein basis 3u(1−u)², so s1 sums that basis
        // squared over all samples.
        s1 += Math.pow(u, 2.0) * Math.pow(1 - u, 4.0);
        if (breakFlag) {
          break;
        }
      }
      s1 = s1 * 9.0;

      double s2 = 0.0;
      for (int i = 0; i < pointCount; i++) {
        double u = arcLengths[i];
        s2 += Math.pow(u, 4.0) * Math.pow(1 - u, 2.0);
        if (breakFlag) {
          break;
        }
      }
      s2 = s2 * 9.0;

      double s3 = 0.0;
      for (int i = 0; i < pointCount; i++) {
        double u = arcLengths[i];
        // 9u³(1−u)³ is the product of the two inner Bernstein bases, so s3 is the off-diagonal
        // term of the 2×2 normal equations.
        s3 += Math.pow(u, 3.0) * Math.pow(1 - u, 3.0);
        if (breakFlag) {
          break;
        }
      }
      s3 = s3 * 9.0;

      MyV e1 = new MyV(0, 0);
      for (int i = 0; i < pointCount; i++) {
        double u = arcLengths[i];
        // Each sample minus the parts from the fixed endpoints, weighted (1−u)³ and u³, leaves
        // what the two inner control points must account for.
        MyV e1Term = points[i]
            .subtract(start.scale(Math.pow(1 - u, 3)))
            .subtract(end.scale(Math.pow(u, 3)));
        e1 = e1.add(e1Term.scale(3 * u * Math.pow(1 - u, 2)));
        if (breakFlag) {
          break;
        }
      }

      MyV e2 = new MyV(0, 0);
      for (int i = 0; i < pointCount; i++) {
        double u = arcLengths[i];
        MyV e2Term = points[i]
            .subtract(start.scale(Math.pow(1 - u, 3)))
            .subtract(end.scale(Math.pow(u, 3)));
        e2 = e2.add(e2Term.scale(3 * u * u * (1 - u)));
        if (breakFlag) {
          break;
        }
      }

      // Cramer's rule on the symmetric system [s1 s3; s3 s2] · (A, B) = (e1, e2).
      double det = s1 * s2 - s3 * s3;
      controlA = e1.scale(s2).subtract(e2.scale(s3)).divide(det);
      controlB = e2.scale(s1).subtract(e1.scale(s3)).divide(det);

      currentCurve = new BezierCurve(
          start, controlA, controlB, end);

      // Second refine by updating the parameters
      MyV q3 = end.subtract(controlB).scale(3);
      // These are the fitted curve's control-point differences scaled by 3, which define its first
      // derivative as a quadratic Bézier.
      MyV q2 = controlB.subtract(controlA).scale(3);
      MyV q1 = controlA.subtract(start).scale(3);
      BezierCurve firstDerivative = new BezierCurve(new MyV[] { q1, q2, q3 });

      MyV r2 = q3.subtract(q2).scale(2);
      // These are the differences of q scaled by 2, which give the second derivative as a linear
      // Bézier.
      MyV r1 = q2.subtract(q1).scale(2);
      BezierCurve secondDerivative = new BezierCurve(new MyV[] { r1, r2 });

      // The first and last parameters stay fixed at 0 and 1, so the endpoints stay matched.
      for (int i = 1; i < pointCount - 1; i++) {
        MyV gc = points[i];

        double u = arcLengths[i];
        MyV pu = currentCurve.evaluate(u);
        MyV pu_ = firstDerivative.evaluate(u);
        MyV pu__ = secondDerivative.evaluate(u);

        // One Newton step for the root of f(u) = (P(u) − sample)·P′(u), the condition for the
        // nearest point on the curve. Its derivative is P′·P′ + (P − sample)·P″.
        double error = pu.subtract(gc).dot(pu_) / (pu_.dot(pu_) + pu.subtract(gc).dot(pu__));
        arcLengths[i] = u - error;
        if (breakFlag) {
          break;
        }
      }
      if (breakFlag) {
        return;
      }
    }
  }
}
