/*
 * Holds licence data as seven public string fields, bound field by field to a licence XML root
 * element.
 */
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "licence")
public class Licence {
	public String firstname;
	public String lastname;
	public String email;
	public String version;
	public String quantity;
	public String timestamp;
	public String signature;
}
