/*
 * Pairs a list model with a separate observable list that starts empty. The array constructor
 * first wraps the given objects in a new list model, and both getters return the held instances
 * directly.
 */
import com.jgoodies.binding.list.ArrayListModel;
import com.jgoodies.binding.list.ObservableList;

import java.util.Arrays;

import javax.swing.ListModel;

public class ObservableListHolder {

    ListModel model;
    ObservableList list;

    public ObservableListHolder(ListModel model) {
        this.model = model;
        list = new ArrayListModel();
    }

    public ObservableListHolder(Object[] objects) {
        this(new ArrayListModel(Arrays.asList(objects)));
    }

    public ObservableList getList() {
        return list;
    }

    public ListModel getModel() {
        return model;
    }
}
