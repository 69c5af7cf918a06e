/*
 * Tests image processing on generated images: control point detection on synthetic spreads, a
 * Hough transform on a drawn line, page extraction sized from the middle scan's curves, and the
 * background, fingerprint, contrast and noise operations of ImageOps. Pixel checks read the low
 * byte of the RGB value, which equals the gray level when all three channels match.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ImagePipelineTest {
	private static BufferedImage filled(int w, int h, Color colour) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return image;
	}

	/**
	 * Returns the blue channel; the images checked here have equal channels, so it is the gray
	 * level.
	 */
	private static int gray(BufferedImage image, int x, int y) {
		return image.getRGB(x, y) & 0xff;
	}

	private static void assertNear(MyV expected, MyV actual, double tolerance) {
		assertEquals(expected.x, actual.x, tolerance);
		assertEquals(expected.y, actual.y, tolerance);
	}

	@Test
	public void detectionFindsTheCornersAndTheSpine() {
		MyV[] found = Flags.detectCtrlPoints(ScanImages.spread(0), null);
		MyV[] truth = ScanImages.corners(0);
		// Indices of the six corner points among the 14 control points, matched in order to the
		// six true corners.
		int[] corners = { 0, 3, 4, 7, 10, 13 };
		for (int i = 0; i < corners.length; i++)
			assertNear(truth[i], found[corners[i]], 3);
		// The second detection, on another spread, gets the first result as its second argument.
		MyV[] next = Flags.detectCtrlPoints(ScanImages.spread(12), found);
		truth = ScanImages.corners(12);
		for (int i = 0; i < corners.length; i++)
			assertNear(truth[i], next[corners[i]], 3);
	}

	@Test
	public void houghFindsADrawnLine() {
		PixelBuffer buffer = new PixelBuffer(200, 200);
		double theta = 0.1;
		double rho = 20;
		for (int y = 0; y < 200; y++)
			buffer.setPixel((int) Math.round(100 + (rho - (y - 100) * Math.sin(theta)) / Math.cos(theta)), y, 1);
		HoughTransform hough = new HoughTransform(buffer, 60, 0.3, 400);
		List<VoteLine> lines = hough.findLines(3, 100);
		assertEquals(theta, lines.get(0).getTheta(), 0.006);
		assertEquals(rho, lines.get(0).getRho(), 1.5);
		// The line's segment must start on the line and be exactly maxRadius long.
		Line2D.Double segment = lines.get(0).toLine();
		assertEquals(0, lines.get(0).distanceTo(new MyV(segment.x1, segment.y1)), 1e-9);
		assertEquals(hough.maxRadius, segment.getP1().distance(segment.getP2()), 1e-9);
		// With a second argument of 1000 no line qualifies.
		assertEquals(0, hough.findLines(3, 1000).size());
	}

	@Test
	public void processedPagesHaveTheSizeOfTheMiddleScansCurves() throws Exception {
		File dir = ScanImages.folder(Files.createTempDirectory("pipeline").toFile(), 3);
		Batch batch = Batch.open(dir);
		MyV[] points = Flags.detectCtrlPoints(ScanImages.spread(2), null);
		// Only the middle scan gets points, so scan 0's pages take their size from those.
		batch.getScans().get(1).setCtrlPoints(points);
		Scan scan = batch.getScans().get(0);
		BufferedImage[] pages = scan.getProcessedImages();
		BezierCurve top = new BezierCurve(points[0], points[1], points[2], points[3]);
		// Two pages per scan; the first page's width is the top curve's width plus 10 %, the
		// second page's height the distance from point 0 to point 4 plus 10 %, both truncated.
		assertEquals(2, pages.length);
		assertEquals((int) (top.getWidth() * 1.1), pages[0].getWidth());
		assertEquals((int) (points[0].distance(points[4]) * 1.1), pages[1].getHeight());

		// Turning on grayscale, noise reduction and finger removal makes the pages gray images.
		batch.setGrayscale(true);
		batch.setNoiseReduction(true);
		batch.setFingerRemoval(true);
		assertEquals(BufferedImage.TYPE_BYTE_GRAY, scan.getProcessedImages()[1].getType());

		BufferedImage plain = scan.loadImage();
		batch.setRotateImage(true);
		// A 180 degree turn maps (x, y) to (w-1-x, h-1-y), so (0, 100) lands at (w-1, h-101).
		assertEquals(plain.getRGB(0, 100), scan.loadImage().getRGB(plain.getWidth() - 1, plain.getHeight() - 101));
	}

	@Test
	public void normalizationEvensAnUnevenlyLitPage() {
		BufferedImage page = new BufferedImage(200, 100, BufferedImage.TYPE_3BYTE_BGR);
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 200; x++)
				page.setRGB(x, y, new Color(150 + x / 2, 150 + x / 2, 140 + x / 2).getRGB());
		List<WhitePoint> white = new ArrayList<WhitePoint>();
		// White samples on a grid at x = 10, 70, 130, 190 and y = 10, 50, 90, twelve in all.
		for (int x = 10; x < 200; x += 60)
			for (int y = 10; y < 100; y += 40)
				white.add(new WhitePoint(new MyV(x, y), new Color(page.getRGB(x, y))));
		BufferedImage even = ImageOps.normalizeBackground(page, white, 0, 0);
		// Across the middle row every seventh pixel must come out within 4 of white.
		for (int x = 0; x < 200; x += 7)
			assertEquals(255, gray(even, x, 50), 4);
	}

	@Test
	public void whiteningTurnsPaperWhiteAndKeepsText() {
		BufferedImage page = filled(100, 60, new Color(200, 200, 200));
		page.getGraphics().fillRect(0, 20, 50, 10);
		// The measured level must fall in (20, 200]; the page is gray 200.
		int level = ImageOps.measureBackground(page);
		assertTrue(level > 20 && level <= 200);
		BufferedImage white = ImageOps.whitenBackground(page, 2, level);
		// Plain paper turns white and the bar pixel at x=10 keeps its value, while the bar pixel
		// at x=1 ends up white.
		assertEquals(255, gray(white, 80, 40));
		assertEquals(page.getRGB(10, 25), white.getRGB(10, 25));
		assertEquals(255, gray(white, 1, 25));
	}

	@Test
	public void fingerprintsAreWhitenedAtTheOuterEdgeOnly() {
		BufferedImage page = filled(100, 60, Color.WHITE);
		Graphics2D g = page.createGraphics();
		g.setColor(new Color(224, 172, 140));
		// Two skin-coloured squares, one near the left edge (x 2..7) and one in the middle (x
		// 50..55).
		g.fillRect(2, 10, 6, 6);
		g.fillRect(50, 10, 6, 6);
		BufferedImage left = ImageOps.removeFingerprints(page, 0);
		assertEquals(0xffffffff, left.getRGB(4, 12));
		assertEquals(page.getRGB(52, 12), left.getRGB(52, 12));
		// With argument 1 the left square is left as it was.
		assertEquals(page.getRGB(4, 12), ImageOps.removeFingerprints(page, 1).getRGB(4, 12));
	}

	@Test
	public void contrastStretchesLowToHighAndNoiseReductionRemovesASpeck() {
		BufferedImage image = filled(10, 10, new Color(155, 155, 155));
		image.setRGB(1, 1, new Color(253, 253, 253).getRGB());
		image.setRGB(2, 1, new Color(204, 204, 204).getRGB());
		image.setRGB(8, 8, new Color(253, 253, 253).getRGB());
		// Inside the 5x5 rectangle 155 maps to 0 and 253 to 255; 204 gives (204-155)*255/(253-155)
		// = 127.5, stored as 127. The pixel at (8, 8) lies outside and keeps 253.
		BufferedImage stretched = ImageOps.enhanceContrast(image, 253, 155, new Rectangle(0, 0, 5, 5));
		assertEquals(0, gray(stretched, 0, 0));
		assertEquals(255, gray(stretched, 1, 1));
		assertEquals(127, gray(stretched, 2, 1));
		assertEquals(253, gray(stretched, 8, 8));
		// A single bright pixel in an even field is taken back to 155.
		assertEquals(155, gray(ImageOps.reduceNoise(image), 8, 8));
	}
}
