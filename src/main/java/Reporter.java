/**
 * Progress sink taking a status message, a completion percentage and an activity query.
 */
public interface Reporter {
	void setMessage(String msg);
	void setProgress(double donePercent);
	boolean isActive();
}
