import com.jgoodies.binding.list.ObservableList;

/**
 * Keeps two observable lists equal: a change of either is made in the other.
 *
 * @see ListSyncListener
 */
class ListSynchronizer {
	public static int mode;
	private boolean sameList = false;

	ListSynchronizer(ObservableList a, ObservableList b) {
		ListSyncListener toB = new ListSyncListener(this, a, b);
		ListSyncListener toA = new ListSyncListener(this, b, a);
		toB.setListener(toA);
		toA.setListener(toB);
		a.addListDataListener(toB);
		b.addListDataListener(toA);
	}

	boolean readSameList() {
		return sameList;
	}

	void writeSameList(boolean same) {
		sameList = same;
	}
}
