/**
 * One global int switch, public and static, starting at zero.
 */
class DragFlags {
	public static int fallThrough;
}
