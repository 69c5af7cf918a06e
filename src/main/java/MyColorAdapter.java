/*
 * Converts an AWT Color to the r, g and b attributes of MyColorType for XML and back; alpha is not
 * carried, so rebuilt colours are opaque.
 */
import java.awt.Color;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class MyColorAdapter extends XmlAdapter<MyColorType, Color> {

	@Override
	public MyColorType marshal(Color v) {
		MyColorType mc = new MyColorType();
		mc.r = v.getRed();
		mc.g = v.getGreen();
		mc.b = v.getBlue();
		return mc;
	}

	@Override
	public Color unmarshal(MyColorType v) {
		return new Color(v.r, v.g, v.b);
	}
}
