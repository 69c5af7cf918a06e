/*
 * Main window of the program, which holds the project (Batch), the settings, the scan list and the
 * scan panel. Menu actions, buttons and listeners call the package static methods, passing the
 * frame. openProject loads a folder, updates the recent list, builds a new selection model and
 * starts the walk that Next uses. Selection changes reach selectionChanged, which loads the scan
 * into the panel and sets selectedScan. The enabled state of most actions follows selectedScan.
 * Settings are read from an XML file at construction and written back together with the project
 * when the window closes.
 */
import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.ValueModel;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;

/**
 * The main window: the scan with its control-point curves beside the list of
 * the project's scans, and the menus of all actions.
 */
public class Main extends JFrame implements Task {
	public static int counter, level, debugCount, breakCount, guardCount, mode;

	private static final String TITLE = "Book scans";
	private static final String VERSION = "1.0";
	/**
	 * Shared logger that other classes reach through getLogger.
	 */
	private static final LoggerWrapper logger = ErrorReporter.getLogger(Main.class.getName());

	Settings settings;
	/**
	 * Null until openProject succeeds.
	 */
	Batch project;
	private final String startFolder;
	private final File settingsFile;
	private final ScanPanel imagePanel;
	private final JSplitPane splitPane;
	private final JList scanList = new JList();
	private final JMenu recentMenu = new JMenu("Recent projects");
	/**
	 * Holds the selected Scan, or null. It feeds the converter that drives the enabled state of
	 * the actions.
	 */
	private final ValueHolderModel selectedScan = new ValueHolderModel();
	/**
	 * Intervals of scan indexes for the Next walk. A restart leaves one interval that covers all
	 * scans.
	 */
	private final Queue<int[]> intervalQueue = new LinkedList<int[]>();
	/**
	 * The scan count when the walk last restarted. getIntervalQueue compares it with the current
	 * count.
	 */
	private int walkSize;
	/**
	 * This frame is passed as the Task, so running it calls run, which saves the project.
	 */
	private final TaskHolder saveHandler = new TaskHolder(this);
	/**
	 * This field and selectionModel are replaced each time a project opens and are null before the
	 * first one.
	 */
	private ObservableListHolder scanSelection;
	private ObservableListSelectionModel selectionModel;
	private boolean fullSize;

	/**
	 * @param startFolder the folder to open at the start, or null for the
	 *            most recent project
	 */
	public Main(String startFolder) {
		super(TITLE);
		this.startFolder = startFolder;
		// The settings live in a .bookscans folder under the user's home folder.
		settingsFile = new File(System.getProperty("user.home"), ".bookscans" + File.separator + "settings.xml");
		// loadSettings never returns null, so settings can be used at once.
		settings = loadSettings(settingsFile);
		imagePanel = new ScanPanel(this);
		scanList.setCellRenderer(new ScanCellRenderer());

		NullCheckConverter scanSelected = new NullCheckConverter(selectedScan);
		Action next = new SplitIntervalAction(this, "Next scan to adjust");
		Action mark = new MarkAction(this, "Mark scan", null);
		ActionButton nextButton = new ActionButton(this, "Next");
		nextButton.setAction(next);
		ActionButton markButton = new ActionButton(this, "Mark");
		markButton.setAction(mark);
		// the buttons take no properties from their actions, only the changes
		enabledWith(scanSelected, next);
		enabledWith(scanSelected, mark);
		JPanel buttons = new JPanel(new GridLayout(0, 1));
		buttons.add(nextButton);
		buttons.add(markButton);
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(new JScrollPane(scanList), BorderLayout.CENTER);
		listPanel.add(buttons, BorderLayout.SOUTH);
		// The scan is shown on the left and the list with its buttons on the right.
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(imagePanel), listPanel);
		add(splitPane);

		JMenu file = new JMenu("File");
		file.add(new OpenFolderAction(this, "Open folder...", null));
		file.add(recentMenu);
		file.add(enabledWith(scanSelected, new SaveAction(this, "Save", null)));
		file.add(enabledWith(scanSelected, new ExportAction(this, "Export pages...", null)));
		file.add(enabledWith(scanSelected, new OpenExportFolderAction(this, "Open export folder", null)));
		JMenu scans = new JMenu("Scans");
		scans.add(enabledWith(scanSelected, new BatchSettingsAction(this, "Batch settings...", null)));
		scans.add(enabledWith(scanSelected, new RotateAction(this, "Rotate scans", null)));
		scans.add(enabledWith(scanSelected, new RemoveScanAction(this, "Remove scans", null)));
		scans.add(enabledWith(scanSelected, new ResetCtrlPointsAction(this, "Reset all control points", null)));
		scans.add(enabledWith(scanSelected, new DetectCtrlPointsAction(this, "Detect control points", null)));
		scans.add(next);
		scans.add(mark);
		JMenu view = new JMenu("View");
		view.add(new ZoomAction(this, "Zoom", null));
		JMenu help = new JMenu("Help");
		help.add(new HelpAction(this, "Help", null));
		help.add(new DeferredAction(this, "Licence...", null));
		help.add(new AboutAction(this, "About", null));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(file);
		menuBar.add(scans);
		menuBar.add(view);
		menuBar.add(help);
		setJMenuBar(menuBar);
		updateRecentMenu();

