/**
 * Holds one shared static level value, with no instances or behaviour.
 */
class ViewState {
	public static int level;
}
