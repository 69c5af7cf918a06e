/*
 * Shows the processed pages of the selected scan in an ImagePanel and writes every scan's pages
 * into a pages subfolder of the project. The dialog is the Task that TaskHolder executes and the
 * Reporter that run updates. The volatile active flag is set by startExport and cleared by close
 * or at the end of run, and it is the only way to stop the loop. The crop rectangles of the
 * selected scan apply to all scans.
 */
import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The modal export dialog: the processed pages of the selected scan, with
 * the crop rectangles that the user drags, and the export of all scans'
 * pages into the project's pages folder.
 */
class ExportDialog extends JDialog implements Task, Reporter {
	static final String EXPORT_FOLDER = "pages";

	final Main main;
	private ImagePanel imagePanel;
	private final JLabel message = new JLabel(" ");
	private final JProgressBar progress = new JProgressBar(0, 100);
	private final JButton exportButton = new JButton("Export");
	private volatile boolean active;

	ExportDialog(Main main) {
		super(main, "Export pages", true);
		this.main = main;
		exportButton.addActionListener(new ExportButtonListener(this));
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new CloseButtonListener(this));
		// If the selected scan cannot be processed, there is no image panel, so Export is disabled
		// and run never meets a null imagePanel.
		try {
			Scan scan = main.project.getScans().get(Main.selectedScanIndex(main));
			imagePanel = new ImagePanel(scan.getProcessedImages());
			add(imagePanel, BorderLayout.CENTER);
		} catch (Exception e) {
			Main.getLogger().logError("The pages of the selected scan could not be processed", e);
			exportButton.setEnabled(false);
		}
		JPanel south = new JPanel(new BorderLayout());
		south.add(message, BorderLayout.NORTH);
		south.add(progress, BorderLayout.CENTER);
		south.add(SwingHelper.createButtonBar(exportButton, closeButton), BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
	}

	/**
	 * Starts the export on a worker thread.
	 */
	static void startExport(ExportDialog dialog) {
		dialog.active = true;
		dialog.exportButton.setEnabled(false);
		new TaskHolder(dialog).execute();
	}

	/**
	 * Stops the export and closes the dialog.
	 */
	static void close(ExportDialog dialog) {
		dialog.active = false;
		dialog.dispose();
	}

	/**
	 * Exports every scan's pages, each cropped to its rectangle, as PNG files.
	 */
	@Override
	public void run() {
		Rectangle[] regions = imagePanel.getRegions();
		File folder = new File(main.project.getDirectory(), EXPORT_FOLDER);
		List<Scan> scans = main.project.getScans();
		try {
			if (!folder.isDirectory() && !folder.mkdirs())
				throw new IOException("The folder cannot be made: " + folder);
			// The flag is checked before each scan, so stopping takes effect between scans; a scan
			// already begun writes both of its sides.
			for (int i = 0; i < scans.size() && isActive(); i++) {
				setMessage(scans.get(i).toString());
				BufferedImage[] pages = scans.get(i).getProcessedImages();
				for (int side = 0; side < 2; side++) {
					// Intersecting with the page's own bounds keeps getSubimage in range when a
					// rectangle is larger than that page.
					Rectangle r = regions[side].intersection(new Rectangle(pages[side].getWidth(), pages[side].getHeight()));
					// Pages are numbered from one across all scans: scan i gives 2i+1 and 2i+2, so
					// scan 2 writes page0005.png and page0006.png.
					File file = new File(folder, String.format("page%04d.png", 2 * i + side + 1));
					ImageIO.write(pages[side].getSubimage(r.x, r.y, r.width, r.height), "png", file);
				}
				// With 4 scans the bar reads 25, 50, 75 and 100; with 3 the cast truncates 33.3 to
				// 33.
				setProgress(100.0 * (i + 1) / scans.size());
			}
			setMessage(isActive() ? "Done" : "Stopped");
		} catch (Exception e) {
			setMessage("The export failed");
			Main.getLogger().logError("The export failed", e);
		}
		active = false;
	}

	@Override
	public void setMessage(String msg) {
		message.setText(msg);
	}

	@Override
	public void setProgress(double donePercent) {
		progress.setValue((int) donePercent);
	}

	@Override
	public boolean isActive() {
		return active;
	}
}
