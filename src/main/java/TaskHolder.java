/**
 * Runs its task on a worker thread.
 */
class TaskHolder {
	final Task task;

	TaskHolder(Task task) {
		this.task = task;
	}

	void execute() {
		new WorkerThread(this).start();
	}
}
