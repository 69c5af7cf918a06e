/*
 * Copies the seven boolean options of a Batch into check boxes when built, lays them out one per
 * row above an OK and Cancel bar, and writes them back only in onOk. Until then the edits live
 * only in the check boxes, so Cancel needs nothing but dispose. onOk and onCancel are static and
 * take the dialog, and the separate button listener classes call them.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The modal dialog of the project's options. OK writes them into the
 * project, Cancel leaves it as it was.
 */
class BatchEditDialog extends JDialog {
	final Batch batch;
	private final JCheckBox rotateImage = new JCheckBox("Turn scans by 180 degrees");
	private final JCheckBox noiseReduction = new JCheckBox("Reduce noise");
	private final JCheckBox skipBackgroundNormalization = new JCheckBox("Skip background normalization");
	private final JCheckBox skipSharpening = new JCheckBox("Skip sharpening");
	private final JCheckBox fingerRemoval = new JCheckBox("Remove fingerprints");
	private final JCheckBox skipContrastEnhancement = new JCheckBox("Skip contrast enhancement");
	private final JCheckBox grayscale = new JCheckBox("Grayscale");

	/**
	 * The check boxes start from the Batch's current values, so each new dialog shows what the
	 * last OK wrote.
	 */
	BatchEditDialog(Main main, Batch batch) {
		super(main, "Batch settings", true);
		this.batch = batch;
		rotateImage.setSelected(batch.isRotateImage());
		noiseReduction.setSelected(batch.isNoiseReduction());
		skipBackgroundNormalization.setSelected(batch.isSkipBackgroundNormalization());
		skipSharpening.setSelected(batch.isSkipSharpening());
		fingerRemoval.setSelected(batch.isFingerRemoval());
		skipContrastEnhancement.setSelected(batch.isSkipContrastEnhancement());
		grayscale.setSelected(batch.isGrayscale());
		// A GridLayout with zero rows and one column adds a row per component, so the order of the
		// adds below is the order on screen.
		JPanel options = new JPanel(new GridLayout(0, 1));
		options.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		options.add(rotateImage);
		options.add(noiseReduction);
		options.add(skipBackgroundNormalization);
		options.add(skipSharpening);
		options.add(fingerRemoval);
		options.add(skipContrastEnhancement);
		options.add(grayscale);
		JButton ok = new JButton("OK");
		ok.addActionListener(new OkButtonListener(this));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new CancelButtonListener(this));
		add(options, BorderLayout.CENTER);
		add(SwingHelper.createButtonBar(ok, cancel), BorderLayout.SOUTH);
	}

	/**
	 * Every option is written back, changed or not, so afterwards the Batch matches the dialog
	 * exactly.
	 */
	static void onOk(BatchEditDialog dialog) {
		Batch batch = dialog.batch;
		batch.setRotateImage(dialog.rotateImage.isSelected());
		batch.setNoiseReduction(dialog.noiseReduction.isSelected());
		batch.setSkipBackgroundNormalization(dialog.skipBackgroundNormalization.isSelected());
		batch.setSkipSharpening(dialog.skipSharpening.isSelected());
		batch.setFingerRemoval(dialog.fingerRemoval.isSelected());
		batch.setSkipContrastEnhancement(dialog.skipContrastEnhancement.isSelected());
		batch.setGrayscale(dialog.grayscale.isSelected());
		// dispose comes after the writes, so the options are already in the Batch when the dialog
		// closes.
		dialog.dispose();
	}

	static void onCancel(BatchEditDialog dialog) {
		dialog.dispose();
	}
}
