import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Moves the control point nearest to where the mouse is pressed to where it
 * is released.
 */
class ControlPointMouseAdapter extends MouseAdapter {
	final ImagePanel2 panel;

	ControlPointMouseAdapter(ImagePanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (panel.getScan() == null)
			return;
		MyV p = ImagePanel2.toImageCoords(panel, e.getPoint());
		ImagePanel2.setSelectedIndex(panel, ImagePanel2.nearestPointIndex(panel, p));
		ImagePanel2.setDragPoint(panel, p);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (ImagePanel2.getDragPoint(panel) == null)
			return;
		panel.getScan().setCtrlPoint(ImagePanel2.getSelectedIndex(panel), ImagePanel2.toImageCoords(panel, e.getPoint()));
		ImagePanel2.setDragPoint(panel, null);
		ImagePanel2.refreshHandles(panel);
		panel.repaint();
	}
}
