/*
 * Handles hyperlink events from an about dialog and acts only on activation. It prints a label and
 * opens the link in the system browser, and any failure is logged through the dialog's logger.
 */
import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class LinkHandler implements HyperlinkListener {
    final AboutDialog owner;
    LinkHandler(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            System.out.println(labels[1]);
            try {
                // Desktop support can be missing, the URL can be null, and toURI can reject
                // malformed URLs, so the broad catch logs all of these instead of letting them
                // propagate.
                Desktop.getDesktop().browse(e.getURL().toURI());
            } catch (Exception e1) {
                AboutDialog.getLogger().logError(labels[0], e1);
            }
        }
    }
    private static final String[] labels;
    static {
        labels = new String[] { decode(""), decode("") };
    }

    // XOR cipher with a five-char key
    private static String decode(String s) {
        int[] key = {27, 53, 107, 30, 30};
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
