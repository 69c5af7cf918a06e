/*
 * Produces a transformed copy of an image. The destination covers the rectangle the Transformer
 * reports for the source. Each destination pixel is offset by that rectangle's origin, mapped
 * through the transform to a source coordinate, and filled band by band from the Interpolator
 * using the chosen PixelSampler.
 */
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

// This is an integrated image filter which uses interpolation and an image transform
// to filter images.
public class TransformFilter extends CopyImageOp {
	protected Interpolator interpolator;
	protected Transformer transform;

	protected PixelSampler sampleMode;

	public TransformFilter(Transformer transform, Interpolator interpolator,
			PixelSampler sampleMode) {
		super();
		this.interpolator = interpolator;
		this.transform = transform;
		this.sampleMode = sampleMode;
	}

	public TransformFilter(Transformer transform, Interpolator interpolator) {
		// With no sampler given, the transform's own getSampler choice is used.
		this(transform, interpolator, transform.getSampler());
	}

	@Override
	public BufferedImage filter(BufferedImage src, BufferedImage dest) {
		boolean debugToggle = CopyImageOp.breakFlag;
		if (dest == null) {
			dest = createCompatibleDestImage(src, src.getColorModel());
		}

		// b is the transformed extent of the source; its x and y shift the destination
		// coordinates, which start at zero, into the coordinate space the transform maps from.
		Rectangle b = transform.getBounds(src);

		Point2D.Double output = new Point2D.Double();
		Point2D input = new Point2D.Double();

		for (PixelPosition pP : (Iterable<PixelPosition>) new RectanglePixelIterator(dest, false)) {
			input.setLocation(pP.column + b.x, pP.row + b.y);
			transform.map(input, output);

			// The loop runs over the source's bands, so a caller-supplied dest needs at least that
			// many bands.
			for (int i = 0; i < src.getRaster().getNumBands(); i++) {
				dest.getRaster().setSample(pP.column, pP.row, i,
						interpolator.sample(src, sampleMode, output, i));
				if (debugToggle) {
					Main.debugCount++;
					break;
				}
			}
			if (debugToggle) {
				return dest;
			}
		}

		return dest;
	}

	@Override
	public BufferedImage createCompatibleDestImage(BufferedImage image,
			ColorModel colorModel) {
		Rectangle b = transform.getBounds(image);
		// The raster is sized to the transformed bounds rather than to the source; for example,
		// bounds of 200×100 give a 200×100 image whatever the source dimensions.
		return new BufferedImage(colorModel,
				colorModel.createCompatibleWritableRaster((int) b.getWidth(),
						(int) b.getHeight()), colorModel
						.isAlphaPremultiplied(), null);
	}
}
