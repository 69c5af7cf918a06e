import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Generated scans: a dark background with two bright pages, a narrow gap at
 * the spine, top and bottom edges that curve towards it, and lines of text.
 */
class ScanImages {
	static final int WIDTH = 800, HEIGHT = 560;
	static final int LEFT = 60, SPINE = 400, RIGHT = 740, GAP = 4;

	/** The top (or bottom) edge at x of the spread moved right by shift. */
	static double edge(double x, int shift, boolean top) {
		double u = x - shift < SPINE ? (x - shift - LEFT) / (SPINE - LEFT) : (RIGHT - x + shift) / (RIGHT - SPINE);
		return top ? 40 + 40 * u * u : 520 - 30 * u * u;
	}

	static BufferedImage spread(int shift) {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(30, 30, 30));
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(new Color(220, 220, 215));
		g.fill(page(LEFT + shift, SPINE - GAP / 2 + shift, shift));
		g.fill(page(SPINE + GAP / 2 + shift, RIGHT + shift, shift));
		g.setColor(Color.BLACK);
		for (int y = 150; y < 450; y += 30) {
			g.fillRect(LEFT + 50 + shift, y, 250, 6);
			g.fillRect(SPINE + 40 + shift, y, 250, 6);
		}
		g.dispose();
		return image;
	}

	private static Polygon page(int x0, int x1, int shift) {
		Polygon p = new Polygon();
		for (int x = x0; x < x1; x++)
			p.addPoint(x, (int) Math.round(edge(x, shift, true)));
		for (int x = x1 - 1; x >= x0; x--)
			p.addPoint(x, (int) Math.round(edge(x, shift, false)) + 1);
		return p;
	}

	/** The corners and spine ends: points 0, 3, 4, 7, 10 and 13. */
	static MyV[] corners(int shift) {
		return new MyV[] { new MyV(LEFT + shift, edge(LEFT + shift, shift, true)),
				new MyV(SPINE + shift, edge(SPINE + shift, shift, true)),
				new MyV(LEFT + shift, edge(LEFT + shift, shift, false)),
				new MyV(SPINE + shift, edge(SPINE + shift, shift, false)),
				new MyV(RIGHT + shift, edge(RIGHT + shift, shift, true)),
				new MyV(RIGHT + shift, edge(RIGHT + shift, shift, false)) };
	}

	/** Writes count scans, each moved a little, into a new folder. */
	static File folder(File dir, int count) throws IOException {
		dir.mkdirs();
		for (int i = 0; i < count; i++)
			ImageIO.write(spread(2 * i), "png", new File(dir, String.format("scan%02d.png", i)));
		return dir;
	}

	public static void main(String[] args) throws IOException {
		folder(new File(args[0]), Integer.parseInt(args[1]));
	}
}
