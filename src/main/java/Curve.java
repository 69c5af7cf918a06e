import java.awt.Graphics;

public abstract class Curve {

    public static boolean stopEarly = false;

    public abstract MyV pointAt(double worldDistance);

    /**
     * Evaluates the curve between 0 and 1
     * @param t The value between 0 and 1 which determines which particular point on the curve should be calculated
     */
    protected abstract MyV evaluate(double t);

    public abstract double getLength();

    public void draw(Graphics g) {
        boolean flag = Curve.stopEarly;
        int subdivs = 300;  // the number of line segments drawn
        for (int i = 0; i < subdivs; ++i) {
            double t1 = (double) i / subdivs;
            double t2 = (double) (i + 1) / subdivs;

            MyV v1 = this.evaluate(t1);
            MyV v2 = this.evaluate(t2);
            g.drawLine((int) v1.x, (int) v1.y, (int) v2.x, (int) v2.y);
            if (flag) {
                return;
            }
        }
    }
}
