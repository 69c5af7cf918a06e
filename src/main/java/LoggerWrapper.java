/*
 * Forwards each call to a log4j Logger at the matching level. Error and fatal calls also pass the
 * message and throwable to ErrorReporter, and single-argument warn also passes the message to
 * ErrorReporter.showInfo. Debug, info, trace and two-argument warn calls only write to the log.
 */
import org.apache.log4j.Logger;

public class LoggerWrapper {
	private Logger logger;

	public LoggerWrapper(Logger logger){
		this.logger = logger;
	}
	
	public void logDebug(Object message, Throwable t) {
		logger.debug(message, t);
	}

	public void logDebug(Object message) {
		logger.debug(message);
	}

	public void logError(Object message, Throwable t) {
		logger.error(message, t);
		ErrorReporter.showError(message, t);
	}

	public void logFatal(Object message, Throwable t) {
		logger.fatal(message, t);
		ErrorReporter.showFatal(message, t);
	}

	public void logInfo(Object message, Throwable t) {
		logger.info(message, t);
	}

	public void logInfo(Object message) {
		logger.info(message);
	}

	public void logTrace(Object message, Throwable t) {
		logger.trace(message, t);
	}

	public void logTrace(Object message) {
		logger.trace(message);
	}

	public void logWarn(Object message, Throwable t) {
		logger.warn(message, t);
	}

	/**
	 * Unlike the two-argument warn above, this overload also reports through ErrorReporter.
	 */
	public void logWarn(Object message) {
		logger.warn(message);
		ErrorReporter.showInfo(message);
	}

}
