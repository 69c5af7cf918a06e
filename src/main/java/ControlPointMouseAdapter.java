/*
 * Mouse handler for a ScanPanel. A press stores the index of the nearest control point and the
 * press position in the panel's state. The release moves that point to the release position,
 * clears the drag point and repaints.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Moves the control point nearest to where the mouse is pressed to where it
 * is released.
 */
class ControlPointMouseAdapter extends MouseAdapter {
	final ScanPanel panel;

	ControlPointMouseAdapter(ScanPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// With no scan loaded no drag point is set, so the release that follows returns early too.
		if (panel.getScan() == null)
			return;
		MyV p = ScanPanel.toImageCoords(panel, e.getPoint());
		ScanPanel.setSelectedIndex(panel, ScanPanel.nearestPointIndex(panel, p));
		ScanPanel.setDragPoint(panel, p);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (ScanPanel.getDragPoint(panel) == null)
			return;
		panel.getScan().setCtrlPoint(ScanPanel.getSelectedIndex(panel), ScanPanel.toImageCoords(panel, e.getPoint()));
		ScanPanel.setDragPoint(panel, null);
		ScanPanel.refreshHandles(panel);
		panel.repaint();
	}
}
