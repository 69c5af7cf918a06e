/**
 * Mutable pair of ints with public fields; equality stays Object identity.
 */
class IntPair2 {
	public int first,second;
	public IntPair2(int a, int b) {
		first=a; second=b;
	}
}
