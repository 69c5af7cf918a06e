class StartupRunnable implements Runnable {

    final Main main;

    StartupRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        try {
            Main.getSplitPane(main).setDividerLocation(0.9);
            Main.applyFirstRun(main, main.settings.isFirstRun());
            Main.completeStartup(main);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
