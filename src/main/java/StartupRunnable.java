/**
 * Sets the split pane divider to 90 percent of its size, passes the first-run setting to
 * showFirstRunHint, then calls clearFirstRun; an exception only has its stack trace printed.
 */
class StartupRunnable implements Runnable {

    final Main main;

    StartupRunnable(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        try {
            Main.getSplitPane(main).setDividerLocation(0.9);
            Main.showFirstRunHint(main, main.settings.isFirstRun());
            Main.clearFirstRun(main);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
