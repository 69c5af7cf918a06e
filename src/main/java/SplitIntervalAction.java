/*
 * Takes the next interval from Main's queue and splits it at its integer midpoint. It queues both
 * halves and selects the scan at the midpoint.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SplitIntervalAction extends AbstractAction {

	final Main main;

	SplitIntervalAction(Main main, String name) {
		super(name);
		this.main = main;
	}
	@Override
	public void actionPerformed(ActionEvent e) {

		boolean breakFlag = Curve.stopEarly;

		int[] interval = Main.getIntervalQueue(main).poll();
		// Integer division rounds down: (2, 7) gives 4, so (2, 4) and (4, 7) are queued and share
		// index 4.
		int index = (interval[0] + interval[1]) / 2;
		Main.getIntervalQueue(main).offer(new int[] { interval[0], index });
		Main.getIntervalQueue(main).offer(new int[] { index, interval[1] });
		Main.selectScan(main, index);
        // Main.guardCount is incremented only when Curve.stopEarly is set.
        if (breakFlag)
            Main.guardCount++;
	}
}
