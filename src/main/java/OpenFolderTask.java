import javax.swing.JFileChooser;

/**
 * Asks for a folder of scans and opens it as the project.
 */
class OpenFolderTask implements Runnable {
	final OpenFolderAction action;

	OpenFolderTask(OpenFolderAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setFileFilter(new FileChooserFilter(action.app));
		if (chooser.showOpenDialog(action.app) == JFileChooser.APPROVE_OPTION)
			action.app.openProject(chooser.getSelectedFile());
	}
}
