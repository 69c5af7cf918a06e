/**
 * <p>Classifies the value of a system property into one of several families.</p>
 */
public class PropertyClassifier
{
    /**
     * These are the type codes returned by getType; UNKNOWN remains when no check matches.
     */
    public static final int UNKNOWN = 0;

    public static final int FAMILY_ONE = 1;

    public static final int FAMILY_TWO = 2;

    public static final int FAMILY_THREE = 3;

    public static final int FAMILY_FOUR = 4;

    private int type;

    // Encoded text constants, decoded once when the class is loaded.
    private static final String[] TEXTS = { decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("") };

    /**
     * XORs each character with a key that cycles through five values by index modulo 5, then
     * interns the result; applying it twice gives back the input.
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public PropertyClassifier()
    {
        boolean flag = Flags.enabled;

        type = UNKNOWN;

        // Reads the system property named by TEXTS[4]; System.getProperty returns null for an
        // unset property, and toLowerCase then throws NullPointerException.
        String value = System.getProperty(TEXTS[4]).toLowerCase();

        // The checks run in order. With Flags.enabled false, the first match returns, so earlier
        // families win; with it true, every check runs and the last match wins.
        if (value.indexOf(TEXTS[1]) >= 0)
        {
            type = FAMILY_ONE;
            if (!flag)
                return;
        }

        if (value.indexOf(TEXTS[3]) >= 0)
        {
            type = FAMILY_TWO;
            if (!flag)
                return;
        }

        // A match on either of two texts selects FAMILY_THREE.
        if ((value.indexOf(TEXTS[2]) >= 0) || (value.indexOf(TEXTS[5]) >= 0))
        {
            type = FAMILY_THREE;
            if (!flag)
                return;
        }

        if (value.indexOf(TEXTS[0]) >= 0)
        {
            type = FAMILY_FOUR;
        }
    }

    public int getType()
    {
        return type;
    }
}
