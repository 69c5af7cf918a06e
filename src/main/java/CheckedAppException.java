public class CheckedAppException extends Exception {
	/**
	 * Creates a new exception instance with an undefined error message and no
	 * inner exception.
	 */
	public CheckedAppException() {
		super();
	}

	/**
	 * Creates a new exception instance with a specific error message and no
	 * inner exception.
	 * 
	 * @param string
	 *            The error message describing the exceptional situation that
	 *            was encountered.
	 */
	public CheckedAppException(String string) {
		super(string);
	}

	/**
	 * Creates a new exception instance with an undefined error message and an
	 * inner exception.
	 * 
	 * @param cause
	 *            The error that caused this exception to be created.
	 */
	public CheckedAppException(Throwable cause) {
		super(cause);
	}

	/**
	 * Creates a new exception instance with a specific error message and an
	 * inner exception.
	 * 
	 * @param string
	 *            The error message describing the exceptional situation that
	 *            was encountered.
	 * @param cause
	 *            The exception that caused this exception to be created.
	 */
	public CheckedAppException(String string, Throwable cause) {
		super(string, cause);
	}
}
