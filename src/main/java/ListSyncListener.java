import com.jgoodies.binding.list.ObservableList;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * {@link ListDataListener} that mirrors changes of a source list into a
 * target list for a {@link ListSynchronizer}.
 *
 * @see ListSynchronizer
 */
class ListSyncListener implements ListDataListener {

	final ListSynchronizer owner;
	ObservableList source;
	ObservableList target;
	ListDataListener listener;

	public ListSyncListener(ListSynchronizer owner, ObservableList src, ObservableList target) {
		this.owner = owner;
		this.source = src;
		this.target = target;
	}
	public void setListener(ListDataListener listener) {
		this.listener = listener;
	}
	private void runGuarded(Runnable runnable)  {
		if (!owner.readSameList())
			resync();
		else {
			target.removeListDataListener(listener);
			runnable.run();
			target.addListDataListener(listener);
		}
	}
	/**
	 * Resynchronizes this listener, ie. removes all items from the
	 * target list and adds them from the source list.
	 */
	public void resync() {
        target.removeListDataListener(listener);
        target.clear();
        target.addAll(source);
        target.addListDataListener(listener);
        owner.writeSameList(true);
	}
	@Override
	public void contentsChanged(final ListDataEvent e) {
		runGuarded(new ListItemUpdater(this, e));
	}
	@Override
	public void intervalAdded(final ListDataEvent e) {
		runGuarded(new ListAddTask(this, e));
	}
	@Override
	public void intervalRemoved(final ListDataEvent e) {
		runGuarded(new ListRemoveTask(this, e));
	}
}
