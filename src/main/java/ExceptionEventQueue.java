import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * <p>AWT {@link EventQueue} subclass which delegates {@link RuntimeException}
 * instances to a given {@link Thread.UncaughtExceptionHandler}.</p>
 */
public class ExceptionEventQueue
    extends EventQueue
{
    private Thread.UncaughtExceptionHandler handler;

    public ExceptionEventQueue(Thread.UncaughtExceptionHandler handler)
    {
        this.handler = handler;
    }

    @Override
    protected void dispatchEvent(AWTEvent event)
        throws RuntimeException
    {
        try
        {
            super.dispatchEvent(event);
        }
        catch (RuntimeException e)
        {
            handler.uncaughtException(null, e);
            throw e;
        }
    }
}
