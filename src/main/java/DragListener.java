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
		if (panel.getDragPoint() != null) {
			Point point = panel.mapPoint(e.getPoint());
			int dx = point.x - panel.getDragPoint().x;
			int dy = point.y - panel.getDragPoint().y;
			switch (panel.getDragOffset()) {
			case 0:
				panel.shrinkWidth(dx);
				panel.shiftMarginY(dy);
				panel.shrinkHeight(dy);
				if (DragFlags.fallThrough != 0) {
					panel.shrinkMarginX(dx);
					panel.growWidth(dx);
					panel.growHeight(dy);
				}
				break;
			case 1:
				panel.shrinkMarginX(dx);
				panel.growWidth(dx);
				panel.growHeight(dy);
				break;
			}
			panel.setDragPoint(point);
			panel.repaint();
		}
	}
}
