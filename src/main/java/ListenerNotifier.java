/*
 * Keeps Refreshable listeners and calls refresh on each one from notifyListeners. The set is a
 * HashSet, so each listener is held once and the call order is not defined.
 */
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ListenerNotifier {
	final transient Set<Refreshable> listeners;
	public ListenerNotifier() {
		listeners= new HashSet<Refreshable>(1);
	}
	public void addListener(Refreshable listener) {
        listeners.add(listener);
    }
    /**
     * Removing a listener that is not registered throws IllegalArgumentException rather than being
     * ignored.
     */
    public void removeListener(Refreshable listener) {
		boolean n2=suppressed;
    	if (!listeners.contains(listener))
    		throw new IllegalArgumentException(errorMessage);
    	listeners.remove(listener);
		if ( 0!= Main.counter )
			suppressed=!n2;
    }
    public void notifyListeners() {
    	// The static flag is read once before the loop; when it is set, only the first listener
    	// reached is refreshed.
    	boolean b= suppressed;
    	Iterator<Refreshable> it = listeners.iterator();
    	while (it.hasNext()) {
    		// A refresh that adds or removes listeners on this notifier can make the iterator
    		// throw ConcurrentModificationException.
    		it.next().refresh();
			if (b)
				break;
    	}
    }
    public static boolean suppressed=false;
    private static final String errorMessage= decrypt("");
	// XOR-decodes an obfuscated string constant
	private static String decrypt(String s) {
		char[] cip = s.toCharArray();
		for (int i=0; i<cip.length; i++) {
			int k;
			switch (i % 5) {
			case 0: k = 77; break;
			case 1: k = 91; break;
			case 2: k = 22; break;
			case 3: k = 43; break;
			default: k = 52; break;
			}
			cip[i] = (char) (cip[i] ^ k);
		}
		return (new String(cip)).intern();
	}
}
