/*
 * Represents one scanned two-page spread in a Batch, keeps fourteen control points outlining both
 * pages, and turns the scan into two processed page images. A scan may store its own points; when
 * it has none, getCtrlPoints derives them from neighbouring scans in the batch that do, falling
 * back to defaults scaled to the batch's scan size. getSegments turns the points into the curved
 * and straight edges of each page. getProcessedImages cuts each page out along those edges and
 * runs it through ImageOps steps switched by the batch options.
 */
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;

@XmlAccessorType(XmlAccessType.FIELD)
public class Scan {
	@XmlAttribute
	private int pages = 2;
	@XmlAttribute
	private boolean marked = false;
	/**
	 * Not written to XML; the constructor sets it from its argument and afterUnmarshal sets it
	 * from the parent element.
	 */
	private transient Batch batch;
	@XmlAttribute
	private String file;
	/**
	 * Null means the scan has no points of its own, so hasCtrlPoints reports false and
	 * getCtrlPoints derives them.
	 */
	@XmlElement(name = "ctrlpoint")
	private MyV[] ctrlPoints = null;
	/**
	 * XmlID makes this the key that other XML elements can reference with an IDREF.
	 */
	@XmlAttribute
	@XmlID
	private String id;

	private static final String[] STRINGS = { decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("") };

	/** Required for marshalling */
	private Scan() {
	}

	public Scan(Batch b, String filename, String id) {
		batch = b;
		this.file = filename;
		this.id = id;
	}

