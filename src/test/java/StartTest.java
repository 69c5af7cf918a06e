/*
 * Runs the application on a generated two-scan folder and checks what the first start shows: a
 * first-run hint dialog, the loaded project, a cleared first-run flag, a scroll pane on the left
 * of the split pane, and the expected menu items. The project can still be null when the hint
 * appears, so the test polls for it before checking. All windows are disposed at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.junit.Test;

public class StartTest {
	@Test
	public void startOpensTheFolderNamedAndShowsAFirstRunHint() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		// Pointing the home directory at an empty temporary folder makes this start count as a
		// first run, which the hint dialog needs.
		System.setProperty("user.home", home.getPath());
		File dir = ScanImages.folder(new File(home, "book"), 2);
		Main.main(new String[] { dir.getPath() });
		JDialog hint = Gui.waitFor(JDialog.class);
		assertNotNull(Gui.find(hint.getContentPane(), JOptionPane.class, null));
		Main main = null;
		for (Frame frame : Frame.getFrames())
			main = frame instanceof Main ? (Main) frame : main;
		// Polls every 100 ms, for at most 50 tries, which is about 5 seconds.
		for (int i = 0; i < 50 && main.project == null; i++)
			Thread.sleep(100);
		assertEquals(2, main.project.getScans().size());
		assertFalse(main.settings.isFirstRun());
		assertTrue(Main.getSplitPane(main).getLeftComponent() instanceof JScrollPane);
		// The last entry is expected to be a menu item labelled with the folder's absolute path.
		String[] items = { "Open folder...", "Save", "Export pages...", "Open export folder", "Batch settings...",
				"Rotate scans", "Remove scans", "Reset all control points", "Detect control points",
				"Next scan to adjust", "Mark scan", "Zoom", "Help", "Licence...", "About", dir.getAbsolutePath() };
		for (String item : items)
			assertNotNull(item, Gui.menuAction(main, item));
		// Closes every window, so that no frame from this test is found by later tests.
		Gui.disposeAll();
	}
}
