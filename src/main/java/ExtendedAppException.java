/**
 * A checked exception under CheckedAppException whose four constructors pass the message and cause
 * straight to the superclass.
 */
public class ExtendedAppException extends CheckedAppException {
	public ExtendedAppException() {
		super();
	}

	public ExtendedAppException(String message) {
		super(message);
	}

	public ExtendedAppException(Throwable cause) {
		super(cause);
	}

	public ExtendedAppException(String s, Throwable throwable) {
		super(s, throwable);
	}
}
