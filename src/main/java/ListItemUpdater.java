/*
 * Copies source items into the target list for a change event.
 */
import javax.swing.event.ListDataEvent;

class ListItemUpdater implements Runnable {
	final ListSyncListener owner;
	final ListDataEvent event;

	ListItemUpdater(ListSyncListener owner, ListDataEvent event) {
		this.owner = owner;
		this.event = event;
	}
	@Override
	public void run() {
		// Both bounds are inclusive: an event with index0 == index1 copies one element.
		for (int i = event.getIndex0(); i <= event.getIndex1(); i++)
			owner.target.set(
				i,
				owner.source.get(i)
			);
	}
}
