/*
 * Checks that a folder of generated scans opens as a Batch, and that marks, moved control points,
 * the background reference and the scan size all survive a save and a second open. It also checks
 * that opening fails for an empty folder and for a folder whose project file was not written by
 * the project. The first test makes its edits on one Batch, saves, and compares them with a fresh
 * Batch read from the same folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ProjectTest {
	@Test
	public void folderOpensAsProjectAndIsSavedAndOpenedAgain() throws Exception {
		File dir = ScanImages.folder(Files.createTempDirectory("project").toFile(), 3);
		// A file that is not an image, so the count of 3 shows that only the PNG scans are taken.
		new File(dir, "notes.txt").createNewFile();
		Batch batch = Batch.open(dir);
		assertEquals(3, batch.getScans().size());
		assertEquals("scan00.png", batch.getScans().get(0).toString());
		assertTrue(batch.getScans().get(0).hasCtrlPoints());
		assertFalse(batch.getScans().get(1).hasCtrlPoints());
		batch.getScans().get(1).setMarked(true);
		batch.getScans().get(2).setCtrlPoint(5, new MyV(123, 45));
		int whitePoints = batch.getBackgroundReference().size();
		assertTrue(whitePoints > 0);
		batch.save();

		Batch again = Batch.open(dir);
		assertEquals(3, again.getScans().size());
		assertEquals("scan02.png", again.getScans().get(2).toString());
		assertTrue(again.getScans().get(1).isMarked());
		assertFalse(again.getScans().get(1).hasCtrlPoints());
		assertEquals(123, again.getScans().get(2).getCtrlPoints()[5].x, 0);
		// Point 13 of the first scan was never edited, so its value read back must equal the value
		// before saving.
		assertEquals(batch.getScans().get(0).getCtrlPoints()[13].y, again.getScans().get(0).getCtrlPoints()[13].y, 0);
		assertEquals(whitePoints, again.getWhitePoints().size());
		assertEquals(batch.getScanDimension(), again.getScanDimension());
		again.getScans().get(0).setCtrlPoints(null);
		// After setting null, the first scan is still expected to have control points, and the
		// second scan, which has none of its own, is still expected to return all 14.
		assertEquals(14, again.getScans().get(1).getCtrlPoints().length);
		assertTrue(again.getScans().get(0).hasCtrlPoints());
	}

	@Test
	public void aFolderWithoutScansOrWithAForeignProjectFileIsRefused() throws Exception {
		File dir = Files.createTempDirectory("empty").toFile();
		try {
			Batch.open(dir);
			fail("no scans");
		} catch (Exception expected) {
		}
		// The file has the project's name but foreign XML content, so opening must fail here as
		// well.
		Files.write(new File(dir, Batch.FILE_NAME).toPath(), "<settings/>".getBytes());
		try {
			Batch.open(dir);
			fail("not a project");
		} catch (Exception expected) {
		}
	}
}
