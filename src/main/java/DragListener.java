/*
 * Turns mouse drags on an ImagePanel into resizing. Each event maps the mouse position and takes
 * its change from the stored drag point. It changes the sizes and margins according to
 * getDragOffset, then stores the new point and repaints. Nothing happens unless a drag point was
 * set first.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragListener extends MouseMotionAdapter {
	final ImagePanel panel;

	DragListener(ImagePanel panel) {
		this.panel = panel;
	}
	@Override
	public void mouseDragged(MouseEvent e) {
		if (ImagePanel.getDragPoint(panel) != null) {
			Point point = ImagePanel.mapPoint(panel, e.getPoint());
			int dx = point.x - ImagePanel.getDragPoint(panel).x;
			int dy = point.y - ImagePanel.getDragPoint(panel).y;
			// Offsets other than 0 and 1 change no size or margin, but the drag point is still
			// updated below.
			switch (ImagePanel.getDragOffset(panel)) {
			case 0:
				ImagePanel.shrinkWidth(panel, dx);
				ImagePanel.shiftMarginY(panel, dy);
				ImagePanel.shrinkHeight(panel, dy);
				if (DragFlags.fallThrough != 0) {
					ImagePanel.shrinkMarginX(panel, dx);
					ImagePanel.growWidth(panel, dx);
					ImagePanel.growHeight(panel, dy);
				}
				break;
			case 1:
				ImagePanel.shrinkMarginX(panel, dx);
				ImagePanel.growWidth(panel, dx);
				ImagePanel.growHeight(panel, dy);
				break;
			}
			// The deltas are incremental because each event is measured from the point stored by
			// the event before it.
			ImagePanel.setDragPoint(panel, point);
			panel.repaint();
		}
	}
}
