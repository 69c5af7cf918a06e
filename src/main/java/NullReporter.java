/**
 * Reporter that ignores messages and progress and is never active.
 */
public class NullReporter implements Reporter {
	@Override
	public void setMessage(String msg) { }

	@Override
	public void setProgress(double donePercent) { }

	@Override
	public boolean isActive() { return false; }
}
