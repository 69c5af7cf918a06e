/*
 * A 2D point or vector of doubles, written to XML as the attributes x and y; add, subtract, scale
 * and divide return new instances and leave this one unchanged.
 */
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class MyV {
	@XmlAttribute
	public double x;
	@XmlAttribute
	public double y;

	private static final String MESSAGE = decode("");

	public MyV() {
		x = 0;
		y = 0;
	}

	public MyV(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public MyV(double[] v) {
		// The array must hold exactly two values, x then y; any other length throws AppException.
		if (v.length != 2)
			throw new AppException(MESSAGE);
		x = v[0];
		y = v[1];
	}

	public MyV add(MyV v) {
		return new MyV(x + v.x, y + v.y);
	}

	public MyV subtract(MyV v) {
		return new MyV(x - v.x, y - v.y);
	}
	
	public double dot(MyV o) {
		return x * o.x + y * o.y;
	}

	@Override
	public MyV clone() {
		return new MyV(x, y);
	}

	public MyV scale(double s) {
		return new MyV(x * s, y * s);
	}

	public MyV divide(double d) {
		// Dividing multiplies by 1/d, so a d of 0 gives infinite or NaN coordinates.
		return scale(1 / d);
	}

	@Override
	public String toString() {
		return "" + x + "" + y + "";
	}

	public double distance(MyV o) {
		// Euclidean distance: from (0,0) to (3,4) it gives 5.
		return Math.sqrt(Math.pow(x - o.x, 2) + Math.pow(y - o.y, 2));
	}

	public double[] toArray() {
		return new double[] { x, y };
	}

	public static int counter;

	/*
	 * XOR-decodes an embedded string
	 */
	private static String decode(String s) {
		// Each character is XORed with one of five keys, chosen by its index modulo 5, and the
		// result is interned.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 4;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 18;
				break;
			case 3:
				key = 89;
				break;
			default:
				key = 28;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
