/*
 * Covers three helpers. The first is Base64OutputStream in both directions: the tests expect
 * option 1 to encode, 0 to decode, and 8 to add line breaks. The second is ListSynchronizer
 * linking two list models. The third is reading a serialized object back through
 * ClassLoaderObjectInputStream, together with ClassNameMapper's mapping of an old class name.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jgoodies.binding.list.ArrayListModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class StreamsAndListsTest {
	private static final String TEXT = "Pages of a book, dewarped and cleaned.";

	/**
	 * Closes the stream before taking the bytes, so that anything the stream still holds reaches
	 * result first.
	 */
	private static byte[] through(int options, byte[] data) throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		Base64OutputStream out = new Base64OutputStream(result, options);
		out.write(data);
		out.close();
		return result.toByteArray();
	}

	@Test
	public void base64StreamEncodesAndDecodes() throws IOException {
		byte[] encoded = through(1, TEXT.getBytes(StandardCharsets.UTF_8));
		String text = new String(encoded, StandardCharsets.US_ASCII);
		assertEquals(TEXT, new String(java.util.Base64.getDecoder().decode(text), StandardCharsets.UTF_8));
		assertEquals(TEXT, new String(through(0, encoded), StandardCharsets.UTF_8));
		assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8), Base64.decode(text));
	}

	@Test
	public void base64StreamBreaksLinesAndRefusesForeignCharacters() throws IOException {
		byte[] data = new byte[100];
		String text = new String(through(1 | 8, data), StandardCharsets.US_ASCII);
		// The 100 bytes encode to 34 groups of 4, which is 136 characters, so the first break is
		// expected at index 76.
		assertEquals(76, text.indexOf('\n'));
		// Decoding text that still holds the line break must return the original 100 zero bytes.
		assertArrayEquals(data, through(0, text.getBytes(StandardCharsets.US_ASCII)));
		try {
			// The first four characters make a whole group, and the '*' after them must cause an
			// IOException.
			through(0, "QUJD*".getBytes(StandardCharsets.US_ASCII));
			fail("* is not Base64");
		} catch (IOException expected) {
		}
	}

	@Test
	public void synchronizerKeepsTwoListsEqual() {
		ArrayListModel<String> a = new ArrayListModel<String>(Arrays.asList("x"));
		ArrayListModel<String> b = new ArrayListModel<String>();
		// b starts empty, but after one add to a it must equal [x, y]. This shows that the
		// synchronizer is expected to copy a into b when it is built.
		new ListSynchronizer(a, b);
		a.add("y");
		assertEquals(Arrays.asList("x", "y"), b);
		b.add(1, "z");
		assertEquals(Arrays.asList("x", "z", "y"), a);
		a.set(0, "w");
		// Removal by value from b must also remove y from a.
		b.remove("y");
		assertEquals(Arrays.asList("w", "z"), a);
		assertEquals(a, b);
		// a becomes [w, z, w], and removing index 2 from b must bring a back to [w, z].
		a.add("w");
		b.remove(2);
		assertEquals(Arrays.asList("w", "z"), a);
	}

	@Test
	public void objectStreamReadsBackWhatWasWritten() throws Exception {
		QuadraticFitFunction fit = new QuadraticFitFunction();
		fit.addPoint(1, 2);
		fit.addPoint(3, 5);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(fit);
		out.close();
		// Reads with the test class's own loader, so that QuadraticFitFunction is resolved through
		// it.
		Object read = new ClassLoaderObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()),
				getClass().getClassLoader()).readObject();
		assertArrayEquals(new double[] { 2, 5 }, ((QuadraticFitFunction) read).getYValues(), 0);
		assertEquals("Scan", ClassNameMapper.map("old.project.Scan"));
	}
}
