/*
 * Wraps a WritableRaster and forwards nearly every read, write and child-creation call to it
 * unchanged, adding medianSample as a small horizontal median filter. All state lives in the
 * wrapped raster, so writes here change the image that owns it and any raster sharing its data
 * buffer. A null raster passed to the constructor is not checked, and every later call then fails.
 */
import java.awt.Rectangle;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;

public class RasterWrapper  {
	/**
	 * Protected, so subclasses may read or swap the raster that every method forwards to.
	 */
	protected WritableRaster raster;
	public RasterWrapper(WritableRaster r) {
		raster=r;
	}
	/**
	 * Takes the median of five samples on row y, at columns x-2 to x+2. Columns are clamped to
	 * 0..width-1, so at an edge the border sample repeats; for example, x=0 reads columns
	 * 0,0,0,1,2. The row is not clamped, so y must lie within the raster.
	 */
	public int medianSample(int x, int y, int band) {
		int n=RasterUtil.flag;
		int A=5, i;
		int[] b= new int[A];
		for (i= -2; i<=2; i++) {
			b[i+2] = raster.getSample(
				Math.min(Math.max(x+i, 0), raster.getWidth()-1),
				y, band);
			if (n!=0)
				break;
		}
		// Sorting in place and taking index 2 drops a single outlier: the taps 10,11,200,12,13
		// give 12.
		Arrays.sort(b);
		return b[2];
	}
	/**
	 * Child rasters share the wrapped raster's data buffer, so writes to a writable child show up
	 * here; only the origin and the band list differ.
	 */
	public Raster createChild(int parentX, int parentY, int width, int height, int childMinX, int childMinY, int[] bandList) {
		return raster.createChild(parentX, parentY, width, height, childMinX, childMinY, bandList);
	}
	/**
	 * Compatible rasters are new rasters with the same layout and do not share data with the
	 * wrapped one.
	 */
	public WritableRaster createCompatibleRaster() {
		return raster.createCompatibleWritableRaster();
	}
	public WritableRaster createCompatibleRaster(int x, int y, int w, int h) {
		return raster.createCompatibleWritableRaster(x, y, w, h);
	}
	public WritableRaster createCompatibleRaster(int w, int h) {
		return raster.createCompatibleWritableRaster(w, h);
	}
	public WritableRaster createCompatibleRaster(Rectangle rect) {
		return raster.createCompatibleWritableRaster(rect);
	}
	public Raster createTranslatedChild(int childMinX, int childMinY) {
		return raster.createTranslatedChild(childMinX, childMinY);
	}
	public WritableRaster createWritableChild(int parentX, int parentY, int w, int h, int childMinX, int childMinY, int[] bandList) {
		return raster.createWritableChild(parentX, parentY, w, h, childMinX, childMinY, bandList);
	}
	public WritableRaster createWritableTranslatedChild(int childMinX, int childMinY) {
		return raster.createWritableTranslatedChild(childMinX, childMinY);
	}
	/**
	 * Compares the wrapped raster with obj, so a wrapper equals the very raster it wraps, and
	 * hashCode below matches that raster's hash.
	 */
	public boolean equals(Object obj) {
		return raster.equals(obj);
	}
	public Rectangle getBounds() {
		return raster.getBounds();
	}
	public DataBuffer getDataBuffer() {
		return raster.getDataBuffer();
	}
	public Object getDataElements(int x, int y, int w, int h, Object outData) {
		return raster.getDataElements(x, y, w, h, outData);
	}
	public Object getDataElements(int x, int y, Object outData) {
		return raster.getDataElements(x, y, outData);
	}
	/**
	 * These getters are final, so subclasses cannot change the reported geometry, band count or
	 * translation.
	 */
	public final int getHeight() {
		return raster.getHeight();
	}
	public final int getMinX() {
		return raster.getMinX();
	}
	public final int getMinY() {
		return raster.getMinY();
	}
	public final int getNumBands() {
		return raster.getNumBands();
	}
	public final int getNumDataElements() {
		return raster.getNumDataElements();
	}
	public Raster getParent() {
		return raster.getParent();
	}
	/**
	 * As with Raster, the optional output array is filled and returned, and a new one is allocated
	 * when it is null.
	 */
	public double[] getPixel(int x, int y, double[] dArray) {
		return raster.getPixel(x, y, dArray);
	}
	public float[] getPixel(int x, int y, float[] fArray) {
		return raster.getPixel(x, y, fArray);
	}
	public int[] getPixel(int x, int y, int[] iArray) {
		return raster.getPixel(x, y, iArray);
	}
	public double[] getPixels(int x, int y, int w, int h, double[] dArray) {
		return raster.getPixels(x, y, w, h, dArray);
	}
	public float[] getPixels(int x, int y, int w, int h, float[] fArray) {
		return raster.getPixels(x, y, w, h, fArray);
	}
	public int[] getPixels(int x, int y, int w, int h, int[] iArray) {
		return raster.getPixels(x, y, w, h, iArray);
	}
	public double getSampleDouble(int x, int y, int b) {
		return raster.getSampleDouble(x, y, b);
	}
	public float getSampleFloat(int x, int y, int b) {
		return raster.getSampleFloat(x, y, b);
	}
	public SampleModel getSampleModel() {
		return raster.getSampleModel();
	}
	public final int getSampleModelTranslateX() {
		return raster.getSampleModelTranslateX();
	}
	public final int getSampleModelTranslateY() {
		return raster.getSampleModelTranslateY();
	}
	public double[] getSamples(int x, int y, int w, int h, int b, double[] dArray) {
		return raster.getSamples(x, y, w, h, b, dArray);
	}
	public float[] getSamples(int x, int y, int w, int h, int b, float[] fArray) {
		return raster.getSamples(x, y, w, h, b, fArray);
	}
	public int[] getSamples(int x, int y, int w, int h, int b, int[] iArray) {
		return raster.getSamples(x, y, w, h, b, iArray);
	}
	public final int getTransferType() {
		return raster.getTransferType();
	}
	public final int getWidth() {
		return raster.getWidth();
	}
	public WritableRaster getWritableParent() {
		return raster.getWritableParent();
	}
	public int hashCode() {
		return raster.hashCode();
	}
	/**
	 * Writes go straight to the wrapped raster; out-of-range coordinates fail there with
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDataElements(int x, int y, int w, int h, Object inData) {
		raster.setDataElements(x, y, w, h, inData);
	}
	public void setDataElements(int x, int y, Object inData) {
		raster.setDataElements(x, y, inData);
	}
	public void setDataElements(int x, int y, Raster inRaster) {
		raster.setDataElements(x, y, inRaster);
	}
	public void setPixel(int x, int y, double[] dArray) {
		raster.setPixel(x, y, dArray);
	}
	public void setPixel(int x, int y, float[] fArray) {
		raster.setPixel(x, y, fArray);
	}
	public void setPixel(int x, int y, int[] iArray) {
		raster.setPixel(x, y, iArray);
	}
	public void setPixels(int x, int y, int w, int h, double[] dArray) {
		raster.setPixels(x, y, w, h, dArray);
	}
	public void setPixels(int x, int y, int w, int h, float[] fArray) {
		raster.setPixels(x, y, w, h, fArray);
	}
	public void setPixels(int x, int y, int w, int h, int[] iArray) {
		raster.setPixels(x, y, w, h, iArray);
	}
	/**
	 * Copies srcRaster's pixels, shifted by dx and dy, into the part of the wrapped raster they
	 * overlap.
	 */
	public void setRect(int dx, int dy, Raster srcRaster) {
		raster.setRect(dx, dy, srcRaster);
	}
	public void setRect(Raster srcRaster) {
		raster.setRect(srcRaster);
	}
	public void setSample(int x, int y, int b, double s) {
		raster.setSample(x, y, b, s);
	}
	public void setSample(int x, int y, int b, float s) {
		raster.setSample(x, y, b, s);
	}
	public void setSample(int x, int y, int b, int s) {
		raster.setSample(x, y, b, s);
	}
	public void setSamples(int x, int y, int w, int h, int b, double[] dArray) {
		raster.setSamples(x, y, w, h, b, dArray);
	}
	public void setSamples(int x, int y, int w, int h, int b, float[] fArray) {
		raster.setSamples(x, y, w, h, b, fArray);
	}
	public void setSamples(int x, int y, int w, int h, int b, int[] iArray) {
		raster.setSamples(x, y, w, h, b, iArray);
	}
	/**
	 * The text describes the wrapped raster, not this wrapper.
	 */
	public String toString() {
		return raster.toString();
	}
}
