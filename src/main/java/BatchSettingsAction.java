/*
 * Opens the batch settings dialog for the current project, then refreshes the main view and
 * reloads the selected scan into the image panel with the project's options. A failing reload is
 * logged with the tag below, not thrown.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class BatchSettingsAction extends AbstractAction {
    private static final String logTag;
    static {
        logTag = decode("");
    }
	final Main main;
	BatchSettingsAction(Main main, String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		BatchEditDialog dialog = new BatchEditDialog(main, main.project);
		Dialogs.show(main, dialog);
		
		main.updateView();

		try {
			Main.getImagePanel(main).load(main.project.getScans().get(Main.selectedScanIndex(main)), main.project);
		} catch (Exception e1) {
			Main.getLogger().logError(logTag, e1);
		}
	}

	// XOR cipher with a five-char key
	private static String decode(String s) {
		int[] key = {43, 93, 102, 29, 8};
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Each character is XORed with key entry i mod 5, so the key repeats every five
			// characters; XORing twice with it restores the input.
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
}
