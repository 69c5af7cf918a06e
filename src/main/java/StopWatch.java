public class StopWatch
{
	private LoggerWrapper owner;

	private String label;

	private long startMillis;

	private long stopMillis;

	// Encoded text constants, decoded once when the class is loaded.
	private static final String[] TEXTS = { decode(""), decode(""), decode(""), decode("") };

	public StopWatch(LoggerWrapper owner)
	{
		this.owner = owner;
	}

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 4;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 11;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 95;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 *  Diese Methode beginnt mit dem im Aufruf angegebenen Namen eine neue
	 *  Zeit-Messung und merkt sich zusaetzlich den Beginn der
	 *  Gesamt-Messung, die mit stop() endet.
	 */
	public void start(String label)
	{
		stopMillis = System.currentTimeMillis();
		begin(label);
	}

	/**
	 *  Diese Methode beginnt mit dem im Aufruf angegebenen Namen eine neue
	 *  Zeit-Messung.
	 */
	public void begin(String label)
	{
		this.label = label;
		startMillis = System.currentTimeMillis();
	}

	/**
	 *  Diese Methode beendet die mit dem letzten begin()-Aufruf begonnene
	 *  Zeit-Messung und berechnet die Dauer seit dem letzten start()-Aufruf.
	 */
	public void stop()
	{
		logElapsed();
		long now = System.currentTimeMillis();
		long pause = now - stopMillis;
		String message = TEXTS[3] + pause + TEXTS[2];
		owner.logDebug(message);
	}

	public void logElapsed()
	{
		long now = System.currentTimeMillis();
		long elapsed = now - startMillis;
		String message = TEXTS[0] + label + TEXTS[1] + elapsed + TEXTS[2];
		owner.logDebug(message);
	}

	public void lap(String string)
	{
		logElapsed();
		begin(string);
	}
}
