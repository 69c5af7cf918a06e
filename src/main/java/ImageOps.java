import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.WritableRaster;
import java.util.List;

/**
 * The image operations of the page pipeline. Each returns a new image.
 */
public class ImageOps {
	/** Step in pixels of the grid on which the paper level is interpolated. */
	private static final int GRID = 16;

	public static BufferedImage copyImage(BufferedImage img) {
		return new CopyImageOp().filter(img, null);
	}

	private static BufferedImage blank(BufferedImage img) {
		return new CopyImageOp().createCompatibleDestImage(img, img.getColorModel());
	}

	/**
	 * Turns the image by 180 degrees.
	 */
	public static BufferedImage rotate(BufferedImage img) {
		BufferedImage result = blank(img);
		int w = img.getWidth();
		int h = img.getHeight();
		int[] pixel = null;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixel = img.getRaster().getPixel(x, y, pixel);
				result.getRaster().setPixel(w - 1 - x, h - 1 - y, pixel);
			}
		}
		return result;
	}

	/**
	 * Replaces every sample by the median of its row neighbourhood.
	 */
	public static BufferedImage reduceNoise(BufferedImage img) {
		BufferedImage result = blank(img);
		RasterWrapper source = new RasterWrapper(img.getRaster());
		WritableRaster target = result.getRaster();
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				for (int b = 0; b < target.getNumBands(); b++) {
					target.setSample(x, y, b, source.medianSample(x, y, b));
				}
			}
		}
		return result;
	}

	/**
	 * Scales each sample so that the paper level becomes white. The paper level
	 * of each band is a thin-plate spline through the white points, moved by
	 * dx, dy, and evaluated on a coarse grid.
	 */
	public static BufferedImage normalizeBackground(BufferedImage img, List<WhitePoint> ref, int dx, int dy) {
		BufferedImage result = copyImage(img);
		int w = img.getWidth();
		int h = img.getHeight();
		int bands = Math.min(3, img.getRaster().getNumBands());
		int columns = w / GRID + 2;
		int rows = h / GRID + 2;
		float[][] centers = new float[ref.size()][];
		for (int i = 0; i < centers.length; i++) {
			centers[i] = new float[] { (float) ref.get(i).p.x + dx, (float) ref.get(i).p.y + dy };
		}
		for (int b = 0; b < bands; b++) {
			float[] values = new float[ref.size()];
			for (int i = 0; i < values.length; i++) {
				int rgb = ref.get(i).col.getRGB();
				values[i] = bands == 1 ? ref.get(i).col.getRed() : (rgb >> (16 - 8 * b)) & 0xff;
			}
			RbfInterpolator paper = new RbfInterpolator(centers, values);
			float[][] level = new float[rows][columns];
			for (int gy = 0; gy < rows; gy++) {
				for (int gx = 0; gx < columns; gx++) {
					level[gy][gx] = Math.max(1, paper.interpolate(gx * GRID, gy * GRID));
				}
			}
			for (int y = 0; y < h; y++) {
				int gy = y / GRID;
				float fy = (y % GRID) / (float) GRID;
				for (int x = 0; x < w; x++) {
					int gx = x / GRID;
					float fx = (x % GRID) / (float) GRID;
					float top = level[gy][gx] + fx * (level[gy][gx + 1] - level[gy][gx]);
					float bottom = level[gy + 1][gx] + fx * (level[gy + 1][gx + 1] - level[gy + 1][gx]);
					float paperLevel = top + fy * (bottom - top);
					int sample = Math.round(img.getRaster().getSample(x, y, b) * 255f / paperLevel);
					result.getRaster().setSample(x, y, b, Math.min(255, sample));
				}
			}
		}
		return result;
	}

	/**
	 * Dewarps the page that the curves enclose into an image of the size of rect.
	 */
	public static BufferedImage extractPage(BufferedImage img, Curve[] segments, Rectangle rect) {
		return new TransformFilter(new BezierTransformer(segments, img, rect), new BilinearInterpolator()).filter(img, null);
	}

	static int brightness(BufferedImage img, int x, int y) {
		int rgb = img.getRGB(x, y);
		return (int) (0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff));
	}

	/**
	 * @return the brightness at and above which a pixel is paper: below the
	 *         most common brightness, where the histogram falls under a
	 *         twentieth of its peak
	 */
	public static int measureBackground(BufferedImage img) {
		int[] histogram = new int[256];
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				histogram[brightness(img, x, y)]++;
			}
		}
		int peak = 0;
		for (int i = 1; i < 256; i++) {
			if (histogram[i] >= histogram[peak])
				peak = i;
		}
		int level = peak;
		while (level > 0 && histogram[level - 1] * 20 >= histogram[peak])
			level--;
		return level;
	}

	public static BufferedImage sharpen(BufferedImage img) {
		Kernel kernel = new Kernel(3, 3, new float[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 });
		return new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null).filter(img, blank(img));
	}

	/**
	 * Makes paper, the pixels at or above the level, white, and adds a white
	 * frame border pixels wide.
	 */
	public static BufferedImage whitenBackground(BufferedImage img, int border, int level) {
		BufferedImage result = copyImage(img);
		int w = img.getWidth();
		int h = img.getHeight();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean frame = x < border || y < border || x >= w - border || y >= h - border;
				if (frame || brightness(img, x, y) >= level)
					result.setRGB(x, y, 0xffffffff);
			}
		}
		return result;
	}

	/**
	 * Whitens skin-coloured pixels in the outer edge strip of a page: the left
	 * strip for side 0, the right one for side 1.
	 */
	public static BufferedImage removeFingerprints(BufferedImage img, int side) {
		BufferedImage result = copyImage(img);
		int strip = img.getWidth() / 8;
		int from = side == 0 ? 0 : img.getWidth() - strip;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = from; x < from + strip; x++) {
				int rgb = img.getRGB(x, y);
				int r = (rgb >> 16) & 0xff;
				int g = (rgb >> 8) & 0xff;
				int b = rgb & 0xff;
				int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
				if (r > 95 && g > 40 && b > 20 && spread > 15 && r - g > 15 && r > b)
					result.setRGB(x, y, 0xffffffff);
			}
		}
		return result;
	}

	/**
	 * Stretches the samples from low..high to 0..255 within the area, or the
	 * whole image when it is null.
	 */
	public static BufferedImage enhanceContrast(BufferedImage img, int high, int low, Rectangle area) {
		BufferedImage result = copyImage(img);
		Rectangle bounds = area == null ? img.getRaster().getBounds() : area.intersection(img.getRaster().getBounds());
		WritableRaster raster = result.getRaster();
		for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
			for (int x = bounds.x; x < bounds.x + bounds.width; x++) {
				for (int b = 0; b < raster.getNumBands(); b++) {
					int v = (raster.getSample(x, y, b) - low) * 255 / (high - low);
					raster.setSample(x, y, b, Math.max(0, Math.min(255, v)));
				}
			}
		}
		return result;
	}

	/**
	 * Sets red, green and blue of each pixel to its luminance.
	 */
	public static BufferedImage desaturate(BufferedImage img) {
		BufferedImage result = copyImage(img);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				int l = brightness(img, x, y);
				result.setRGB(x, y, (img.getRGB(x, y) & 0xff000000) | (l << 16) | (l << 8) | l);
			}
		}
		return result;
	}

	public static BufferedImage toGrayImage(BufferedImage img) {
		BufferedImage result = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				result.getRaster().setSample(x, y, 0, brightness(img, x, y));
			}
		}
		return result;
	}
}
