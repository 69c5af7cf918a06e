/**
 * A thread that runs the owner's task.
 */
class WorkerThread extends Thread {

    final TaskHolder owner;

    WorkerThread(TaskHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.task.run();
    }
}
