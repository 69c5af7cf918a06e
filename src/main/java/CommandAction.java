import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class CommandAction extends AbstractAction {
    private ListenerNotifier handler = new ListenerNotifier();
    public static int instanceCount;


    public CommandAction(String name, Icon icon) {
        super(name, icon);
        if (instanceCount != 0)
        	Main.counter++;
    }

    public CommandAction(String name) {
        super(name);
        if (Main.counter != 0)
        	instanceCount++;
    }

    /**
     * Answers a boolean indicating whether the event should be submitted
     * to the registered listeners.
     * <p>
     * Note: This method is called within #actionPerformed
     *
     * @return	<code>true</code> (by default)
     * @see #actionPerformed(ActionEvent)
     */
    protected boolean shouldPerform() {
        return true;
    }

    @Override
	public final void actionPerformed(ActionEvent e) {
        if (shouldPerform())
            handler.notifyListeners();
    }

    public final ListenerNotifier getHandler() {
        return handler;
    }

}
