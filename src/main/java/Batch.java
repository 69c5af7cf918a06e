/*
 * Holds a scan project and stores it as an XML file in the scanned folder through JAXB: scans and
 * white points become child elements, and the seven options and the scan size become root
 * attributes. open either reads that file or builds a new project from the folder's images, and
 * save writes it back. getBackgroundReference samples white points from the first scan only while
 * the list is empty and keeps them for later calls.
 */
import com.jgoodies.binding.list.ArrayListModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The project: the scans of one folder, their options and white points.
 */
@XmlRootElement(name = "project")
@XmlAccessorType(XmlAccessType.FIELD)
public class Batch {
	public static final String FILE_NAME = "project.xml";

	@XmlElement(name = "scan")
	private ArrayListModel<Scan> scans = new ArrayListModel<Scan>();
	@XmlElement(name = "whitepoint")
	private List<WhitePoint> whitePoints = new ArrayList<WhitePoint>();
	@XmlAttribute
	private int scanWidth;
	@XmlAttribute
	private int scanHeight;
	@XmlAttribute
	private boolean rotateImage;
	@XmlAttribute
	private boolean noiseReduction;
	@XmlAttribute
	private boolean skipBackgroundNormalization;
	@XmlAttribute
	private boolean skipSharpening;
	@XmlAttribute
	private boolean fingerRemoval;
	@XmlAttribute
	private boolean skipContrastEnhancement;
	@XmlAttribute
	private boolean grayscale;
	/**
	 * transient keeps the folder out of the XML, so open sets it on both of its paths; save and
	 * getDirectory need a Batch that came from open, since the folder is null otherwise.
	 */
	private transient File directory;

	/**
	 * Opens the folder as a project: from its project file when it has one,
	 * else as a new project of its image files, by name.
	 */
	public static Batch open(File dir) throws Exception {
		File file = new File(dir, FILE_NAME);
		Batch batch;
		if (file.exists()) {
			batch = (Batch) JAXBContext.newInstance(Batch.class).createUnmarshaller().unmarshal(file);
			batch.directory = dir;
			return batch;
		}
		batch = new Batch();
		batch.directory = dir;
		// File.list returns null when dir is no folder or cannot be read, and that case becomes an
		// IOException.
		String[] names = dir.list();
		if (names == null)
			throw new IOException("Not a folder: " + dir);
		Arrays.sort(names);
		List<String> suffixes = Arrays.asList(ImageIO.getReaderFileSuffixes());
		for (String name : names) {
			int dot = name.lastIndexOf('.');
			// dot > 0 skips names that start with a dot or have no dot; the suffix is lower-cased
			// before the match, so both page.JPG and page.jpg count when jpg is a reader suffix.
			if (dot > 0 && suffixes.contains(name.substring(dot + 1).toLowerCase()))
				batch.scans.add(new Scan(batch, name, "scan" + batch.scans.size()));
		}
		if (batch.scans.isEmpty())
			throw new IOException("The folder holds no scan images: " + dir);
		// Only the first image is loaded here: its size becomes the project's scan size, which is
		// not checked against the other scans.
		BufferedImage first = batch.scans.get(0).loadImage();
		batch.scanWidth = first.getWidth();
		batch.scanHeight = first.getHeight();
		batch.scans.get(0).setDefaultCtrlPoints();
		return batch;
	}

	public void save() throws Exception {
		Marshaller marshaller = JAXBContext.newInstance(Batch.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.marshal(this, new File(directory, FILE_NAME));
	}

	public ArrayListModel<Scan> getScans() {
		return scans;
	}

	public List<WhitePoint> getWhitePoints() {
		return whitePoints;
	}

	/**
	 * @return the white points; when there are none, they are sampled first:
	 *         the brightest colour of each shape laid over the outer corners
	 *         of the first scan
	 */
	public List<WhitePoint> getBackgroundReference() throws Exception {
		// Sampling runs only while the list is empty, so once any white point exists, whether
		// sampled or added through getWhitePoints, the list is returned unchanged.
		if (whitePoints.isEmpty()) {
			Scan scan = scans.get(0);
			BufferedImage image = scan.loadImage();
			MyV[] p = scan.getCtrlPoints();
			List<Polygon> shapes = new ArrayList<Polygon>();
			ShapeLayout.addShapesTo(new ShapeLayout(this, new MyV[] { p[0], p[10], p[4], p[13] }, 0.1), shapes);
			Rectangle bounds = new Rectangle(image.getWidth(), image.getHeight());
			for (Polygon shape : shapes) {
				// Clipping to the image keeps getRGB inside it when a shape reaches past an edge;
				// a shape lying wholly outside gives an empty area.
				Rectangle area = shape.getBounds().intersection(bounds);
				int brightest = -1;
				Color colour = null;
				for (int y = area.y; y < area.y + area.height; y++) {
					for (int x = area.x; x < area.x + area.width; x++) {
						// Bounding-box pixels outside the shape score -1 and never beat brightest,
						// which starts at -1; only a strictly brighter pixel replaces the colour,
						// so among equal maxima the first in row order wins.
						int brightness = shape.contains(x, y) ? ImageOps.brightness(image, x, y) : -1;
						if (brightness > brightest) {
							brightest = brightness;
							colour = new Color(image.getRGB(x, y));
						}
					}
				}
				// colour stays null when no pixel of the area lies inside the shape, and that
				// shape then adds no white point; each point sits at the centre of its clipped
				// area.
				if (colour != null)
					whitePoints.add(new WhitePoint(new MyV(area.getCenterX(), area.getCenterY()), colour));
			}
		}
		return whitePoints;
	}

	public Dimension getScanDimension() {
		return new Dimension(scanWidth, scanHeight);
	}

	/**
	 * @return the folder, with a trailing separator
	 */
	public String getDirectory() {
		return directory.getPath() + File.separator;
	}

	public boolean isRotateImage() {
		return rotateImage;
	}

	public void setRotateImage(boolean rotateImage) {
		this.rotateImage = rotateImage;
	}

	public boolean isNoiseReduction() {
		return noiseReduction;
	}

	public void setNoiseReduction(boolean noiseReduction) {
		this.noiseReduction = noiseReduction;
	}

	public boolean isSkipBackgroundNormalization() {
		return skipBackgroundNormalization;
	}

	public void setSkipBackgroundNormalization(boolean skipBackgroundNormalization) {
		this.skipBackgroundNormalization = skipBackgroundNormalization;
	}

	public boolean isSkipSharpening() {
		return skipSharpening;
	}

	public void setSkipSharpening(boolean skipSharpening) {
		this.skipSharpening = skipSharpening;
	}

	public boolean isFingerRemoval() {
		return fingerRemoval;
	}

	public void setFingerRemoval(boolean fingerRemoval) {
		this.fingerRemoval = fingerRemoval;
	}

	public boolean isSkipContrastEnhancement() {
		return skipContrastEnhancement;
	}

	public void setSkipContrastEnhancement(boolean skipContrastEnhancement) {
		this.skipContrastEnhancement = skipContrastEnhancement;
	}

	public boolean isGrayscale() {
		return grayscale;
	}

	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}
}
