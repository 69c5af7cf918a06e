import java.io.File;

/**
 * Opens a folder as the project, on the event dispatch thread.
 */
class ProjectOpener implements Runnable {
	final Main main;
	final File folder;

	ProjectOpener(Main main, File folder) {
		this.main = main;
		this.folder = folder;
	}

	@Override
	public void run() {
		main.openProject(folder);
	}
}
