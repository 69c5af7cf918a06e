/**
 * One global int counter, public and static, starting at zero.
 */
class DebugCounter {
	public static int count;
}
