/*
 * Menu action that opens a help file with the desktop's default application. The file name and the
 * error message come from a two-entry string table, which a static initializer builds when the
 * class is loaded by XOR-decoding two strings.
 */
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class HelpAction extends AbstractAction {
	final Main mainFrame;
	private static final String[] strings;

	// Decodes the string table.
	static {
		// The decoded entries are collected here and published to strings only after both slots
		// are filled.
		String[] decoded = new String[2];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		// Because next starts at -1, the first pass takes the default branch: it fills slot 0,
		// moves to index 1 and sets next to 0. The second pass then takes case 0, fills slot 1 and
		// leaves the outer loop.
		int next = -1;
		outer: while (true) {
			int stage = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			// State 0 decodes one character and state 1 checks whether the end of the buffer has
			// been reached.
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int offset = position;
					while (true) {
						char ch = work[offset];
						int key;
						// The key cycles with position % 5, so the sixth character uses the same
						// key as the first.
						switch (position % 5) {
						case 0:
							key = 108;
							break;
						case 1:
							key = 4;
							break;
						case 2:
							key = 112;
							break;
						case 3:
							key = 38;
							break;
						default:
							key = 101;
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
					switch (stage) {
					case 0:
						target[index] = value;
						strings = decoded;
						break outer;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						next = 0;
						continue outer;
					}
				}
				state = 0;
			}
		}
	}

	HelpAction(Main mainFrame, String name, Icon icon) {
		super(name, icon);
		this.mainFrame = mainFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// strings[1] is the file handed to the platform's default application.
			Desktop.getDesktop().open(new File(strings[1]));
		} catch (IOException ex) {
			Main.getLogger().logError(strings[0], ex);
		}
	}
}
