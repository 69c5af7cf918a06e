/*
 * Lays out a pattern of small quadrilaterals defined in a unit square, maps each one onto the
 * quadrilateral given by four corner points, and returns them as integer AWT polygons. addShapesTo
 * appends them to a caller's list. The margin sets both the outer border and the thickness of the
 * top and bottom rows.
 */
import java.awt.Polygon;
import java.util.List;

class ShapeLayout
{
    private MyV[] corners;

    private double margin;

    final Batch batch;

    public ShapeLayout(Batch batch, MyV[] corners, double margin)
    {
        this.batch = batch;
        this.corners = corners;
        this.margin = margin;
    }

    private void addShapes(List<Polygon> result)
    {
        boolean flag = MyV.counter != 0;

        // There are twelve cells per row or column, and each quad takes 80% of its step, leaving a
        // gap between neighbours.
        int n = 12;

        // With a margin of 0.1, this gives 0.8/12 ≈ 0.067 per cell along the top and bottom rows.
        double inc = (1.0 - 2 * margin) / n;

        double w = margin;
        double h = margin;

        // top
        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(margin + i * inc, margin, inc * 0.8, w));
            if (flag)
                break;
        }

        // bottom
        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(margin + i * inc, 1 - margin - w, inc
                * 0.8,
                h));
            if (flag)
                break;
        }

        w = margin;
        h = margin;

        // Columns fit between the top and bottom rows: the step is (1 - 6*margin)/12, so a margin
        // of 0.1 gives 0.4/12 ≈ 0.033, starting at y = 3*margin.
        inc = (1.0 - 2 * margin - 2 * w - 2 * h) / n;

        // vertical columns at fixed positions
        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(0.2, margin + w + h + i * inc, w, inc * 0.8));
            if (flag)
                break;
        }

        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(0.4, margin + w + h + i * inc, w, inc * 0.8));
            if (flag)
                break;
        }

        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(0.6, margin + w + h + i * inc, w, inc * 0.8));
            if (flag)
                break;
        }

        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(0.75, margin + w + h + i * inc, w, inc * 0.8));
            if (flag)
                break;
        }

        // shorter column, offset by half a step
        for (int i = 0; i < n - 1; i++)
        {
            // This column has eleven cells, shifted by half a step so they sit level with the gaps
            // of the neighbouring columns.
            result.add(makeQuad(0.85, inc / 2 + margin + w + h + i * inc, w,
                inc * 0.8));
            if (flag)
                break;
        }

        // right
        for (int i = 0; i < n; i++)
        {
            result.add(makeQuad(1 - margin - w, margin + w + h + i * inc, w,
                inc * 0.8));
            if (flag)
                break;
        }
    }

    private Polygon makeQuad(double x, double y, double w, double h)
    {
        Polygon result = new Polygon();
        MyV p = transform(x, y);
        // Vertices go (x,y), (x+w,y), (x+w,y+h), (x,y+h), and each mapped coordinate is truncated
        // to int.
        result.addPoint((int) p.x, (int) p.y);
        p = transform(x + w, y);
        result.addPoint((int) p.x, (int) p.y);
        p = transform(x + w, y + h);
        result.addPoint((int) p.x, (int) p.y);
        p = transform(x, y + h);
        result.addPoint((int) p.x, (int) p.y);
        return result;
    }

    private MyV transform(double u, double v)
    {
        // Maps (u, v) from the unit square onto the corners. It first takes the point a fraction v
        // of the way from corners[0] to corners[2], and likewise from corners[1] to corners[3]. It
        // then takes the point a fraction u of the way between those two points, so (0,0) maps to
        // corners[0] and (1,1) maps to corners[3].
        MyV ad = corners[2].subtract(corners[0]).scale(v).add(corners[0]);

        MyV bc = corners[3].subtract(corners[1]).scale(v).add(corners[1]);
        return bc.subtract(ad).scale(u).add(ad);
    }

    static void addShapesTo(ShapeLayout layout,
        List result)
    {
        layout.addShapes(result);
    }
}
