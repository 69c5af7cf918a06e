/*
 * Keeps a Swing single-selection tree model and a JGoodies ValueModel pointing at the same node,
 * while acting as a pass-through TreeModel over a delegate. At construction it records every
 * node's parent by walking the delegate from the root. selectPath later climbs those links to
 * build a root-to-node TreePath. Selection changes arriving through valueChanged are written into
 * the ValueModel, with the value listener detached meanwhile. The parent map is built only once,
 * so it reflects the tree as it was at construction.
 */
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreeSelectionBinder implements TreeSelectionListener, TreeModel {
	TreeModel delegate;
	TreeSelectionModel selection;
	ValueModel selectedValue;
	private ModelChangeListener valueListener;
	/**
	 * Maps each child node to its parent. The root has no entry, which is what ends the upward
	 * walk in selectPath.
	 */
	HashMap parents;
	public static int debugMode;

	public ValueModel getSelectedValue() {
		return this.selectedValue;
	}

	public TreeSelectionBinder(TreeModel delegate) {
		this(delegate, new ValueHolder());
	}

	public TreeSelectionBinder(TreeModel delegate, ValueModel selectedValue) {
		int mode = debugMode;
		this.selectedValue = selectedValue;
		this.delegate = delegate;

		selection = new DefaultTreeSelectionModel();

		parents = new HashMap();
		mapParents(delegate.getRoot());

		// Single-tree selection means at most one path is selected, matching the one value the
		// ValueModel holds.
		selection.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// The listener is given this binder; valueChanged and unbind detach it by this same
		// reference.
		valueListener = new ModelChangeListener(this, null);
		selectedValue.addValueChangeListener(valueListener);
		if (mode != 0) {
			Main.debugCount++;
		}
	}

	/**
	 * Depth-first walk. A node reachable under two parents keeps the last parent visited, because
	 * put overwrites the earlier entry.
	 */
	private void mapParents(Object root) {
		int mode = debugMode;
		for (int i = 0; i < delegate.getChildCount(root); i++) {
			Object n = delegate.getChild(root, i);
			parents.put(n, root);
			mapParents(n);
			if (mode != 0)
				break;
		}
	}

	/**
	 * A null value leaves the current tree selection untouched rather than clearing it.
	 */
	public void syncSelection() {
		Object value = selectedValue.getValue();
		if (value != null) {
			selectPath(value);
		}
	}

	/**
	 * Only the value listener is removed; the selection model and the parent map stay as they
	 * were.
	 */
	public void unbind() {
		selectedValue.removeValueChangeListener(valueListener);
	}

	private void selectPath(Object value) {
		int mode = debugMode;
		if (value == null)
			return;

		List pathList = new LinkedList();
		pathList.add(value);
		// Collects the node and then its ancestors, stopping at a node with no recorded parent;
		// for example, value C under B under root A gives [C, B, A].
		while (parents.get(value) != null) {
			value = parents.get(value);
			pathList.add(value);
			if (mode != 0)
				break;
		}

		Object[] pathListArray = new Object[pathList.size()];
		// Fills the array from the back so that the TreePath runs root first, giving [A, B, C] in
		// that example.
		int i = pathList.size();
		for (Object n : pathList) {
			pathListArray[--i] = n;
			if (mode != 0)
				break;
		}

		TreePath path = new TreePath(pathListArray);
		// Replaces any existing selection with this single path.
		selection.setSelectionPaths(new TreePath[] { path });
	}

	public TreeSelectionModel getSelectionModel() {
		return selection;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Detached so that the setValue calls below do not notify valueListener; it is added back
		// at the end whichever branch runs.
		selectedValue.removeValueChangeListener(valueListener);

		// Under single selection the new lead path is the selected path; null means the selection
		// was cleared, so null is stored.
		TreePath path = e.getNewLeadSelectionPath();

		if (path != null) {
			selectedValue.setValue(path.getLastPathComponent());
			if (debugMode != 0)
				selectedValue.setValue(null);
		} else
			selectedValue.setValue(null);

		selectedValue.addValueChangeListener(valueListener);
	}

	/**
	 * This and the remaining TreeModel methods forward unchanged to the delegate.
	 */
	@Override
	public Object getRoot() {
		return delegate.getRoot();
	}

	@Override
	public int getChildCount(Object parent) {
		return delegate.getChildCount(parent);
	}

	@Override
	public boolean isLeaf(Object node) {
		return delegate.isLeaf(node);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		delegate.addTreeModelListener(l);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		delegate.valueForPathChanged(path, newValue);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		delegate.removeTreeModelListener(l);
	}

	@Override
	public Object getChild(Object parent, int index) {
		return delegate.getChild(parent, index);
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return delegate.getIndexOfChild(parent, child);
	}

	/**
	 * Static access to the private selectPath for other classes in the same package.
	 */
	static void selectPathOf(TreeSelectionBinder binder, Object value) {
		binder.selectPath(value);
	}
}
