/**
 * Unchecked exception for application errors; each constructor only passes its message and cause
 * on to RuntimeException.
 */
public class AppException extends RuntimeException {
	public AppException() {
		super();
	}

	public AppException(String message, Throwable ex) {
		super(message, ex);
	}

	public AppException(String message) {
		super(message);

	}

	public AppException(Throwable ex) {
		super(ex);
	}
}
