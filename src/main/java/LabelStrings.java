/**
 * Holds six public label texts, each copied from the static STRINGS table in a fixed,
 * non-sequential order: firstLabel takes slot 4, fifthLabel slot 0, and so on. The static
 * initializer fills all six slots when the class loads, before any instance fields are set.
 */
public class LabelStrings {
	public String firstLabel = STRINGS[4];
	public String secondLabel = STRINGS[1];
	public String thirdLabel = STRINGS[2];
	public String fourthLabel = STRINGS[5];
	public String fifthLabel = STRINGS[0];
	public String sixthLabel = STRINGS[3];

	private static final String STRINGS[] = new String[6];

	// XOR-decodes the label texts
	static {
		for (int n = 0; n < STRINGS.length; n++) {
			char[] chars = "".toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 45;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			} while (i < chars.length);
			STRINGS[n] = new String(chars).intern();
		}
	}
}
