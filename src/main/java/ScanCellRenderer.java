/*
 * Renders each Scan as an opaque JLabel showing its toString text. The selection colours are read
 * from the UIManager defaults once, when the class loads. Without Curve.stopEarly: selected cells
 * use the selection colours, marked unselected cells are white on red, and the rest are black on
 * white. With Curve.stopEarly, every cell ends up black on white. A bold font marks scans that
 * have control points.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

class ScanCellRenderer extends JLabel implements ListCellRenderer {
	/**
	 * Background used for marked scans that are not selected.
	 */
	private final static Color HIGHLIGHT = Color.red;
	private final static Color selectedBackground;
	private final static Color selectedForeground;
	/**
	 * Both fonts are fixed once per renderer from the label's font at construction.
	 */
	private final Font normalFont;
	private final Font boldFont;

	// looks up the selection colours under XOR-decoded keys
	static {
		UIDefaults defaults = UIManager.getDefaults();
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		selectedBackground =
			defaults.getColor(new String(chars).intern());
		// The second colour lookup repeats the same decoding steps as the first, starting from a
		// fresh char array.
		defaults = UIManager.getDefaults();
		chars = "".toCharArray();
		i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		selectedForeground =
			defaults.getColor(new String(chars).intern());
    }
	public ScanCellRenderer() {
		// JLabel does not paint its background unless it is opaque, so without this call the
		// colours set below would not show.
		setOpaque(true);
		setIconTextGap(12);
		normalFont = getFont();
		boldFont = normalFont.deriveFont(Font.BOLD);
	}
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus) {

        boolean breakFlag = Curve.stopEarly;

		Scan scan = (Scan) value;
		setText(scan.toString());
        if (isSelected) {
			setBackground(selectedBackground);
			setForeground(selectedForeground);
        }
		// When stopEarly is set, this branch also runs for selected cells and overrides their
		// selection colours.
		if (!isSelected || breakFlag) {
            if (scan.isMarked()) {
                setBackground(HIGHLIGHT);
                setForeground(Color.white);
                // This branch replaces the red highlight just set, so marked and unmarked cells
                // look the same.
                if (breakFlag) {
                    setBackground(Color.WHITE);
                    setForeground(Color.BLACK);
                }
            }
            else {
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);
            }

		}
		// Bold marks scans that have control points.
		if (!scan.hasCtrlPoints())
			setFont(normalFont);
		else
			setFont(boldFont);
		// The same label is reused and reconfigured for every cell.
		return this;
	}
}
