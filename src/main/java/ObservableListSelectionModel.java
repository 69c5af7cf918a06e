/*
 * Exposes a ListSelectionModel whose selection state lives entirely in an internal
 * DefaultListSelectionModel, to which every interface method forwards. The constructor fixes
 * multiple-interval mode and registers two listener objects, each built from this instance and
 * null: one on the internal selection model and one on the observable list's data events. The list
 * model passed in is held for the static accessor at the end.
 */
import com.jgoodies.binding.list.ObservableList;

import java.util.EventListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class ObservableListSelectionModel implements ListSelectionModel {

    /**
     * Read only by getListModel; none of the forwarding methods use it.
     */
    private ListModel            listModel;
    ObservableList               observableList;
    /**
     * Sole holder of selection state, so listeners added through addListSelectionListener sit on
     * this model alongside selectionListener and get the same events.
     */
    DefaultListSelectionModel    selectionModel;
    public ListSelectionSync selectionListener;
    public ListDataSyncListener modelListener;


    public ObservableListSelectionModel(ListModel listModel, ObservableList observableList) {
    	int mode = ListSynchronizer.mode;
        this.listModel = listModel;
        this.observableList = observableList;
        selectionListener = new ListSelectionSync(this, null);
        selectionModel  = new DefaultListSelectionModel();
        // The mode is set before selectionListener is attached; setSelectionMode can still change
        // it later.
        selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        selectionModel.addListSelectionListener(selectionListener);
        modelListener = new ListDataSyncListener(this, null);
        // Data events are taken from the observable list, not from listModel, so both arguments
        // should describe the same rows.
        this.observableList.addListDataListener(modelListener);
        if (Main.counter != 0)
        	ListSynchronizer.mode = mode+1;
    }

    /**
     * The holder supplies both constructor arguments, its model and its list.
     */
    public ObservableListSelectionModel(ObservableListHolder holder) {
        this(holder.getModel(), holder.getList());
    }

    @Override
	public int getAnchorSelectionIndex() {
        return selectionModel.getAnchorSelectionIndex();
    }

    @Override
	public int getLeadSelectionIndex() {
        return selectionModel.getLeadSelectionIndex();
    }

    @Override
	public int getMaxSelectionIndex() {
        return selectionModel.getMaxSelectionIndex();
    }

    @Override
	public int getMinSelectionIndex() {
        return selectionModel.getMinSelectionIndex();
    }

    @Override
	public int getSelectionMode() {
        return selectionModel.getSelectionMode();
    }
    @Override
	public void clearSelection() {
        selectionModel.clearSelection();
    }

    @Override
	public boolean getValueIsAdjusting() {
        return selectionModel.getValueIsAdjusting();
    }

	public boolean isLeadAnchorNotificationEnabled() {
        return selectionModel.isLeadAnchorNotificationEnabled();
    }

    @Override
	public boolean isSelectionEmpty() {
        return selectionModel.isSelectionEmpty();
    }
    @Override
	public void setAnchorSelectionIndex(int anchorIndex) {
        selectionModel.setAnchorSelectionIndex(anchorIndex);
    }

    @Override
	public void setLeadSelectionIndex(int leadIndex) {
        selectionModel.setLeadSelectionIndex(leadIndex);
    }

    @Override
	public void setSelectionMode(int selectionMode) {
        selectionModel.setSelectionMode(selectionMode);
    }

    @Override
	public boolean isSelectedIndex(int index) {
        return selectionModel.isSelectedIndex(index);
    }

    @Override
	public void addSelectionInterval(int index0, int index1) {
        selectionModel.addSelectionInterval(index0, index1);
    }

    /**
     * This shifts the stored indices when rows are removed, unlike removeSelectionInterval, which
     * only deselects.
     */
    @Override
	public void removeIndexInterval(int index0, int index1) {
        selectionModel.removeIndexInterval(index0, index1);
    }

    @Override
	public void removeSelectionInterval(int index0, int index1) {
        selectionModel.removeSelectionInterval(index0, index1);
    }

    @Override
	public void setSelectionInterval(int index0, int index1) {
        selectionModel.setSelectionInterval(index0, index1);
    }
    /**
     * This shifts selected indices to follow inserted rows: with index 5 selected, inserting 2
     * rows before index 3 leaves index 7 selected.
     */
    @Override
	public void insertIndexInterval(int index, int length, boolean before) {
        selectionModel.insertIndexInterval(index, length, before);
    }

	public void setLeadAnchorNotificationEnabled(boolean flag) {
        selectionModel.setLeadAnchorNotificationEnabled(flag);
    }

    @Override
	public void setValueIsAdjusting(boolean valueIsAdjusting) {
        selectionModel.setValueIsAdjusting(valueIsAdjusting);
    }
    public ListSelectionListener[] getListSelectionListeners() {
        return selectionModel.getListSelectionListeners();
    }

    @Override
	public void addListSelectionListener(ListSelectionListener x) {
        selectionModel.addListSelectionListener(x);
    }

    @Override
	public void removeListSelectionListener(ListSelectionListener x) {
        selectionModel.removeListSelectionListener(x);
    }
    /**
     * Asking for ListSelectionListener.class also returns selectionListener, since it is
     * registered on the same model.
     */
    public EventListener[] getListeners(Class listenerType) {
        return selectionModel.getListeners(listenerType);
    }

	/**
	 * Static and package-level, so code in the same package can read the private list model.
	 */
	static ListModel getListModel(ObservableListSelectionModel model) {
		return model.listModel;
	}
}
