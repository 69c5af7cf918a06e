/*
 * Mirrors list insertions and removals into the owner's selection model, so added rows become
 * selected and removed rows deselected; content changes are ignored. Each handler detaches the
 * owner's selection listener first and reattaches it afterwards, so the selection edit does not
 * echo back into the observable list.
 */
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ListDataSyncListener implements ListDataListener {

    final ObservableListSelectionModel owner;

    private ListDataSyncListener(ObservableListSelectionModel owner) {
        this.owner = owner;
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        owner.selectionModel.removeListSelectionListener(owner.selectionListener);
        owner.selectionModel.addSelectionInterval(e.getIndex0(), e.getIndex1());
        owner.selectionModel.addListSelectionListener(owner.selectionListener);
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        owner.selectionModel.removeListSelectionListener(owner.selectionListener);
        owner.selectionModel.removeSelectionInterval(e.getIndex0(), e.getIndex1());
        owner.selectionModel.addListSelectionListener(owner.selectionListener);
    }

    ListDataSyncListener(ObservableListSelectionModel owner, EmptyMarker access) {
        this(owner);
    }
}
