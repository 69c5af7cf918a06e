import com.jgoodies.forms.builder.ButtonBarBuilder2;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SwingHelper {
	private static final String[] strings;

	// Decodes the XOR-encoded string table.
	static {
		String[] encoded = { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] ac = encoded[n].toCharArray();
			int k = 0;
			while (k < ac.length) {
				char c2;
				switch (k % 5) {
				case 0:
					c2 = '-';
					break;
				case 1:
					c2 = 'T';
					break;
				case 2:
					c2 = '\u000B';
					break;
				case 3:
					c2 = 'E';
					break;
				default:
					c2 = 'N';
					break;
				}
				ac[k] = (char) (ac[k] ^ c2);
				k++;
			}
			decoded[n] = new String(ac).intern();
		}
		strings = decoded;
	}

	public static void showPanel(JPanel panel) {
		showPanelWithTitle(panel, strings[1]);
	}

	public static void showPanelWithTitle(JPanel panel, String t) {
		boolean flag = FlaggedException.flag;
		JFrame window = new JFrame(t);
		try {
			window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			window.setContentPane(panel);
			window.pack();
			window.setVisible(true);
			centerComponent(window);
			if (Main.counter == 0)
				return;
		} catch (FlaggedException e) {
			try {
				throw e;
			} catch (FlaggedException e2) {
				throw e2;
			}
		}
		FlaggedException.flag = !flag;
	}

	public static void centerComponent(Component component) {
		boolean flag = FlaggedException.flag;
		Dimension dim = component.getSize();
		Dimension screenSize = component.getToolkit().getScreenSize();
		component.setLocation((screenSize.width - dim.width) / 2,
				(screenSize.height - dim.height) / 2);
		if (flag)
			Main.counter += 1;
	}

	public static DefaultFormBuilder createFormBuilder() {
		return new DefaultFormBuilder(new FormLayout(strings[0]));
	}

	public static Component createButtonBar(JComponent... buttons) {
		ButtonBarBuilder2 builder = ButtonBarBuilder2.createLeftToRightBuilder();
		builder.addButton(buttons);
		return builder.getPanel();
	}

	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(strings[4]);
		} catch (Exception ioe) {
		}
	}

	public static void ensureLookAndFeel() {
		Object ss= System.getProperties().get(strings[2]);
		try {
			if (!ss.equals(strings[3]))
				setLookAndFeel();
		} catch (FlaggedException e) {
			throw e;
		}
	}
}