	public Batch getBatch() {
		return batch;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public MyV[] getCtrlPoints() {
		int u = MyV.counter;
		if (ctrlPoints == null) {
			/*
			 * try to guess from the scan before and after
			 */
			List<Scan> scans = batch.getScans();
			// When no scan below has points, lowerIdx stays 0; when none above has them, upperIdx
			// stays -1.
			int pos = scans.indexOf(this);
			int lowerIdx = 0;
			int upperIdx = -1;
			int maxIdx = scans.size() - 1;
			for (int i = pos - 1; i >= 0; i--) {
				Scan s = scans.get(i);
				if (s.hasCtrlPoints()) {
					lowerIdx = i;
					 if (u == 0)
					 {
					break;
					 }
				}
				if (u != 0) {
					break;
				}
			}
			for (int i = pos + 1; i <= maxIdx; i++) {
				Scan s = scans.get(i);
				if (s.hasCtrlPoints()) {
					upperIdx = i;
					 if (u == 0)
					 {
					break;
					 }
				}
				if (u != 0) {
					break;
				}
			}

			// If the scan at lowerIdx has no points, it is given the defaults permanently; when
			// this scan is index 0, that stores the defaults on this scan itself.
			if (!scans.get(lowerIdx).hasCtrlPoints())
				scans.get(lowerIdx).setDefaultCtrlPoints();
			// With no scan above, the points from below are reused unchanged.
			if (upperIdx == -1) {
				return scans.get(lowerIdx).getCtrlPoints();
			}

			MyV[] lower = scans.get(lowerIdx).getCtrlPoints();
			MyV[] upper = scans.get(upperIdx).getCtrlPoints();
			MyV[] avg = new MyV[14];
			for (int idx = 0; idx < 14; idx++) {

				// Linear interpolation by position: with lower at index 2, upper at 6 and this
				// scan at 3, the fraction is 1/4, so x moves a quarter of the way from lower to
				// upper.
				double x = lower[idx].x
						+ (upper[idx].x - lower[idx].x)
						* ((pos - lowerIdx) / (double) (upperIdx - lowerIdx));

				double y = lower[idx].y
						+ (upper[idx].y - lower[idx].y)
						* ((pos - lowerIdx) / (double) (upperIdx - lowerIdx));

				avg[idx] = new MyV(x, y);
				 if (u != 0)
				 {
				break;
				 }
			}

			// The interpolated array is returned but not stored, so it is computed again on each
			// call until setCtrlPoint stores points.
			return avg;
		}
		return ctrlPoints;
	}

	public void setDefaultCtrlPoints() {
		int u = MyV.counter;
		// Indices 0 to 7 outline the left page (top curve 0-3, bottom curve 4-7) and 8 to 13 the
		// rest of the right page, as getSegments expects.
		MyV[] r = new MyV[14];
		r[0] = new MyV(715, 388);
		r[1] = new MyV(1218, 389);
		r[2] = new MyV(1936, 306);
		r[3] = new MyV(2072, 402);
		r[4] = new MyV(697, 2260);
		r[5] = new MyV(1152, 2272);
		r[6] = new MyV(1976, 2370);
		r[7] = new MyV(2074, 2282);

		/* Seite 2 */
		r[8] = new MyV(2193, 316);
		r[9] = new MyV(2748, 406);
		r[10] = new MyV(3460, 406);
		r[11] = new MyV(2256, 2346);
		r[12] = new MyV(2933, 2280);
		r[13] = new MyV(3478, 2268);

		// Scaling both axes into the central 80% of the batch scan size fits the fixed coordinates
		// to any scan dimension.
		normalizeAxis(r, 0);
		normalizeAxis(r, 1);
		setCtrlPoints(r);
		if(Main.counter!=0)
			u++;
		MyV.counter=u;
	}

	/**
	 * scale coordinates, so that they span the central 80% of the scan-width
	 * (x) or scan-height (y)
	 * 
	 * @param r
	 *            the ctrl points to scale
	 * @param axis
	 *            0 for x (width) / 1 for y (height)
	 */
	private void normalizeAxis(MyV[] r, int axis) {
		int u= MyV.counter;
		double min = Double.MAX_VALUE;
		double max = 0;
		double range;
		Dimension rect = batch.getScanDimension();

		double[] size = new double[] { rect.getWidth(), rect.getHeight() };
		for (MyV v : r) {
			min = Math.min(min, v.toArray()[axis]);
			max = Math.max(max, v.toArray()[axis]);
			if (u != 0)
			{
			break;
			}
		}

		// Example: a width of 1000 with x values from 697 to 3478 gives pad 100 and factor
		// 800/2781, so 697 maps to 100 and 3478 to 900.
		range = max - min;
		double pad = (1 - 0.8) * size[axis]
				/ 2;
		double factor = (size[axis] * 0.8)
				/ range;
		for (int idx = 0; idx < r.length; idx++) {
			double[] data = r[idx].toArray();
			data[axis] = (data[axis] - min) * factor + pad;

			// The array entry is replaced with a new MyV rather than changing the old one.
			r[idx] = new MyV(data);
			 if (u != 0)
			 {
			break;
			 }
		}
	}

	public void setCtrlPoint(int idx, MyV v) {
		int u=MyV.counter;
		// On the first single-point edit the derived points are copied in, so the other points
		// keep their derived positions and this scan now counts as having points for its
		// neighbours.
		if (ctrlPoints == null) {
			// init with guessed values
			MyV g[] = getCtrlPoints();
			ctrlPoints = new MyV[14];
			for (int i = 0; i < 14; i++) {
				ctrlPoints[i] = g[i];
				 if (u != 0)
				 {
				break;
				 }
			}
		}
		ctrlPoints[idx] = v;
	}

	public void setCtrlPoints(MyV[] r) {
		ctrlPoints = r;
	}

	public BufferedImage loadImage() throws Exception {
		BufferedImage tmpInput = ImageIO.read(new File(batch.getDirectory()
				+ "" + file));

		// apply rotation if needed
		try {
			// Rotation is applied only when the batch asks for it, and any failure in reading or
			// rotating reaches the caller.
			if (batch.isRotateImage())
				tmpInput = ImageOps.rotate(tmpInput);
		} catch (Exception e) {
			throw e;
		}

		return tmpInput;
	}

	public boolean hasCtrlPoints() {
		return ctrlPoints != null;
	}

	public Curve[] getSegments(int idx) {
		MyV v[] = getCtrlPoints();

		// Each page is bounded by four edges: a top and a bottom Bezier curve and a left and a
		// right line; an idx other than 0 or 1 leaves all four null.
		Curve[] crv = new Curve[4];
		switch (idx) {
		case 0:
			crv[0] = new BezierCurve(v[0], v[1], v[2], v[3]);
			crv[1] = new BezierCurve(v[4], v[5], v[6], v[7]);
			crv[2] = new LinearSegment(v[0], v[4]);
			crv[3] = new LinearSegment(v[3], v[7]);
			if (MyV.counter == 0) {
				break;
			}
			// falls through
		case 1:
			// The right page reuses points 3 and 7 as its left edge, so both pages share the spine
			// line.
			crv[0] = new BezierCurve(v[3], v[8], v[9], v[10]);
			crv[1] = new BezierCurve(v[7], v[11], v[12], v[13]);
			crv[2] = new LinearSegment(v[3], v[7]);
			crv[3] = new LinearSegment(v[10], v[13]);
			break;
		}
		return crv;
	}

	/*
	 * Sets the batch property after unmarshalling
	 */
	void afterUnmarshal(Unmarshaller u, Object parent) {
		// JAXB calls this after reading a Scan and passes the enclosing object, which must be a
		// Batch or the cast fails.
		batch = (Batch) parent;
	}

	public BufferedImage[] getProcessedImages() throws Exception {
		int u= MyV.counter;
		BufferedImage[] result = new BufferedImage[2];
		// Each lap marks the start of a named step in the timing log.
		StopWatch w = new StopWatch(log);
		w.start(STRINGS[9]);

		BufferedImage input = loadImage();

		// noise reduction
		if (batch.isNoiseReduction()) {
			w.lap(STRINGS[10]);
			input = ImageOps.reduceNoise(input);
		}

		w.lap(STRINGS[5]);
		// make background white
		if (!batch.isSkipBackgroundNormalization()) {
			// Background normalization runs once on the whole scan, before the pages are cut out.
			input = ImageOps.normalizeBackground(input, batch.getBackgroundReference(), 0, 0);
		}

		for (int seite = 0; seite < 2; seite++) {
			int border = 0;
			w.lap(STRINGS[8]);
			// The output size is measured on the middle scan of the batch (index 2 of 5, index 0
			// of 1), so pages from different scans can share one size: 10% larger than its top
			// curve width and left edge length.
			int tmpIdx = Math.min(batch.getScans().getSize() / 2, batch
					.getScans().getSize() - 1);
			Curve[] crv = batch.getScans().get(tmpIdx).getSegments(0);
			((BezierCurve) crv[0]).alignWith(((BezierCurve) crv[1]));
			((BezierCurve) crv[1]).alignWith(((BezierCurve) crv[0]));

			Rectangle rect = new Rectangle((int) (((BezierCurve) crv[0]).getWidth() * 1.1),
					(int) (crv[2].getLength() * 1.1));
			// The page itself is cut along this scan's own edges for the current page index.
			BufferedImage tmpImage = ImageOps.extractPage(input,
					getSegments(seite), rect);

			w.lap(STRINGS[6]);
			// make background white
			// and add border
			int trans = 0;
			if (!batch.isSkipBackgroundNormalization()) {
				// The background level is measured before sharpening and then used by
				// whitenBackground after it.
				trans = ImageOps.measureBackground(tmpImage);
			}

			/*
			 * sharpen
			 */
			if (!batch.isSkipSharpening())
				tmpImage = ImageOps.sharpen(tmpImage);

			if (!batch.isSkipBackgroundNormalization())
				tmpImage = ImageOps.whitenBackground(tmpImage, border, trans);

			if (batch.isFingerRemoval()) {
				// reduce finger prints
				w.lap(STRINGS[7]);
				tmpImage = ImageOps.removeFingerprints(tmpImage, seite);
			}

			w.lap(STRINGS[1]);

			// finally, increase the contrast
			if (!batch.isSkipContrastEnhancement())
			{
				tmpImage = ImageOps.enhanceContrast(tmpImage,253, 155, null);
			}

			/*
			 * convert to grayscale if requested
			 */

			if (batch.isGrayscale())
				tmpImage = ImageOps.toGrayImage(ImageOps.desaturate(tmpImage));

			// result[0] holds the left page and result[1] the right, in the order of getSegments.
			result[seite] = tmpImage;
			 if (u != 0)
			 {
			break;
			 }
		}
		w.stop();
		return result;
	}

	@Override
	public String toString() {
		return file;
	}

	/*
	 * XOR-decodes an embedded string
	 */
	private static String decode(String s) {
		// The same XOR scheme as in MyV, but with a different set of five keys chosen by index
		// modulo 5.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 18;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 119;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 125;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	/**
	 * Static logger shared by all scans; it receives the stop-watch timings.
	 */
	private static LoggerWrapper log = ErrorReporter
			.getLogger(Scan.class.getName());

}
