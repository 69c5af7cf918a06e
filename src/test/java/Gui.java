import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Drives the program on the event dispatch thread for the tests.
 */
class Gui {
	/** Performs the action, or nothing, on the event dispatch thread. */
	static class Perform implements Runnable {
		final Action action;

		Perform(Action action) {
			this.action = action;
		}

		@Override
		public void run() {
			if (action != null)
				action.actionPerformed(null);
		}
	}

	static class Dispatch implements Runnable {
		final Component component;
		final AWTEvent event;

		Dispatch(Component component, AWTEvent event) {
			this.component = component;
			this.event = event;
		}

		@Override
		public void run() {
			component.dispatchEvent(event);
		}
	}

	static class Click implements Runnable {
		final AbstractButton button;

		Click(AbstractButton button) {
			this.button = button;
		}

		@Override
		public void run() {
			button.doClick();
		}
	}

	static class Select implements Runnable {
		final ListSelectionModel model;
		final int from, to;

		Select(ListSelectionModel model, int from, int to) {
			this.model = model;
			this.from = from;
			this.to = to;
		}

		@Override
		public void run() {
			model.setSelectionInterval(from, to);
		}
	}

	static class Choose implements Runnable {
		final JFileChooser chooser;
		final File file;

		Choose(JFileChooser chooser, File file) {
			this.chooser = chooser;
			this.file = file;
		}

		@Override
		public void run() {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		}
	}

	/** Closes the window as MainWindowListener does, without ending the program. */
	static class Close implements Runnable {
		final Main main;

		Close(Main main) {
			this.main = main;
		}

		@Override
		public void run() {
			new MainWindowListener(main, false).windowClosing(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
		}
	}

	static class MainMaker implements Runnable {
		Main main;

		@Override
		public void run() {
			main = new Main(null);
			main.setVisible(true);
			main.settings.setFirstRun(false);
			new StartupRunnable(main).run();
		}
	}

	static class Disposer implements Runnable {
		@Override
		public void run() {
			for (Window window : Window.getWindows())
				window.dispose();
		}
	}

	static void invoke(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	/** Waits until the events posted so far are handled. */
	static void flush() throws Exception {
		invoke(new Perform(null));
	}

	static void perform(Action action) throws Exception {
		invoke(new Perform(action));
		flush();
	}

	/** Performs the action later, for actions that show a modal dialog. */
	static void later(Action action) {
		SwingUtilities.invokeLater(new Perform(action));
	}

	static void click(AbstractButton button) throws Exception {
		invoke(new Click(button));
	}

	static void select(ListSelectionModel model, int from, int to) throws Exception {
		invoke(new Select(model, from, to));
	}

	static void dispatch(Component component, AWTEvent event) throws Exception {
		invoke(new Dispatch(component, event));
	}

	/** Shows a new main window that keeps its settings in home. */
	static Main newMain(File home) throws Exception {
		System.setProperty("user.home", home.getPath());
		MainMaker maker = new MainMaker();
		invoke(maker);
		return maker.main;
	}

	/** @return the action of the menu item with the text, in menus and their submenus */
	static Action menuAction(Main main, String text) {
		JMenuBar bar = main.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			Action action = find(bar.getMenu(i), text);
			if (action != null)
				return action;
		}
		return null;
	}

	private static Action find(JMenu menu, String text) {
		for (Component item : menu.getMenuComponents()) {
			if (item instanceof JMenu && find((JMenu) item, text) != null)
				return find((JMenu) item, text);
			if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText()))
				return ((AbstractButton) item).getAction();
		}
		return null;
	}

	/** @return the first component of the type, with the text when one is given */
	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container && find((Container) c, type, text) != null)
				return find((Container) c, type, text);
		}
		return null;
	}

	/** Waits for a window of the type to show. */
	static <T extends Window> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " showed");
	}

	static void disposeAll() throws Exception {
		invoke(new Disposer());
	}
}
