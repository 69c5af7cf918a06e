/**
 * Logs every uncaught throwable as fatal. An OutOfMemoryError first gets a tagged entry, then
 * stops there unless ErrorReporter.errorShown is set.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String tag;
	private static final LoggerWrapper log;

	static {
		tag = decode("");
		log = ErrorReporter.getLogger(decode(""));
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (e instanceof OutOfMemoryError) {
			log.logFatal(tag, e);
			if (!ErrorReporter.errorShown)
			    return;
		}
	    log.logFatal(e, e);
	}

	// XOR cipher with a five-char key
	private static String decode(String s) {
		int[] key = {47, 75, 64, 21, 28};
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
}
