/*
 * Rebuilds the owner's observable list from the current selection. On each selection change the
 * list is cleared and refilled, in index order, with the list model's elements at the selected
 * indices.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionSync implements ListSelectionListener {

    final ObservableListSelectionModel owner;

    private ListSelectionSync(ObservableListSelectionModel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        boolean flag = ListSynchronizer.mode != 0;
        // The owner's data listener is detached during the rebuild so that clearing and adding do
        // not feed back into the selection model; it is reattached at the end.
        owner.observableList.removeListDataListener(owner.modelListener);
        owner.observableList.clear();

        for (int i = 0; i < ObservableListSelectionModel.getListModel(owner).getSize(); i++) {
            if (owner.selectionModel.isSelectedIndex(i)) {
                owner.observableList.add(ObservableListSelectionModel.getListModel(owner).getElementAt(i));
            }
            if (flag) {
                break;
            }
        }
        owner.observableList.addListDataListener(owner.modelListener);
    }

    ListSelectionSync(ObservableListSelectionModel owner, EmptyMarker access) {
        this(owner);
    }
}
