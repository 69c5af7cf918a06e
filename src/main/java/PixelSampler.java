/*
 * Supplies one band of a pixel at integer coordinates, which may fall outside the image.
 */
import java.awt.image.BufferedImage;

public interface PixelSampler {
	int sampleAt(BufferedImage bi, int x, int y, int band);
}
