/**
 * Refreshable that starts the DebouncedNotifier's one-shot timer each time its source notifies.
 */
class TimerStarter implements Refreshable {

	final DebouncedNotifier notifier;

	TimerStarter(DebouncedNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void refresh() {
		DebouncedNotifier.getTimer(this.notifier).start();
	}
}
