/*
 * Holds one colour as three integer attributes r, g and b, the XML form that MyColorAdapter writes
 * and reads.
 */
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class MyColorType {
	@XmlAttribute
	public int r;
	@XmlAttribute
	public int g;
	@XmlAttribute
	public int b;
}
