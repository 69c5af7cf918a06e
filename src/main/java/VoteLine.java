import java.awt.geom.Line2D;

/**
 * Line from Hough transform with count of votes.
 */
public class VoteLine implements Comparable<VoteLine> {
	private double theta;
	private double rho;
	private int votes; 
    private int cellX;
    private int cellY;
    final HoughTransform hough;
	/**
	 * Constructs {@code VoteLine}.
	 * 
	 * @param hough - the transform the line belongs to
     * @param theta - the normal theta angle of the line
     * @param rho -   the distance of the line from the image center
     * @param votes - the number of Hough votes
	 */

	public VoteLine(HoughTransform hough, double theta, double rho, int votes) {
        this.hough = hough;
		this.theta = theta;
		this.rho = rho;
		this.votes = votes;
	}
    public void setCell(int theta, int rho) {
        this.cellX = theta;
        this.cellY = rho;
    }
    public int getCellX() {
        return cellX;
    }
    public int getCellY() {
        return cellY;
    }
	public double getTheta() {
		return theta;
	}

	public double getRho() {
		return rho;
	}

	/**
	 * Returns votes count of this {@code VoteLine}.
	 * @return votes count
	 */
	public int getVotes() {
		return votes;
	}

	/** {@inheritDoc} 
	 * Comparing result is revers of votes count result.
	 **/
	@Override
	public int compareTo(VoteLine o) {
		if (votes > o.votes) {
			return -1;
		} else if (votes < o.votes) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public String toString() {
		return String.format(toStringFormat, VoteLine.class.getSimpleName(), theta, rho, votes);
	}

    public Line2D.Double toLine() {
        double l = hough.maxRadius / 2;
        // theta is angle of normal, have to turn 90 degrees to the right for lines
        double nx = rho * Math.cos(theta);
        double ny = rho * Math.sin(theta);
        double x = hough.centerX + nx;
        double y = hough.centerY + ny;
        return new Line2D.Double(x - Math.sin(theta) * l, y + Math.cos(theta) * l, x + Math.sin(theta) * l, y - Math.cos(theta) * l);
    }

    public MyV intersectWith(VoteLine ln2) {
        VoteLine ln1 = this;
        double th1 = ln1.getTheta();
        double th2 = ln2.getTheta();
        if (th1 == th2)
            return null;
        double r1 = ln1.getRho();
        double r2 = ln2.getRho();
        double x, y;
        double t = 1.0 / Math.sin(th2 - th1);
        x = t * (r1 * Math.sin(th2) - r2 * Math.sin(th1));
        y = t * (r2 * Math.cos(th1) - r1 * Math.cos(th2));
        return new MyV(hough.centerX + x, hough.centerY + y);
    }
    public double distanceTo(MyV v) {
        MyV dir = new MyV(Math.cos(getTheta()), Math.sin(getTheta()));
        MyV p = new MyV(hough.centerX, hough.centerY).add(dir.scale(getRho()));
        return Math.abs(dir.dot(v.subtract(p))); 
    }

    static int votesOf(VoteLine line) {
        return line.votes;
    }

    static double setTheta(VoteLine line, double theta) {
        line.theta = theta;
        return theta;
    }

    static double setRho(VoteLine line, double rho) {
        line.rho = rho;
        return rho;
    }

    static int setVotes(VoteLine line, int votes) {
        line.votes = votes;
        return votes;
    }

    private static final String toStringFormat;
    static {
        toStringFormat = decode("");
    }

    // XOR cipher with a five-char key
    private static String decode(String s) {
        int[] key = {124, 91, 21, 116, 53};
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
