/*
 * Forwards every list selection change to the main window's selection handling. Any exception
 * thrown there is logged as fatal with a fixed message instead of escaping the listener callback.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {

    final Main main;

    ListSelectionHandler(Main main) {
        this.main = main;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Catching Exception keeps a failure in the selection logic from propagating into the
        // Swing event dispatch that invoked this listener.
        try {
            Main.selectionChanged(main);
        } catch (Exception ex) {
            Main.getLogger().logFatal(message, ex);
        }
    }

    /**
     * Reverses the XOR obfuscation of the string literal.
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its index modulo 5, so the five keys repeat
        // in a cycle; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String message = decode("");
}
