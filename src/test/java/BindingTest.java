/*
 * Tests the value-binding helpers: list and tree selection models that mirror a selection into
 * holders, a registry of typed read-only value models, change notification through counting and
 * null-check wrappers, an action's listener handler with a debounced relay, and StopWatch logging
 * through log4j. Each test builds its models directly and drives them through Swing components or
 * direct calls, checking values and listener counts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class BindingTest {
	/**
	 * Records every new value it is sent and counts refresh calls, so one instance can watch both
	 * value changes and handler notifications.
	 */
	static class Recorder implements PropertyChangeListener, Refreshable {
		final List<Object> values = new ArrayList<Object>();
		int refreshes;

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			values.add(evt.getNewValue());
		}

		@Override
		public void refresh() {
			refreshes++;
		}
	}

	@Test
	public void selectedRowsOfAListFillTheHoldersList() {
		ObservableListHolder holder = new ObservableListHolder(new Object[] { "a", "b", "c" });
		JList list = new JList(holder.getModel());
		list.setSelectionModel(new ObservableListSelectionModel(holder));
		// Selecting rows 0 and 2 must leave exactly their items, in row order, in the holder's
		// list.
		list.setSelectedIndices(new int[] { 0, 2 });
		assertEquals(Arrays.asList("a", "c"), holder.getList());
		list.clearSelection();
		assertTrue(holder.getList().isEmpty());
	}

	@Test
	public void treeSelectionAndBoundValueFollowEachOther() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode child = new DefaultMutableTreeNode("child");
		DefaultMutableTreeNode leaf = new DefaultMutableTreeNode("leaf");
		root.add(child);
		child.add(leaf);
		TreeSelectionBinder binder = new TreeSelectionBinder(new DefaultTreeModel(root));
		// The binder serves as the tree's model and selection listener and supplies its selection
		// model, so both directions can be checked.
		JTree tree = new JTree(binder);
		tree.setSelectionModel(binder.getSelectionModel());
		tree.addTreeSelectionListener(binder);

		tree.setSelectionPath(new TreePath(new Object[] { root, child, leaf }));
		assertSame(leaf, binder.getSelectedValue().getValue());
		// Setting the bound value to a node selects the path from the root down to that node.
		binder.getSelectedValue().setValue(child);
		assertEquals(new TreePath(new Object[] { root, child }), tree.getSelectionPath());
	}

	@Test
	public void registryModelShowsTheBaseValueWhileItHasTheType() {
		ValueHolder base = new ValueHolder("text");
		ValueModelRegistry registry = new ValueModelRegistry(base);
		// While the base holds a String the model shows it; the registry itself reports the third
		// argument.
		ValueModel model = registry.createValueModel(String.class, "default", "written");
		assertEquals("text", model.getValue());
		assertEquals("written", registry.getValue());
		// An Integer is not a String, so the model falls back to its default.
		base.setValue(42);
		assertEquals("default", model.getValue());
		try {
			model.setValue("other");
			fail("a registry model is read-only");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void valueChangesReachListenersAndTheConverterTellsWhetherAValueIsSet() {
		ValueHolderModel holder = new ValueHolderModel();
		CountingValueModel counting = new CountingValueModel(holder);
		NullCheckConverter isSet = new NullCheckConverter(counting);
		Recorder changes = new Recorder();
		Recorder setChanges = new Recorder();
		counting.addValueChangeListener(changes);
		isSet.addValueChangeListener(setChanges);
		// Nothing has been set yet, so the converter reports false.
		assertEquals(false, isSet.getValue());

		// Setting through the counting wrapper reaches the underlying holder and fires one change
		// to each listener, the converter passing on true.
		counting.setValue("scan");
		assertEquals("scan", holder.getValue());
		assertEquals(Arrays.asList("scan"), changes.values);
		assertEquals(Arrays.asList(true), setChanges.values);
		assertEquals(true, isSet.getValue());
	}

	@Test
	public void actionNotifiesAndDebouncedNotifierRelaysABurstOnce() throws Exception {
		CommandAction action = new CommandAction("Go");
		Recorder direct = new Recorder();
		Recorder debounced = new Recorder();
		action.getHandler().addListener(direct);
		// The debounced notifier listens to the same handler with a 100 ms delay.
		new DebouncedNotifier(action.getHandler(), 100).addListener(debounced);
		action.actionPerformed(null);
		action.actionPerformed(null);
		action.actionPerformed(null);
		// Direct listeners see each of the three calls at once; the debounced one sees none yet.
		assertEquals(3, direct.refreshes);
		assertEquals(0, debounced.refreshes);
		// Waiting past the delay and flushing the event queue lets the burst arrive as a single
		// refresh.
		Thread.sleep(500);
		Gui.flush();
		assertEquals(1, debounced.refreshes);
		try {
			// Removing a listener that was never added is an error.
			action.getHandler().removeListener(new Recorder());
			fail("an unknown listener cannot be removed");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void stopWatchTimingsReachTheLog() {
		Logger logger = Logger.getLogger("StopWatchTest");
		logger.setLevel(Level.DEBUG);
		StringWriter log = new StringWriter();
		logger.addAppender(new WriterAppender(new SimpleLayout(), log));
		StopWatch watch = new StopWatch(new LoggerWrapper(logger));
		watch.start("load");
		watch.lap("sharpen");
		watch.stop();
		// Splits on any line break; start, lap and stop each give one line, starting with the
		// level and then the name.
		String[] lines = log.toString().split("\\R");
		assertEquals(3, lines.length);
		assertTrue(lines[0].startsWith("DEBUG - load"));
		assertTrue(lines[1].startsWith("DEBUG - sharpen"));
	}
}
