/**
 * Mutable pair of ints; the constructor stores top as first and left as second.
 */
class IntPair {
	public int first, second;

	public IntPair(int top, int left) {
		this.first = top;
		this.second = left;
	}
}
