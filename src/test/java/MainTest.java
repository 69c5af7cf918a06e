/*
 * Drives the whole program through its menus, buttons, mouse events and dialogs. Before each test
 * a temporary home and a folder of five generated 800x560 scans are created, a main window is
 * built with that home, and the folder is opened as the project; all windows are disposed
 * afterwards. Actions run on the event dispatch thread through Gui, and work that ends later, such
 * as saving and export, is awaited by polling files or dialog state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the program, through its menus and dialogs, on a folder of five
 * generated scans.
 */
public class MainTest {
	/**
	 * Used as user.home, so settings are written under it and tests do not share them.
	 */
	private File home;
	private File dir;
	private Main main;

	@Before
	public void openProject() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		// The project folder lies inside the temporary home.
		dir = ScanImages.folder(new File(home, "book"), 5);
		main = Gui.newMain(home);
		Gui.invoke(new ProjectOpener(main, dir));
	}

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	private void perform(String menuItem) throws Exception {
		Gui.perform(Gui.menuAction(main, menuItem));
	}

	private Scan scan(int index) {
		return main.project.getScans().get(index);
	}

	/**
	 * Builds a left-button event at the rounded position, with a click count of 1.
	 */
	private MouseEvent mouse(JComponent c, int id, double x, double y) {
		return new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, (int) Math.round(x), (int) Math.round(y), 1, false,
				MouseEvent.BUTTON1);
	}

	private BufferedImage paint(JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		return image;
	}

	/**
	 * Polls every 100 ms for up to about 10 seconds; true once the file exists.
	 */
	private static boolean waitUntil(File file) throws InterruptedException {
		for (int i = 0; i < 100 && !file.exists(); i++)
			Thread.sleep(100);
		return file.exists();
	}

	@Test
	public void openFolderMakesANewProjectAndShowsItsFirstScan() throws Exception {
		// A fresh window with no project has Save disabled.
		main = Gui.newMain(Files.createTempDirectory("home").toFile());
		assertFalse(Gui.menuAction(main, "Save").isEnabled());
		// The chooser dialog is modal, so the action is queued rather than awaited, and the test
		// waits for the dialog to show.
		Gui.later(Gui.menuAction(main, "Open folder..."));
		JFileChooser chooser = Gui.find(Gui.waitFor(JDialog.class), JFileChooser.class, null);
		Gui.invoke(new Gui.Choose(chooser, dir));
		Gui.flush();
		assertEquals(5, main.project.getScans().size());
		assertEquals(0, Main.selectedScanIndex(main));
		assertSame(scan(0), Main.getImagePanel(main).getScan());
		assertTrue(Gui.menuAction(main, "Save").isEnabled());
	}

	@Test
	public void recentProjectOpensAsSavedAndAForeignProjectFileIsRefused() throws Exception {
		perform("Mark scan");
		perform("Save");
		// Saving may finish later, so the project file is polled for.
		assertTrue(waitUntil(new File(dir, Batch.FILE_NAME)));
		File other = ScanImages.folder(new File(home, "other"), 2);
		Gui.invoke(new ProjectOpener(main, other));
		assertEquals(2, main.project.getScans().size());

		// Recent projects appear as menu items titled with the folder's absolute path.
		perform(dir.getAbsolutePath());
		assertEquals(5, main.project.getScans().size());
		assertTrue(scan(0).isMarked());
		// The most recently opened folder is listed first.
		assertEquals(Arrays.asList(dir.getAbsolutePath(), other.getAbsolutePath()),
				main.settings.getRecentProjects().subList(0, 2));

		// A project file with unrelated content is refused: the five-scan project stays open and
		// an error dialog shows.
		Files.write(new File(other, Batch.FILE_NAME).toPath(), "<settings/>".getBytes());
		perform(other.getAbsolutePath());
		assertEquals(5, main.project.getScans().size());
		assertNotNull(Gui.waitFor(JDialog.class));
	}

	@Test
	public void clickingAScanInTheListShowsItWithItsCurves() throws Exception {
		JList list = Gui.find(main.getContentPane(), JList.class, null);
		// Pressing and releasing at the centre of row 3 selects that scan.
		Rectangle cell = list.getCellBounds(3, 3);
		Gui.dispatch(list, mouse(list, MouseEvent.MOUSE_PRESSED, cell.getCenterX(), cell.getCenterY()));
		Gui.dispatch(list, mouse(list, MouseEvent.MOUSE_RELEASED, cell.getCenterX(), cell.getCenterY()));
		ScanPanel panel = Main.getImagePanel(main);
		assertSame(scan(3), panel.getScan());
		BufferedImage shown = paint(panel);
		MyV corner = scan(3).getCtrlPoints()[0];
		// Same fit rule as ScanPanel.updateScale for an 800x560 scan.
		double scale = Math.min(panel.getWidth() / 800.0, panel.getHeight() / 560.0);
		int y = (int) (corner.y * scale);
		boolean green = false;
		// Looks along the row through control point 0, within the left quarter, for a pure green
		// pixel.
		for (int x = 0; x < panel.getWidth() / 4; x++)
			green |= shown.getRGB(x, y) == 0xff00ff00;
		assertTrue("the curves of a scan without own points are green", green);
	}

	@Test
	public void dragMovesTheNearestControlPoint() throws Exception {
		ScanPanel panel = Main.getImagePanel(main);
		double scale = Math.min(panel.getWidth() / 800.0, panel.getHeight() / 560.0);
		MyV p = scan(0).getCtrlPoints()[4];
		// Press 3 px right and 2 px up of point 4 on screen so the nearest point is chosen;
		// release 40 right and 30 up in image pixels.
		Gui.dispatch(panel, mouse(panel, MouseEvent.MOUSE_PRESSED, p.x * scale + 3, p.y * scale - 2));
		Gui.dispatch(panel, mouse(panel, MouseEvent.MOUSE_RELEASED, (p.x + 40) * scale, (p.y - 30) * scale));
		MyV moved = scan(0).getCtrlPoints()[4];
		// Screen positions are whole pixels, so one screen pixel, 1/scale image pixels, is
		// allowed.
		assertEquals(p.x + 40, moved.x, 1 / scale);
		assertEquals(p.y - 30, moved.y, 1 / scale);
	}

	@Test
	public void detectControlPointsFindsThePageCorners() throws Exception {
		// Detection on scan 0 must put point 0 and point 13 within 3 pixels of the generated
		// corners.
		perform("Detect control points");
		MyV[] truth = ScanImages.corners(0);
		assertEquals(truth[0].x, scan(0).getCtrlPoints()[0].x, 3);
		assertEquals(truth[5].y, scan(0).getCtrlPoints()[13].y, 3);
	}

	@Test
	public void resetAllControlPointsLeavesOnlyTheDefaultsOfTheFirstScan() throws Exception {
		// Both scans get an own point at (1, 1) before the reset.
		scan(0).setCtrlPoint(0, new MyV(1, 1));
		scan(2).setCtrlPoint(0, new MyV(1, 1));
		perform("Reset all control points");
		// Scan 0 gets its defaults back, while scan 2 has no points.
		assertTrue(scan(0).getCtrlPoints()[0].x > 1);
		assertFalse(scan(2).hasCtrlPoints());
	}

	@Test
	public void nextScanToAdjustHalvesTheIntervals() throws Exception {
		// From scan 0 of five the next scan to adjust is 2, then 1, halving the interval.
		perform("Next scan to adjust");
		assertEquals(2, Main.selectedScanIndex(main));
		perform("Next scan to adjust");
		assertEquals(1, Main.selectedScanIndex(main));
		assertSame(scan(1), Main.getImagePanel(main).getScan());

		// Removing scans 2 to 4 leaves two; the Next button then keeps selecting one of them and
		// showing it.
		Gui.select(Main.getSelectionModel(main), 2, 4);
		perform("Remove scans");
		for (int i = 0; i < 4; i++) {
			Gui.click(Gui.find(main.getContentPane(), ActionButton.class, "Next"));
			Gui.flush();
			assertTrue(Main.selectedScanIndex(main) < 2);
			assertSame(scan(Main.selectedScanIndex(main)), Main.getImagePanel(main).getScan());
		}
	}

	@Test
	public void markButtonFlipsTheMarkAndSelectsTheNextScan() throws Exception {
		// Mark flips the mark and moves on to scan 1; the menu item on scan 0 flips it back.
		Gui.click(Gui.find(main.getContentPane(), ActionButton.class, "Mark"));
		assertTrue(scan(0).isMarked());
		assertEquals(1, Main.selectedScanIndex(main));
		Gui.select(Main.getSelectionModel(main), 0, 0);
		perform("Mark scan");
		assertFalse(scan(0).isMarked());

		// Without a project both buttons are disabled.
		main = Gui.newMain(Files.createTempDirectory("home").toFile());
		assertFalse(Gui.find(main.getContentPane(), ActionButton.class, "Next").isEnabled());
		assertFalse(Gui.find(main.getContentPane(), ActionButton.class, "Mark").isEnabled());
	}

	@Test
	public void removeScansTakesTheSelectedOnesOut() throws Exception {
		Gui.select(Main.getSelectionModel(main), 1, 2);
		perform("Remove scans");
		// Scans list by file name, so removing rows 1 and 2 leaves scans 0, 3 and 4, and selection
		// returns to the first.
		assertEquals("[scan00.png, scan03.png, scan04.png]", main.project.getScans().toString());
		assertEquals(0, Main.selectedScanIndex(main));
	}

	@Test
	public void rotateScansTurnsTheShownScan() throws Exception {
		ScanPanel panel = Main.getImagePanel(main);
		BufferedImage before = paint(panel);
		perform("Rotate scans");
		assertTrue(main.project.isRotateImage());
		BufferedImage after = paint(panel);
		int differences = 0;
		for (int y = 0; y < before.getHeight(); y++)
			for (int x = 0; x < before.getWidth(); x++)
				differences += before.getRGB(x, y) == after.getRGB(x, y) ? 0 : 1;
		// More than one pixel in fifty must change for the turn to count.
		assertTrue(differences > before.getWidth() * before.getHeight() / 50);
	}

	@Test
	public void batchSettingsAreWrittenOnOkOnly() throws Exception {
		BatchEditDialog dialog = new BatchEditDialog(main, main.project);
		Gui.find(dialog.getContentPane(), JCheckBox.class, "Grayscale").setSelected(true);
		// onOk writes the checked box to the project; onCancel on a second dialog leaves noise
		// reduction off.
		BatchEditDialog.onOk(dialog);
		assertTrue(main.project.isGrayscale());
		dialog = new BatchEditDialog(main, main.project);
		Gui.find(dialog.getContentPane(), JCheckBox.class, "Reduce noise").setSelected(true);
		BatchEditDialog.onCancel(dialog);
		assertFalse(main.project.isNoiseReduction());
	}

	@Test
	public void zoomSwitchesBetweenFullSizeAndFit() throws Exception {
		// First use shows the scan at full size; the second goes back to fit, with an empty
		// preferred size.
		perform("Zoom");
		assertEquals(new Dimension(800, 560), Main.getImagePanel(main).getPreferredSize());
		perform("Zoom");
		assertEquals(new Dimension(), Main.getImagePanel(main).getPreferredSize());
	}

	private ImagePanel cropPanel(ExportDialog dialog) {
		// Painted once at this size before its regions and handles are read.
		ImagePanel panel = Gui.find(dialog.getContentPane(), ImagePanel.class, null);
		panel.setSize(4000, 3000); // pages at full size
		paint(panel);
		return panel;
	}

	@Test
	public void exportWritesEachPageCroppedToItsDraggedRectangle() throws Exception {
		ExportDialog dialog = new ExportDialog(main);
		ImagePanel panel = cropPanel(dialog);
		Rectangle before = panel.getRegions()[0];
		// Handle 0 is the top-left corner of the first page's crop rectangle.
		Rectangle handle = ImagePanel.getHandlesOf(panel)[0];
		Gui.dispatch(panel, mouse(panel, MouseEvent.MOUSE_PRESSED, handle.getCenterX(), handle.getCenterY()));
		Gui.dispatch(panel, mouse(panel, MouseEvent.MOUSE_DRAGGED, handle.getCenterX() + 30, handle.getCenterY() + 20));
		Gui.dispatch(panel, mouse(panel, MouseEvent.MOUSE_RELEASED, handle.getCenterX() + 30, handle.getCenterY() + 20));
		// Dragging by (30, 20) moves the top edge down 20 and the left edge right 30, so height
		// and width shrink by those amounts.
		Rectangle region = panel.getRegions()[0];
		assertEquals(before.y + 20, region.y, 2);
		assertEquals(before.height - 20, region.height, 2);
		assertEquals(before.width - 30, region.width, 2);

		ExportDialog.startExport(dialog);
		// Export runs in the background; the test waits up to 60 seconds for the dialog to stop
		// being active.
		for (int i = 0; i < 600 && dialog.isActive(); i++)
			Thread.sleep(100);
		File[] pages = new File(dir, ExportDialog.EXPORT_FOLDER).listFiles();
		// Five scans give ten pages, and page 1 has the size of the dragged rectangle.
		assertEquals(10, pages.length);
		BufferedImage page = ImageIO.read(new File(dir, "pages/page0001.png"));
		assertEquals(region.width, page.getWidth());
		assertEquals(region.height, page.getHeight());
	}

	@Test
	public void closeStopsTheExportAndAnUnwritableFolderFailsIt() throws Exception {
		ExportDialog dialog = new ExportDialog(main);
		cropPanel(dialog);
		ExportDialog.startExport(dialog);
		// Closing during export disposes the dialog at once; three seconds later fewer than ten
		// pages exist.
		ExportDialog.close(dialog);
		assertFalse(dialog.isDisplayable());
		Thread.sleep(3000);
		assertTrue(new File(dir, ExportDialog.EXPORT_FOLDER).listFiles().length < 10);

		File other = ScanImages.folder(new File(home, "other"), 1);
		Gui.invoke(new ProjectOpener(main, other));
		// A plain file where the export folder should go makes the export fail: the dialog ends
		// within 10 seconds, the file stays a file and an error dialog shows.
		new File(other, ExportDialog.EXPORT_FOLDER).createNewFile();
		dialog = new ExportDialog(main);
		cropPanel(dialog);
		ExportDialog.startExport(dialog);
		for (int i = 0; i < 100 && dialog.isActive(); i++)
			Thread.sleep(100);
		assertFalse(dialog.isActive());
		assertTrue(new File(other, ExportDialog.EXPORT_FOLDER).isFile());
		assertNotNull(Gui.waitFor(JDialog.class));
	}

	@Test
	public void openExportFolderReportsAMissingFolder() throws Exception {
		try {
			// Called directly, the missing folder raises IllegalArgumentException; through the
			// menu it becomes an error message.
			Main.openExportFolder(main);
			fail("there is no export folder yet");
		} catch (IllegalArgumentException expected) {
		}
		perform("Open export folder");
		JOptionPane message = Gui.find(Gui.waitFor(JDialog.class).getContentPane(), JOptionPane.class, null);
		assertEquals(JOptionPane.ERROR_MESSAGE, message.getMessageType());
	}

	@Test
	public void licenceCheckAcceptsNoLicence() throws Exception {
		Gui.later(Gui.menuAction(main, "Licence..."));
		JDialog dialog = Gui.waitFor(JDialog.class);
		assertNotNull(Gui.find(dialog.getContentPane(), JTextArea.class, null));
		// Checking with no key entered keeps the dialog open and stores no key.
		Gui.click(Gui.find(dialog.getContentPane(), JButton.class, "Check licence"));
		assertTrue(dialog.isShowing());
		assertEquals(null, main.settings.getLicenceKey());
	}

	@Test
	public void closingSavesSettingsAndProjectAndTheNextStartOpensIt() throws Exception {
		scan(1).setMarked(true);
		// Closing writes the settings under the home folder and saves the project, keeping the
		// mark on scan 1.
		Gui.invoke(new Gui.Close(main));
		assertTrue(new File(home, ".bookscans/settings.xml").exists());
		assertTrue(Batch.open(dir).getScans().get(1).isMarked());

		main = Gui.newMain(home);
		// A new start reopens the last project; the stored directory ends with a separator.
		Main.openStartProject(main);
		Gui.flush();
		assertEquals(dir.getAbsolutePath() + File.separator, main.project.getDirectory());
	}
}
