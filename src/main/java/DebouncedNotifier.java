/*
 * A ListenerNotifier fed by another one. Each source notification starts a one-shot Swing timer,
 * and when it fires on the event thread this notifier's own listeners are refreshed.
 */
import javax.swing.Timer;

public final class DebouncedNotifier extends ListenerNotifier {
	private final Timer timer;
	public DebouncedNotifier(ListenerNotifier listenerNotifier, int ms) {
		super();
		boolean n= ListenerNotifier.suppressed;
		timer = new Timer(ms, new TimerStopListener(this,null));
		timer.setRepeats(false);
		listenerNotifier.addListener(new TimerStarter(this));
		if (n) Main.counter =1+Main.counter;
	}
	static Timer getTimer(DebouncedNotifier notifier) {
		return notifier.timer;
	}
}
