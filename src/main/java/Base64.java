/**
 * Base64 notation as Base64OutputStream and the licence check use it.
 * Options: 1 encode, 0 decode, 8 break lines; the alphabet is the same for all.
 *
 * @see Base64OutputStream
 */
public class Base64 {
	private static final byte[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final byte EQUALS_SIGN = (byte) '=';
	private static final byte[] DECODABET = new byte[128];

	static {
		java.util.Arrays.fill(DECODABET, (byte) -9);
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODABET[ALPHABET[i]] = (byte) i;
		}
		DECODABET[EQUALS_SIGN] = -1;
		DECODABET[' '] = -5;
		DECODABET['\t'] = -5;
		DECODABET['\n'] = -5;
		DECODABET['\r'] = -5;
		DECODABET['\f'] = -5;
	}

	/**
	 * Decodes Base64 text; white space in it is skipped.
	 */
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}

	/**
	 * @return for each 7-bit character: its value 0..63, -1 for '=', -5 for
	 *         white space, -9 for anything else
	 */
	public static byte[] getDecodabet(int options) {
		return DECODABET;
	}

	/**
	 * Encodes the first numSigBytes (1 to 3) bytes of in as four characters,
	 * padded with '='.
	 *
	 * @return out4
	 */
	public static byte[] encode3to4(byte[] out4, byte[] in, int numSigBytes, int options) {
		int bits = 0;
		for (int i = 0; i < 3; i++) {
			bits = (bits << 8) | (i < numSigBytes ? in[i] & 0xff : 0);
		}
		for (int i = 0; i < 4; i++) {
			out4[i] = i <= numSigBytes ? ALPHABET[(bits >>> (18 - 6 * i)) & 0x3f] : EQUALS_SIGN;
		}
		return out4;
	}

	/**
	 * Decodes four characters of src from srcOff into dest at destOff.
	 *
	 * @return the number of bytes decoded: 1 to 3
	 */
	public static int decode4to3(byte[] src, int srcOff, byte[] dest, int destOff, int options) {
		int count = src[srcOff + 2] == EQUALS_SIGN ? 1 : src[srcOff + 3] == EQUALS_SIGN ? 2 : 3;
		int bits = 0;
		for (int i = 0; i < 4; i++) {
			bits = (bits << 6) | (i <= count ? DECODABET[src[srcOff + i]] : 0);
		}
		for (int i = 0; i < count; i++) {
			dest[destOff + i] = (byte) (bits >>> (16 - 8 * i));
		}
		return count;
	}
}
