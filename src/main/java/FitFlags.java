/**
 * Two global boolean switches, public and static, both starting false.
 */
class FitFlags {
	public static boolean breakFlag;
	public static boolean debugToggle;
}
