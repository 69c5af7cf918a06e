/*
 * Holds the application preferences (worker thread count, first-run flag, licence key and recent
 * project paths) as a JAXB root element. The annotations sit on the getters, so JAXB reads and
 * writes through the getter and setter pairs, and setThreads validates on load as well. The class
 * extends the JGoodies Model bean base, but its setters assign fields directly without firing
 * change events.
 */
import com.jgoodies.binding.beans.Model;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Settings extends Model {
	private int threads = 1;
	private boolean isFirstRun = true;
	private String licenceKey;
	private List<String> recentProjects = new LinkedList<String>();

	private static final String[] STRINGS = { decode(""), decode("") };

	public Settings() {
		// Every new instance, including the one JAXB creates before reading, starts with one
		// preset recent-project entry.
		recentProjects.add(STRINGS[0]);
	}

	@XmlAttribute(name = "threads")
	public int getThreads() {
		return threads;
	}

	public void setThreads(int threads) throws ExtendedAppException {
		// Only 1 to 8 threads are accepted; 0 or 9, for example, throws and keeps the previous
		// value.
		ExtendedAppException ex = new ExtendedAppException(STRINGS[1]);
		if (threads < 1 | threads > 8)
			throw ex;
		this.threads = threads;
	}

	@XmlAttribute(name = "firstRun")
	public boolean isFirstRun() {
		return isFirstRun;
	}

	public void setFirstRun(boolean isFirstRun) {
		this.isFirstRun = isFirstRun;
	}

	@XmlAttribute(name = "licenceKey")
	public String getLicenceKey() {
		return licenceKey;
	}

	public void setLicenceKey(String newKey) {
		licenceKey = newKey;
	}

	@XmlElement(name = "recentProject")
	public List<String> getRecentProjects() {
		return recentProjects;
	}

	public void setRecentProjects(List<String> recentProjects) {
		this.recentProjects = recentProjects;
	}

	/*
	 * XOR-decodes an embedded string
	 */
	private static String decode(String s) {
		// Each character is XORed with one of five keys chosen by its index modulo 5, and the
		// result is interned.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 89;
				break;
			case 1:
				key = 15;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 90;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

}
