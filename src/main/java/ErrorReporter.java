/*
 * Static entry points for logging and user dialogs. Each show method builds a dialog task and
 * queues it with invokeLater, so it returns at once from any thread and the dialogs appear in call
 * order on the event thread.
 */
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ErrorReporter {

	static public boolean errorShown=false;
	public static synchronized LoggerWrapper getLogger(String name) {
		return new LoggerWrapper(Logger.getLogger(name));
	}
	public static synchronized void showError(Object msg, Throwable e){
		SwingUtilities.invokeLater(new ErrorDialogTask().configure(msg, e));
	}
	public static synchronized void showMessage(Object msg, Throwable e){
		SwingUtilities.invokeLater(new InfoDialogTask().configure(msg, e));
	}
	/**
	 * Passes a null throwable, which only the info task accepts.
	 */
	public static synchronized void showInfo(Object msg){showMessage(msg, null);}
	public static synchronized void showFatal(Object msg, Throwable e){
		SwingUtilities.invokeLater(new FatalErrorTask().configure(msg, e));
	}
}
