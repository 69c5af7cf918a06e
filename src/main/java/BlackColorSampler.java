/*
 * Eagerly created shared ConstantColorSampler that fills out-of-image samples with black; the
 * private constructor keeps it single.
 */
import java.awt.Color;

public class BlackColorSampler extends ConstantColorSampler {
	private BlackColorSampler() {
		super(Color.black);
	}
	public static BlackColorSampler getInstance() { return instance; }

	private static BlackColorSampler instance = new BlackColorSampler();
}
