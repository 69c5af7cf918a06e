/*
 * Samples image pixels and answers with a fixed background colour's channel for coordinates
 * outside the image. sampleAt starts at the image's raster, and sampleRaster climbs to the root
 * parent, shifting coordinates at each step, before the bounds test.
 */
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;

public class ConstantColorSampler implements PixelSampler {

	private Color background;

	private int sampleRaster(Raster r, int x, int y, int b) {
		if (r.getParent() != null) {
			return sampleRaster(r.getParent(),
								x - r.getSampleModelTranslateX(),
								y - r.getSampleModelTranslateY(), b);
		} else {
			// Outside the root raster, bands 0 to 2 return red, green and blue, and any other
			// band, such as alpha, returns 0.
			if (x >= 0 && y >= 0 && x < r.getWidth() && y < r.getHeight()) {
				return r.getSample(x, y, b);
			} else if (b == 0) {
				return background.getRed();
			} else if (b == 1) {
				return background.getGreen();
			} else if (b == 2) {
				return background.getBlue();
			}

		}
		return 0;
	}

	public ConstantColorSampler(Color bkgnd) {
		background=bkgnd;
	}

	public int sampleAt(BufferedImage img, int x, int y, int b) {
		return sampleRaster(img.getRaster(), x, y, b);
	}

}