		// Closing does not dispose the frame by itself. The close event goes to the registered
		// window listener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new MainWindowListener(this));
		setSize(1200, 800);
	}

	public static void main(String[] args) {
		CrashHandler handler = new CrashHandler();
		// The crash handler is installed on the event queue and as the default uncaught handler
		// before any window is built.
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new ExceptionEventQueue(handler));
		Thread.setDefaultUncaughtExceptionHandler(handler);
		SwingHelper.setLookAndFeel();
		Main main = new Main(args.length > 0 ? args[0] : null);
		main.setVisible(true);
		// StartupRunnable runs later on the event dispatch thread, and StartupThread runs in
		// parallel on its own thread.
		SwingUtilities.invokeLater(new StartupRunnable(main));
		new StartupThread(main).start();
	}

	/**
	 * connectAndUpdate sets the action's enabled property from the condition at once and keeps it
	 * in step afterwards. Returning the action lets the call be written inline in menu.add.
	 */
	private static Action enabledWith(ValueModel condition, Action action) {
		PropertyConnector.connectAndUpdate(condition, action, "enabled");
		return action;
	}

	/**
	 * Returns fresh default Settings when the file is missing or cannot be read. In that case a
	 * warning is logged and no exception is thrown.
	 */
	private static Settings loadSettings(File file) {
		if (file.exists()) {
			try {
				return (Settings) JAXBContext.newInstance(Settings.class).createUnmarshaller().unmarshal(file);
			} catch (Exception e) {
				logger.logWarn("The settings could not be read: " + file, e);
			}
		}
		return new Settings();
	}

	/**
	 * Paths that are no longer folders are left out of the menu but stay in the settings list.
	 */
	private void updateRecentMenu() {
		recentMenu.removeAll();
		for (String path : settings.getRecentProjects()) {
			if (new File(path).isDirectory())
				recentMenu.add(new RecentProjectAction(this, path).setLabel(path));
		}
	}

	/**
	 * Opens the folder as the project and selects its first scan.
	 */
	void openProject(File folder) {
		try {
			project = Batch.open(folder);
		} catch (Exception e) {
			// On failure the previous project and the previous selection stay in place.
			logger.logError("The folder could not be opened as a project: " + folder, e);
			return;
		}
		List<String> recent = settings.getRecentProjects();
		// Removing the path before inserting it keeps it listed once. For example, opening B with
		// the list [A, B] gives [B, A].
		recent.remove(folder.getAbsolutePath());
		recent.add(0, folder.getAbsolutePath());
		updateRecentMenu();
		// A new selection model is built for each project, so listeners from an earlier project
		// are not carried over.
		scanSelection = new ObservableListHolder(project.getScans());
		selectionModel = new ObservableListSelectionModel(scanSelection);
		selectionModel.addListSelectionListener(new ListSelectionHandler(this));
		scanList.setModel(project.getScans());
		scanList.setSelectionModel(selectionModel);
		// The walk restarts here, before the first scan is selected.
		restartWalk();
		setTitle(TITLE + " - " + folder.getAbsolutePath());
		selectScan(this, 0);
	}

	/**
	 * Saves the project.
	 */
	@Override
	public void run() {
		// Save errors are logged, not thrown, so the caller carries on.
		try {
			project.save();
		} catch (Exception e) {
			logger.logError("The project could not be saved", e);
		}
	}

	public String getVersion() {
		return VERSION;
	}

	public void updateView() {
		scanList.repaint();
		imagePanel.repaint();
	}

	/**
	 * Saves the settings and the project.
	 */
	void onWindowClosed() {
		try {
			// Creates the .bookscans folder on the first save.
			settingsFile.getParentFile().mkdirs();
			// Settings are written first, and both saves share one try block. A failure in writing
			// the settings therefore skips saving the project.
			JAXBContext.newInstance(Settings.class).createMarshaller().marshal(settings, settingsFile);
			if (project != null)
				project.save();
		} catch (Exception e) {
			logger.logError("The settings or the project could not be saved", e);
		}
	}

	static LoggerWrapper getLogger() {
		return logger;
	}

	static ScanPanel getImagePanel(Main main) {
		return main.imagePanel;
	}

	static JSplitPane getSplitPane(Main main) {
		return main.splitPane;
	}

	static ObservableListHolder getScanSelection(Main main) {
		return main.scanSelection;
	}

	static ObservableListSelectionModel getSelectionModel(Main main) {
		return main.selectionModel;
	}

	/**
	 * @return the intervals of the walk of Next, started again over the scans
	 *         that remain when scans were removed
	 */
	static Queue<int[]> getIntervalQueue(Main main) {
		// If scans were added or removed since the walk started, the walk begins again. For
		// example, after one of 10 scans is removed the count is 9, so the queue is reset to [0,
		// 8].
		if (main.walkSize != main.project.getScans().getSize())
			main.restartWalk();
		return main.intervalQueue;
	}

	private void restartWalk() {
		walkSize = project.getScans().getSize();
		intervalQueue.clear();
		// With no scans, the single interval is [0, -1].
		intervalQueue.offer(new int[] { 0, walkSize - 1 });
	}

	static TaskHolder getSaveHandler(Main main) {
		return main.saveHandler;
	}

	static int selectedScanIndex(Main main) {
		// Gives -1 before any project is open, and otherwise the lowest selected index.
		return main.selectionModel == null ? -1 : main.selectionModel.getMinSelectionIndex();
	}

	/**
	 * Shows the selected scan.
	 */
	static void selectionChanged(Main main) throws Exception {
		int index = selectedScanIndex(main);
		// A negative index means no selection, and then selectedScan becomes null.
		Scan scan = index < 0 ? null : main.project.getScans().get(index);
		main.selectedScan.setValue(scan);
		if (scan != null)
			main.imagePanel.load(scan, main.project);
	}

	/**
	 * Selects the scan.
	 */
	static void selectScan(Main main, int index) {
		// Changing the selection notifies the listener that openProject registered.
		main.selectionModel.setSelectionInterval(index, index);
		main.scanList.ensureIndexIsVisible(index);
	}

	/**
	 * Flips the mark of the selected scan; with advance the next scan is
	 * selected.
	 */
	static void toggleMark(Main main, boolean advance) {
		// Expects a selected scan, because the index is passed straight to get.
		int index = selectedScanIndex(main);
		Scan scan = main.project.getScans().get(index);
		scan.setMarked(!scan.isMarked());
		// Advancing stops at the last scan.
		if (advance && index + 1 < main.project.getScans().getSize())
			selectScan(main, index + 1);
		main.updateView();
	}

	/**
	 * Opens the recent project named by the label.
	 */
	static void openRecentProject(Main main, String label) {
		// The label is the folder path that updateRecentMenu added to the menu.
		main.openProject(new File(label));
	}

	/**
	 * Detects the control points of the selected scan.
	 */
	static void detectCtrlPoints(Main main) {
		try {
			// Any failure during detection is logged and the current points stay as they are.
			main.imagePanel.resetCtrlPoints();
		} catch (Exception e) {
			logger.logError("The control points were not found", e);
		}
	}

	/**
	 * Switches the scan between fitting the window and its full size.
	 */
	static void toggleZoom(Main main) {
		main.fullSize = !main.fullSize;
		// Passes 1 for full size and -1 for fitting the window.
		main.imagePanel.setZoom(main.fullSize ? 1 : -1);
	}

	/**
	 * Opens the export folder of the project.
	 */
	static void openExportFolder(Main main) throws IOException {
		// The export folder is a subfolder of the project folder. An IOException goes to the
		// caller.
		Desktop.getDesktop().open(new File(main.project.getDirectory(), ExportDialog.EXPORT_FOLDER));
	}

	static void showFirstRunHint(Main main, boolean first) {
		if (first)
			ErrorReporter.showInfo("Open a folder of scans with File > Open folder..., then set the control points"
					+ " of the first scan with the mouse or with Scans > Detect control points.");
	}

	static void clearFirstRun(Main main) {
		main.settings.setFirstRun(false);
	}

	/**
	 * Opens the folder named at the start, else the most recent project that
	 * exists.
	 */
	static void openStartProject(Main main) {
		// A start folder always wins. Otherwise the first recent path that is still a folder is
		// used. For example, with start null and recent [X deleted, Y, Z], Y is opened.
		String folder = main.startFolder;
		for (String path : main.settings.getRecentProjects()) {
			if (folder == null && new File(path).isDirectory())
				folder = path;
		}
		if (folder != null)
			SwingUtilities.invokeLater(new ProjectOpener(main, new File(folder)));
	}
}
