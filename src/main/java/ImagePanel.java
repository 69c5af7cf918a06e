/*
 * Displays two equally sized images side by side, scaled down to fit the panel, with a translucent
 * blue rectangle over each and two square handles on the left one. The rectangle geometry lives in
 * the margin and region-size fields. The mouse listeners registered in the constructor reach those
 * fields and the drag state only through the static accessors at the end, so each change shows on
 * the next repaint. Mouse points are mapped to image pixels with the scale computed by the most
 * recent paint.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel
    extends JPanel
{
    private static LoggerWrapper log = ErrorReporter
        .getLogger(ImagePanel.class.getName());

    private Dimension imageSize;

    private Dimension preferredSize = new Dimension(800, 600);

    private BufferedImage[] images;

    private int regionWidth, regionHeight, imageWidth, imageHeight;

    // Margin from the box corners from the images edges.
    private int marginX, marginY;

    private double scale;

    private Point dragPoint = null;

    private int dragOffset;

    public ImagePanel(BufferedImage[] images)
    {
        super();
        int level = ViewState.level;

        this.images = images;

        // Only the first image's size is measured; the second is drawn at x = imageWidth, so both
        // should share that size.
        imageWidth = images[0].getWidth();
        imageHeight = images[0].getHeight();

        // Doubling the width because both images are displayed side by side
        imageSize = new Dimension(imageWidth * 2, imageHeight);

        marginY = 50;
        marginX = 50;

        // Worked example: a 400x300 image with 50-pixel margins gives a 300x200 region whose
        // top-left corner is at (50, 50).
        regionWidth = imageWidth - 2 * marginX;
        regionHeight = imageHeight - 2 * marginY;

        addMouseListener(new RectangleSelectionListener(this));
        addMouseMotionListener(new DragListener(this));
        if (Main.level != 0)
        {
            level++;
            ViewState.level = level;
        }
    }

    /**
     * Each rectangle is in its own image's coordinates: the first keeps its right edge at
     * imageWidth - marginX as its width changes, and the second keeps its left edge at marginX.
     */
    public Rectangle[] getRegions()
    {
        return new Rectangle[] {
            new Rectangle(imageWidth - regionWidth - marginX, marginY,
                regionWidth, regionHeight),
            new Rectangle(marginX, marginY,
                regionWidth, regionHeight) };
    }

    /**
     * Divides by the scale of the last paint and rounds by adding 0.5; scale stays zero until
     * paintComponent first runs.
     */
    private Point toImagePoint(Point p)
    {
        return new Point((int) (p.x / scale + 0.5), (int) (p.y / scale + 0.5));
    }

    private Rectangle[] getHandles()
    {
        // Divided by the scale so handles stay about 20 screen pixels; at scale 0.5 they are 40
        // image pixels.
        int hs = (int) (20 / scale); // Handle size

        // The first handle sits on the left region's top-left corner, and the second sits just
        // inside its bottom-right corner.
        return new Rectangle[] {
            new Rectangle(imageWidth - regionWidth - marginX, marginY, hs, hs),
            new Rectangle(imageWidth - marginX - hs, regionHeight + marginY
                - hs, hs, hs) };
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        int level = ViewState.level;
        super.paintComponent(g);

        Dimension sz = getSize();

        // Fits by whichever dimension is tighter and caps the scale at 1, so images are never
        // enlarged; for example, two 800x600 images (1600x600) in an 800x600 panel give a ratio of
        // 2.67 > 1.33, so the scale is 800/1600 = 0.5.
        if (imageSize.width / (double) imageSize.height > sz.width
            / (double) sz.height)
        {
            scale = Math.min(sz.width / (double) imageSize.width, 1);
            if (level != 0)
            {
                Main.level++;
                scale = Math.min(sz.height / (double) imageSize.height, 1);
            }
        }
        else
        {
            scale = Math.min(sz.height / (double) imageSize.height, 1);
        }

        Graphics2D g2d = (Graphics2D) g;

        // Paint the images
        g2d.scale(scale, scale);
        g2d.drawImage(images[0], 0, 0, this);
        g2d.drawImage(images[1], images[0].getWidth(), 0, this);

        // 3/scale keeps the outline about 3 screen pixels wide after scaling; the cast truncates,
        // so scale 0.7 gives a width of 4.
        g2d.setStroke(new BasicStroke((int) (3 / scale)));

        Rectangle r1 = new Rectangle(imageWidth - regionWidth - marginX,
            marginY, regionWidth, regionHeight);
        // Offset by imageWidth so it lands on the second image, which is drawn starting at that x.
        Rectangle r2 = new Rectangle(imageWidth + marginX, marginY,
            regionWidth, regionHeight);

        g2d.setColor(new Color(0f, 0f, 1f, 0.2f));
        g2d.fill(r1);
        g2d.fill(r2);
        g2d.setColor(Color.BLUE);
        g2d.draw(r1);
        g2d.draw(r2);

        g2d.fill(getHandles()[0]);
        g2d.fill(getHandles()[1]);
    }

    @Override
    public Dimension getPreferredSize()
    {
        // The same fixed 800x600 is also reported as the minimum, so layouts are asked not to
        // shrink the panel below it.
        return preferredSize;
    }

    @Override
    public Dimension getMinimumSize()
    {
        return preferredSize;
    }

    /**
     * These static accessors give the listener classes read and write access to private state;
     * each setter or adjuster returns the field's new value.
     */
    static Point setDragPoint(ImagePanel panel, Point newPoint)
    {
        return panel.dragPoint = newPoint;
    }

    static Point mapPoint(ImagePanel panel, Point p)
    {
        return panel.toImagePoint(p);
    }

    static Point getDragPoint(ImagePanel panel)
    {
        return panel.dragPoint;
    }

    static LoggerWrapper getLog()
    {
        return log;
    }

    static Rectangle[] getHandlesOf(ImagePanel panel)
    {
        return panel.getHandles();
    }

    static int setDragOffset(ImagePanel panel, int dragOffset)
    {
        return panel.dragOffset = dragOffset;
    }

    static int getDragOffset(ImagePanel panel)
    {
        return panel.dragOffset;
    }

    static int shrinkWidth(ImagePanel panel, int amount)
    {
        return panel.regionWidth -= amount;
    }

    static int shiftMarginY(ImagePanel panel, int h)
    {
        return panel.marginY += h;
    }

    static int shrinkHeight(ImagePanel panel, int h)
    {
        return panel.regionHeight -= h;
    }

    static int shrinkMarginX(ImagePanel panel, int h)
    {
        return panel.marginX -= h;
    }

    static int growWidth(ImagePanel panel, int amount)
    {
        return panel.regionWidth += amount;
    }

    static int growHeight(ImagePanel panel, int h)
    {
        return panel.regionHeight += h;
    }
}
