/**
 * Pairs a grid cell (row and column) with a score; compareTo orders by score in ascending order,
 * so sorting ranks the cells from lowest score.
 */
class ScoredValue implements Comparable<ScoredValue> {
	private int row;
	private int column;
	private Double value;

	public ScoredValue(int r, int c, double v) {
		row = r;
		column = c;
		value = v;
	}

	@Override
	public int compareTo(ScoredValue o) {
		return value.compareTo(o.value);
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
	
	public double getValue(){
		return value;
	}
}
