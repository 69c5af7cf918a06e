import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

/**
 * A helper class for placing a given window like a dialog.
 */
public class WindowPlacer {

    /**
     * Centers the specified window (the secondary) onto the main window (the primary).
     * @param primaryWindow     the main window onto which the secondary window is centered
     * @param secondaryWindow   the window to be centered on the main window
     */
    public static void center(Window primaryWindow, Window secondaryWindow) {
        int flag = ScanPanel.breakFlag;
        Point primLocationOnScreen = primaryWindow.getLocationOnScreen();
        Dimension primSize = primaryWindow.getSize();

        secondaryWindow.pack();
        secondaryWindow.setMinimumSize(secondaryWindow.getSize());
        Dimension secondSize = secondaryWindow.getSize();

        int x = primLocationOnScreen.x;
        if (primSize.width > secondSize.width) {
            x = primLocationOnScreen.x + ((primSize.width - secondSize.width) / 2);
            if (flag != 0) {
                x = primLocationOnScreen.x;
            }
        }
        int y = primLocationOnScreen.y;
        if (primSize.height > secondSize.height) {
            y = primLocationOnScreen.y + ((primSize.height - secondSize.height) / 2);
            if (flag != 0) {
                y = primLocationOnScreen.y;
            }
        }
        secondaryWindow.setLocation(x, y);
        secondaryWindow.requestFocus();
        secondaryWindow.setVisible(true);
    }
}
