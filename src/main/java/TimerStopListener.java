/*
 * Timer action for DebouncedNotifier that stops the timer and then refreshes the notifier's own
 * listeners.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerStopListener implements ActionListener {

	final DebouncedNotifier notifier;

	private TimerStopListener(DebouncedNotifier notifier) {
		this.notifier = notifier;
	}

	TimerStopListener(DebouncedNotifier notifier, TimerStarter starter) {
		this(notifier);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Stopping first leaves the timer idle while the listeners run, so a notification they
		// raise starts it afresh.
		DebouncedNotifier.getTimer(notifier).stop();
		notifier.notifyListeners();
	}
}
