/*
 * Removes the selected scans from the project and then selects the scan just before the first
 * removed one, clamped to index 0.
 */
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RemoveScanAction extends AbstractAction {
	final Main main;

	RemoveScanAction(Main main, String name, Icon icon) {
		super(name, icon);
		this.main = main;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		List list = (List) Main.getScanSelection(main).getModel();
		List selected = (List) Main.getScanSelection(main).getList();
		// The index is read before the removal, while the selected item is still in the list.
		int index = list.indexOf(selected.get(0));
		main.project.getScans().removeAll(Main.getScanSelection(main).getList());
		if (!list.isEmpty()) {
			// Example: if the first selected scan was at 3, index 2 is selected; if it was at 0,
			// index 0 stays.
			index = Math.max(index - 1, 0);
			Scan scan = (Scan) list.get(index);
			// Only the scan at index 0 gets default control points, and only when it has none.
			if (index == 0 && !scan.hasCtrlPoints())
				scan.setDefaultCtrlPoints();
			Main.getSelectionModel(main).addSelectionInterval(index, index);
		}

	}
}
