/**
 * <code>PixelPosition</code> represents a single pixel in an image.
 * <code>PixelPositions</code> are commonly returned by pixel iterators.
 * 
 */
public class PixelPosition {
	/**
	 * The pixel's row
	 */
	public int row;
	/**
	 * The pixel's column
	 */
	public int column;

	/**
	 * The pixel's band
	 */
	public int band;

	public static boolean debugToggle = false;

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[3];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		outer: while (true) {
			int stage = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int offset = position;
					while (true) {
						char ch = work[offset];
						int key;
						switch (position % 5) {
						case 0:
							key = 98;
							break;
						case 1:
							key = 107;
							break;
						case 2:
							key = 71;
							break;
						case 3:
							key = 56;
							break;
						default:
							key = 95;
							break;
						}
						work[offset] = (char) (ch ^ key);
						position++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= position) {
					String value = new String(buffer).intern();
					switch (stage) {
					case 0:
						target[index] = value;
						target = decoded;
						index = 2;
						encoded = "";
						next = 1;
						continue outer;
					case 1:
						target[index] = value;
						strings = decoded;
						break outer;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						next = 0;
						continue outer;
					}
				}
				state = 0;
			}
		}
	}

	/**
	 * Compares this PixelPosition with another PixelPosition by column and row.
	 * 
	 * @param other
	 *            The other pixel to which we are comparing this one.
	 * @return True if and only if this pixel's column is lower, or the columns
	 *         are equal and this pixel's row is lower.
	 */
	public boolean isBefore(PixelPosition other) {
		return (this.column < other.column)
				|| ((this.column == other.column) && (this.row < other.row));
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof PixelPosition) {
			PixelPosition other2 = (PixelPosition) other;
			return other2.column == this.column && other2.row == this.row
					&& other2.band == this.band;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.row * 1000 + this.column;
	}

	/**
	 * Constructs a PixelPosition specifying the column, row, and band
	 * components.
	 */
	public PixelPosition(int column, int row, int band) {
		super();

		this.column = column;
		this.row = row;
		this.band = band;
	}

	public PixelPosition(PixelPosition pP) {
		this(pP.column, pP.row, pP.band);
	}

	/**
	 * Constructs a PixelPosition with all components zeroed.
	 */
	public PixelPosition() {
		this(0, 0);
	}

	/**
	 * Constructs a PixelPosition specifying the column and row. The band
	 * component is zeroed.
	 */
	public PixelPosition(int c, int r) {
		this(c, r, 0);
	}

	/**
	 * @return the row.
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @return the column.
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * @return the band.
	 */
	public int getBand() {
		return band;
	}

	public double distanceTo(PixelPosition pP) {
		int a = pP.row - this.row;
		int b = pP.column - this.column;
		return Math.sqrt(a * a + b * b);
	}

	@Override
	public String toString() {
		return strings[2] + this.column + strings[0] + this.row + strings[1]
				+ this.band + ")";
	}

}
