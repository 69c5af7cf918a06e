class StartupThread extends Thread {

    final MainWindow window;

    StartupThread(MainWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        MainWindow.performBackgroundWork(window);
    }
}
