/*
 * Menu action that opens the project's export folder through Main.openExportFolder. It logs any
 * failure with a message that its static initializer decodes when the class is loaded.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenExportFolderAction extends AbstractAction {
	final Main mainFrame;
	private static final String errorMessage;

	// Decodes the error message.
	static {
		// Each character is XORed with a key chosen by position % 5, and the result is interned
		// into errorMessage.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length == 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			// State 0 decodes one character and state 1 checks whether the end has been reached.
			if (state == 0) {
				char[] work = buffer;
				int offset = position;
				while (true) {
					char ch = work[offset];
					int key;
					switch (position % 5) {
					case 0:
						key = 72;
						break;
					case 1:
						key = 81;
						break;
					case 2:
						key = 29;
						break;
					case 3:
						key = 11;
						break;
					default:
						key = 10;
						break;
					}
					work[offset] = (char) (ch ^ key);
					position++;
					if (limit != 0) {
						break;
					}
					work = buffer;
					offset = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= position) {
				String value = new String(buffer).intern();
				errorMessage = value;
				break;
			}
			state = 0;
		}
	}

	OpenExportFolderAction(Main u, String name, Icon icon) {
		super(name, icon);
		this.mainFrame = u;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any exception is logged here, not only IOException.
		try {
			Main.getLogger();
			Main.openExportFolder(mainFrame);
		} catch (Exception ex) {
			Main.getLogger().logError(errorMessage, ex);
		}
	}
}
