import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class PixelIterator implements Iterable, Iterator {

	protected PixelPosition cursor;
	protected PixelPosition result;

	private int consumed;
	private int total;

	protected static UnsupportedOperationException unsupported = new UnsupportedOperationException();

	protected int bands;

	protected Rectangle bounds;

	/**
	 * Constructs a pixel iterator using the specified rectangle as the area
	 * that is iterated over.
	 * 
	 * @param bounds
	 *            the area to iterate over.
	 */
	public PixelIterator(Rectangle bounds) {
		this(bounds, 1);
	}

	/**
	 * Constructs a pixel iterator using the specified bounding rectangle as the
	 * area that is iterated over.
	 * 
	 * @param bounds
	 *            the bounding area of the pixels to be iterated over.
	 * @param bands
	 *            the number of bands in the specified area.
	 */
	public PixelIterator(Rectangle bounds, int bands) {
		super();
		boolean debugToggle = PixelPosition.debugToggle;

		this.bounds = bounds;
		this.bands = bands;

		this.cursor = new PixelPosition(bounds.x, bounds.y, 0);
		this.result = new PixelPosition(bounds.x, bounds.y, 0);
		this.consumed = 0;

		this.total = bounds.width * bounds.height * bands;
		if (debugToggle) {
			Main.debugCount++;
		}
	}

	/**
	 * Constructs a pixel iterator from a buffered image.
	 * 
	 * @param img
	 *            buffered image to iterate over
	 * @param all
	 *            iterate over all bands or only the first band?
	 */
	public PixelIterator(BufferedImage img, boolean all) {
		this(img.getRaster().getBounds(), all ? img.getRaster().getNumBands()
				: 1);
	}

	/**
	 * Constructs a pixel iterator using the specified bounding rectangle as the
	 * area that is iterated over.
	 * 
	 * @param img
	 *            a buffered image, used to compute the number of bands in the
	 *            image.
	 * @param bounds
	 *            the bounding area of the pixels to be iterated over.
	 * @param all
	 *            iterate over all bands or only the first band?
	 */
	public PixelIterator(BufferedImage img, Rectangle bounds, boolean all) {
		this(bounds, all ? img.getRaster().getNumBands() : 1);
	}

	/**
	 * Queries whether there is another pixel to be iterated over.
	 * 
	 * @return True if and only if there are more pixels for iteration.
	 */
	public boolean canAdvance() {
		return hasNext();
	}

	public PixelPosition nextPixel() throws NoSuchElementException {
		return next();
	}

	/**
	 * Determines if there are any more pixels to iterate over.
	 * 
	 * @return true if {@link #next} can be invoked without raising an error,
	 *         false if there are no more pixels.
	 */
	@Override
	public final boolean hasNext() {
		return this.consumed < total;
	}

	/**
	 * Retrieves the next pixel position in the iteration.
	 * 
	 * @return the position of the current pixel in the image.
	 * @see PixelPosition
	 */
	@Override
	public final PixelPosition next() {
		boolean debugToggle = PixelPosition.debugToggle;
		if (!hasNext())
			throw new NoSuchElementException();

		result.column = cursor.column;
		result.row = cursor.row;
		result.band = cursor.band;

		consumed++;

		if (hasNext())
			advanceCursor();

		if (Main.debugCount == 0)
			return result;

		PixelPosition.debugToggle = !debugToggle;
		return result;
	}

	/**
	 * Moves the iterator to the next pixel in the iteration sequence. This
	 * method is called by next() while more pixels remain.
	 */
	protected abstract void advanceCursor();

	/**
	 * Removal of pixels is not supported.
	 * 
	 * @throws UnsupportedOperationException
	 */
	@Override
	public void remove() {
		throw unsupported;
	}

	@Override
	public Iterator iterator() {
		return this;
	}

}
