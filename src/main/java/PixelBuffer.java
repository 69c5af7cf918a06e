/*
 * Grid of int values stored row by row in one array. It can be turned into a gray image whose
 * values are clamped to 0..255.
 */
import java.awt.image.BufferedImage;

/**
 * A width x height grid of int values.
 */
public class PixelBuffer {
	private final int width;
	private final int height;
	private final int[] pixels;

	public PixelBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getPixel(int x, int y) {
		// Row-major index. For example, with width 4 the point (1, 2) maps to 2 * 4 + 1 = 9.
		return pixels[y * width + x];
	}

	public void setPixel(int x, int y, int value) {
		pixels[y * width + x] = value;
	}

	/**
	 * @return a gray image of the values, clamped to 0..255
	 */
	public BufferedImage toImage() {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Clamping keeps negative values and values above 255 inside the byte range of the
				// gray raster.
				image.getRaster().setSample(x, y, 0, Math.max(0, Math.min(255, getPixel(x, y))));
			}
		}
		return image;
	}
}
