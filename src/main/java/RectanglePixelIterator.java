import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Iterates over the pixels of a rectangular image region.
 * 
 */
public class RectanglePixelIterator extends PixelIterator {

	protected int pixelIndex = 0;

	/**
	 * Constructs a pixel iterator over a BufferedImage
	 * 
	 * @param img
	 *            a buffered image to iterate over
	 * @param bounds
	 *            the image area to iterate over
	 * @param all
	 *            iterate over all bands or only the first band?
	 */
	public RectanglePixelIterator(BufferedImage img, Rectangle bounds,
			boolean all) {
		this(bounds, all ? img.getRaster().getNumBands() : 1);
	}

	public RectanglePixelIterator(Rectangle bounds) {
		this(bounds, 1);
	}

	public RectanglePixelIterator(Rectangle bounds, int bands) {
		super(bounds, bands);

		this.cursor.column = computeX();
		this.cursor.row = computeY();
		this.cursor.band = computeBand();
	}

	public RectanglePixelIterator(BufferedImage img, boolean all) {
		this(img, new Rectangle(0, 0, img.getWidth(), img.getHeight()), all);
	}

	public int computeX() {
		if (bounds.width == 0)
			System.out.println(bounds);

		return (pixelIndex / bands % bounds.width) + bounds.x;
	}

	public int computeY() {
		return pixelIndex / (bands * bounds.width) + bounds.y;
	}

	public int computeBand() {
		return pixelIndex % bands;
	}

	@Override
	public void advanceCursor() {
		pixelIndex++;

		this.cursor.row = computeY();
		this.cursor.column = computeX();
		this.cursor.band = computeBand();
	}

}
