/*
 * Tests the geometry classes on inputs with known answers: a natural cubic spline through samples
 * of sine, cubic and lower-degree Bezier curves walked by parameter or by distance, a straight
 * segment, a thin-plate interpolator and the curve-fitting frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.commons.math3.linear.SingularMatrixException;
import org.junit.Test;

public class GeometryTest {
	private static void assertPoint(double x, double y, MyV p, double tolerance) {
		assertEquals(x, p.x, tolerance);
		assertEquals(y, p.y, tolerance);
	}

	@Test
	public void splineMeetsItsPointsAndIsSmoothBetween() {
		// Seven knots from 0 to pi in steps of pi/6.
		double[] keys = new double[7];
		double[] values = new double[7];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = i * Math.PI / 6;
			values[i] = Math.sin(keys[i]);
		}
		NaturalCubicSpline spline = new NaturalCubicSpline(keys, values);
		for (int i = 0; i < keys.length; i++)
			assertEquals(values[i], spline.valueAt(keys[i]), 1e-12);
		// Midpoints are not knots, so only closeness to sine within 0.01 is asked.
		for (int i = 0; i + 1 < keys.length; i++) {
			double x = (keys[i] + keys[i + 1]) / 2;
			assertEquals(Math.sin(x), spline.valueAt(x), 0.01);
		}
	}

	@Test
	public void straightCubicIsWalkedByDistance() {
		// The inner control points are uneven, so the parameter does not track distance; pointAt
		// must still land 12 and 27 units along.
		BezierCurve line = new BezierCurve(new MyV(0, 0), new MyV(2, 0), new MyV(25, 0), new MyV(30, 0));
		line.initialize();
		assertEquals(30, line.getLength(), 1e-6);
		assertPoint(12, 0, line.pointAt(12), 0.01);
		assertPoint(27, 0, line.pointAt(27), 0.01);
		assertEquals(30, line.getWidth(), 1e-9);
	}

	@Test
	public void alignWithTurnsAReversedCurve() {
		BezierCurve top = new BezierCurve(new MyV(0, 0), new MyV(10, 0), new MyV(20, 0), new MyV(30, 0));
		// bottom runs from x=30 to x=0, opposite to top.
		BezierCurve bottom = new BezierCurve(new MyV(30, 50), new MyV(20, 55), new MyV(10, 55), new MyV(0, 50));
		bottom.initialize();
		// After aligning, bottom starts at the end nearer top's start, (0, 50); aligning top with
		// bottom afterwards still leaves top starting at (0, 0).
		bottom.alignWith(top);
		assertPoint(0, 50, bottom.evaluate(0), 1e-9);
		assertPoint(0, 50, bottom.pointAt(0), 1e-6);
		top.alignWith(bottom);
		assertPoint(0, 0, top.evaluate(0), 1e-9);
	}

	@Test
	public void curvesOfLowerDegreeAndSegmentsEvaluate() {
		// Quadratic at t=0.5: 0.25*(0,0) + 0.5*(1,2) + 0.25*(2,0) = (1, 1); the two-point curve
		// gives the midpoint.
		assertPoint(1, 1, new BezierCurve(new MyV[] { new MyV(0, 0), new MyV(1, 2), new MyV(2, 0) }).evaluate(0.5), 1e-12);
		assertPoint(1.5, 2, new BezierCurve(new MyV[] { new MyV(0, 0), new MyV(3, 4) }).evaluate(0.5), 1e-12);
		// A 3-4-5 segment, so half of its length 5 is the point (1.5, 2).
		LinearSegment segment = new LinearSegment(new MyV(0, 0), new MyV(3, 4));
		assertEquals(5, segment.getLength(), 1e-12);
		assertPoint(1.5, 2, segment.pointAt(2.5), 1e-12);
	}

	@Test
	public void thinPlateSplineReproducesItsCentres() {
		// Four square corners plus one inner point, each given a value to reproduce.
		float[][] centres = { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 }, { 0.5f, 0.3f } };
		float[] values = { 1, 2, 3, 4, 0 };
		RbfInterpolator tps = new RbfInterpolator(centres, values);
		for (int i = 0; i < values.length; i++)
			assertEquals(values[i], tps.interpolate(centres[i][0], centres[i][1]), 1e-3);
		try {
			// Three collinear centres leave the system singular.
			new RbfInterpolator(new float[][] { { 0, 0 }, { 1, 0 }, { 2, 0 } }, new float[] { 1, 2, 3 });
			fail("centres on one line");
		} catch (SingularMatrixException expected) {
		}
	}

	@Test
	public void curveFrameFitsACurveThroughItsSamples() {
		CurveFrame frame = new CurveFrame();
		try {
			assertTrue(frame.isShowing());
			// Each sample must lie within 1 unit of the fitted curve at the sample's arc length.
			for (int i = 0; i < frame.pointCount; i++)
				assertTrue(frame.currentCurve.evaluate(frame.arcLengths[i]).distance(frame.points[i]) < 1);
		} finally {
			frame.dispose();
		}
	}
}
