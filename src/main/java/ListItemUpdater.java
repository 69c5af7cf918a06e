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
		owner.target.set(
			event.getIndex0(),
			owner.source.get(event.getIndex0())
		);
	}
}
