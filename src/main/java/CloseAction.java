/*
 * A Swing action whose handler disposes the AboutDialog it was built with. Its display name is the
 * NAME constant, which the static initializer sets once.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction {
	final AboutDialog dialog;

	private CloseAction(AboutDialog dialog) {
		super(NAME);
		this.dialog = dialog;
	}
	/**
	 * Package-visible entry point that delegates to the private constructor. The EmptyMarker
	 * argument is never read; it only tells this overload apart from the other one.
	 */
	CloseAction(AboutDialog dialog, EmptyMarker access) {
		this(dialog);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Disposing closes the dialog and frees its native window resources.
		dialog.dispose();
	}
	private final static String NAME;

	// XOR-decodes the action name
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 13;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 108;
				break;
			case 3:
				key = 65;
				break;
			default:
				key = 23;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		NAME = new String(chars).intern();
	}
}
