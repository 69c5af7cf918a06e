/*
 * Mirrors a removal by clearing the event's inclusive index range from the target through a
 * subList view, which removes those elements.
 */
import java.util.List;

import javax.swing.event.ListDataEvent;

class ListRemoveTask
    implements Runnable
{
    final ListSyncListener owner;

    final ListDataEvent e;

    ListRemoveTask(ListSyncListener owner, ListDataEvent e)
    {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public void run()
    {
        List<?> range = owner.target.subList(e.getIndex0(), e
            .getIndex1() + 1);
        range.clear();
    }
}
