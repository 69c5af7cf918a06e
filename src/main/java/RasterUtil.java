/**
 * Holds one public static int flag that any class may read or write.
 */
class RasterUtil {
	public static int flag;
}
