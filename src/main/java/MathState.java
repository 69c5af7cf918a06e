/**
 * Holds one public static int that any class may read or write.
 */
class MathState {
	public static int level;
}
