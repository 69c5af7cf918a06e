/**
 * Turns the scans of the project by 180 degrees, or back, and shows the
 * selected scan again.
 */
class RotateTask implements Runnable {
	final RotateAction action;

	RotateTask(RotateAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		Batch project = action.main.project;
		project.setRotateImage(!project.isRotateImage());
		try {
			Main.selectionChanged(action.main);
		} catch (Exception e) {
			Main.getLogger().logError("The scan could not be loaded", e);
		}
	}
}
