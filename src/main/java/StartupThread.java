/**
 * A thread that runs Main.openStartProject for the given window, away from the caller's thread.
 */
class StartupThread extends Thread {

    final Main window;

    StartupThread(Main window) {
        this.window = window;
    }

    @Override
    public void run() {
        Main.openStartProject(window);
    }
}
