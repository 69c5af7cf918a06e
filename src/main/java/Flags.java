import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.math3.optimization.general.LevenbergMarquardtOptimizer;

/**
 * Switches, and the detection of the 14 control points of a scan.
 */
public class Flags {
	public static boolean stopFlag;
	public static boolean enabled;

	/** Largest side of the image the detection works on. */
	private static final int WORK_SIZE = 1000;

	public static void prepareVerify() {
		stopFlag = false;
		enabled = false;
	}

	/**
	 * Finds the control points of the scan: the pages are brighter than the
	 * background; a Hough transform of the page edge pixels gives the left
	 * edge, the spine and the right edge, and a parabola fitted to the top and
	 * bottom edge of each page between them gives its curve.
	 *
	 * @param previous the points of a scan before, or null; the edges nearest
	 *            to them are taken
	 */
	public static MyV[] detectCtrlPoints(BufferedImage image, MyV[] previous) {
		int f = Math.max(1, (Math.max(image.getWidth(), image.getHeight()) + WORK_SIZE - 1) / WORK_SIZE);
		int w = image.getWidth() / f;
		int h = image.getHeight() / f;
		int[][] gray = new int[h][w];
		int[] histogram = new int[256];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				gray[y][x] = ImageOps.brightness(image, x * f, y * f);
				histogram[gray[y][x]]++;
			}
		}
		int threshold = otsuThreshold(histogram, w * h);
		boolean[][] page = new boolean[h][w];
		PixelBuffer edges = new PixelBuffer(w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				page[y][x] = gray[y][x] > threshold;
				if (x > 0 && page[y][x] != page[y][x - 1])
					edges.setPixel(x, y, 1);
			}
		}
		HoughTransform hough = new HoughTransform(edges, 60, 0.3, (int) (2 * Math.hypot(w / 2, h / 2)));
		List<KeyedValue<VoteLine, Double>> lines = new ArrayList<KeyedValue<VoteLine, Double>>();
		for (VoteLine line : hough.findLines(12, h / 4)) {
			lines.add(new KeyedValue<VoteLine, Double>(line, xAt(line, h / 2)));
		}
		Collections.sort(lines);
		lines = mergeClose(lines, hough, w / 40, h / 2);
		if (lines.size() < 3)
			throw new AppException("The left edge, the spine and the right edge of the pages were not found");

		VoteLine left, spine, right;
		if (previous == null) {
			left = lines.get(0).getKey();
			right = lines.get(lines.size() - 1).getKey();
			double middle = (xAt(left, h / 2) + xAt(right, h / 2)) / 2;
			List<KeyedValue<VoteLine, Double>> inner = new ArrayList<KeyedValue<VoteLine, Double>>();
			for (KeyedValue<VoteLine, Double> line : lines.subList(1, lines.size() - 1)) {
				inner.add(new KeyedValue<VoteLine, Double>(line.getKey(), Math.abs(xAt(line.getKey(), h / 2) - middle)));
			}
			spine = Collections.min(inner).getKey();
		} else {
			left = nearest(lines, previous[0].scale(1.0 / f), previous[4].scale(1.0 / f));
			spine = nearest(lines, previous[3].scale(1.0 / f), previous[7].scale(1.0 / f));
			right = nearest(lines, previous[10].scale(1.0 / f), previous[13].scale(1.0 / f));
		}

		MyV[] leftTop = fitEdge(page, left, spine, true);
		MyV[] leftBottom = fitEdge(page, left, spine, false);
		MyV[] rightTop = fitEdge(page, spine, right, true);
		MyV[] rightBottom = fitEdge(page, spine, right, false);
		MyV[] r = new MyV[] { leftTop[0], leftTop[1], leftTop[2], leftTop[3].add(rightTop[0]).scale(0.5),
				leftBottom[0], leftBottom[1], leftBottom[2], leftBottom[3].add(rightBottom[0]).scale(0.5),
				rightTop[1], rightTop[2], rightTop[3], rightBottom[1], rightBottom[2], rightBottom[3] };
		for (int i = 0; i < r.length; i++) {
			r[i] = r[i].scale(f);
		}
		return r;
	}

	/**
	 * @return the threshold that best splits the histogram into two classes
	 *         (Otsu's method)
	 */
	private static int otsuThreshold(int[] histogram, int total) {
		double sum = 0;
		for (int i = 0; i < 256; i++) {
			sum += i * (double) histogram[i];
		}
		double sumBelow = 0;
		int countBelow = 0;
		double best = -1;
		int threshold = 0;
		for (int i = 0; i < 255; i++) {
			countBelow += histogram[i];
			sumBelow += i * (double) histogram[i];
			int countAbove = total - countBelow;
			if (countBelow == 0 || countAbove == 0)
				continue;
			double meanBelow = sumBelow / countBelow;
			double meanAbove = (sum - sumBelow) / countAbove;
			double between = (double) countBelow * countAbove * (meanBelow - meanAbove) * (meanBelow - meanAbove);
			if (between > best) {
				best = between;
				threshold = i;
			}
		}
		return threshold;
	}

	/**
	 * @return the x coordinate of the line at the height y
	 */
	private static double xAt(VoteLine line, double y) {
		return line.intersectWith(new VoteLine(line.hough, Math.PI / 2, y - line.hough.centerY, 0)).x;
	}

	/**
	 * Joins neighbouring lines, sorted by x, that lie closer than the distance
	 * into their mean line.
	 */
	private static List<KeyedValue<VoteLine, Double>> mergeClose(List<KeyedValue<VoteLine, Double>> lines,
			HoughTransform hough, double distance, double y) {
		List<KeyedValue<VoteLine, Double>> result = new ArrayList<KeyedValue<VoteLine, Double>>();
		int i = 0;
		while (i < lines.size()) {
			int j = i + 1;
			double theta = lines.get(i).getKey().getTheta();
			double rho = lines.get(i).getKey().getRho();
			int votes = lines.get(i).getKey().getVotes();
			while (j < lines.size() && xAt(lines.get(j).getKey(), y) - xAt(lines.get(j - 1).getKey(), y) < distance) {
				theta += lines.get(j).getKey().getTheta();
				rho += lines.get(j).getKey().getRho();
				votes += lines.get(j).getKey().getVotes();
				j++;
			}
			VoteLine merged = new VoteLine(hough, theta / (j - i), rho / (j - i), votes);
			result.add(new KeyedValue<VoteLine, Double>(merged, xAt(merged, y)));
			i = j;
		}
		return result;
	}

	/**
	 * @return the line nearest to both points
	 */
	private static VoteLine nearest(List<KeyedValue<VoteLine, Double>> lines, MyV top, MyV bottom) {
		List<KeyedValue<VoteLine, Double>> distances = new ArrayList<KeyedValue<VoteLine, Double>>();
		for (KeyedValue<VoteLine, Double> line : lines) {
			VoteLine l = line.getKey();
			distances.add(new KeyedValue<VoteLine, Double>(l, l.distanceTo(top) + l.distanceTo(bottom)));
		}
		return Collections.min(distances).getKey();
	}

	/**
	 * @return c[0] u^2 + c[1] u + c[2]
	 */
	private static double parabola(double[] c, double u) {
		return (c[0] * u + c[1]) * u + c[2];
	}

	/**
	 * Fits a parabola to the top or bottom edge of the page between the lines
	 * a and b, and turns the part between them into a cubic Bezier curve.
	 *
	 * @return the four points of the curve, from a to b
	 */
	private static MyV[] fitEdge(boolean[][] page, VoteLine a, VoteLine b, boolean top) {
		int h = page.length;
		double xa = xAt(a, h / 2);
		double xb = xAt(b, h / 2);
		double margin = (xb - xa) / 20;
		QuadraticFitFunction fn = new QuadraticFitFunction();
		double sum = 0;
		int count = 0;
		int step = top ? 1 : -1;
		for (int x = (int) (xa + margin); x < xb - margin; x++) {
			for (int i = 0; i < h - 2; i++) {
				int y = top ? i : h - 1 - i;
				if (page[y][x] && page[y + step][x] && page[y + 2 * step][x]) {
					fn.addPoint(x - xa, y);
					sum += y;
					count++;
					break;
				}
			}
		}
		if (count < 3)
			throw new AppException("The edge of a page was not found");
		double[] weights = new double[count];
		Arrays.fill(weights, 1);
		double[] c = new LevenbergMarquardtOptimizer().optimize(1000, fn, fn.getYValues(), weights,
				new double[] { 0, 0, sum / count }).getPoint();

		// where the parabola meets the lines
		double x0 = xa;
		double x1 = xb;
		for (int i = 0; i < 5; i++) {
			x0 = xAt(a, parabola(c, x0 - xa));
			x1 = xAt(b, parabola(c, x1 - xa));
		}
		double u0 = x0 - xa;
		double u1 = x1 - xa;
		MyV p0 = new MyV(x0, parabola(c, u0));
		MyV p2 = new MyV(x1, parabola(c, u1));
		MyV q1 = new MyV((x0 + x1) / 2, p0.y + (2 * c[0] * u0 + c[1]) * (u1 - u0) / 2);
		// degree elevation of the quadratic curve p0, q1, p2
		return new MyV[] { p0, p0.add(q1.subtract(p0).scale(2.0 / 3)), p2.add(q1.subtract(p2).scale(2.0 / 3)), p2 };
	}
}
