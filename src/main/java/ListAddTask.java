/*
 * Mirrors an insertion by copying the source elements in the event's inclusive index range into
 * the target at the same starting index.
 */
import java.util.List;

import javax.swing.event.ListDataEvent;

class ListAddTask
    implements Runnable
{
    final ListSyncListener owner;

    final ListDataEvent e;

    ListAddTask(ListSyncListener owner, ListDataEvent e)
    {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public void run()
    {
        List range = owner.source.subList(e.getIndex0(), e.getIndex1() + 1);
        owner.target.addAll(e.getIndex0(), range);
    }

}
