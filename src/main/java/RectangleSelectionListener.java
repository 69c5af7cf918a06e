import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Starts dragging a crop rectangle when a handle is pressed: the top-left
 * one (offset 0) or the bottom-right one (offset 1).
 */
class RectangleSelectionListener extends MouseAdapter {
	final ImagePanel panel;

	RectangleSelectionListener(ImagePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point p = ImagePanel.mapPoint(panel, e.getPoint());
		Rectangle[] handles = ImagePanel.getHandlesOf(panel);
		for (int i = 0; i < handles.length; i++) {
			if (handles[i].contains(p)) {
				ImagePanel.setDragOffset(panel, i);
				ImagePanel.setDragPoint(panel, p);
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		ImagePanel.setDragPoint(panel, null);
	}
}
