import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public interface NamedImageOp extends BufferedImageOp

{
	/**
	 * Retrieves the name of this type of image operation filter.
	 * 
	 * @return the name of the filter.
	 */
	public String getName();

	/**
	 * Retrieves an instance of this type of image operation filter, suitable
	 * for working with the specified BufferedImage.
	 * 
	 * @param image
	 *            An example BufferedImage.
	 * @return a BufferedImageOp instance.
	 */
	public BufferedImageOp createFilter(BufferedImage image);
}
