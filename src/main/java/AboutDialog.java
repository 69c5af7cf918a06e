import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog with an icon, an info text and a close button.
 */
public class AboutDialog extends JDialog {

    public AboutDialog(Main main) {
        super(main, strings[3], true);
        this.main = main;
        createCloseButton();
        getContentPane().add(createContentPanel());
        getRootPane().setDefaultButton(closeButton);
        closeButton.requestFocusInWindow();
    }

    public void display() {
        setSize(new Dimension(500, 300));
        centerOnParent();
        setVisible(true);
    }

    public void centerOnParent() {

        int flag = ScanPanel.breakFlag;
        Container primary = getParent();
        Point primLocationOnScreen = primary.getLocationOnScreen();
        Dimension primSize = primary.getSize();

        Dimension secondSize = getSize();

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
        setLocation(x, y);
        requestFocus();
    }

    /**
     * A factory method that creates and configures the button. Note, that we have to use a field for this
     * because the button is also used as the default button.
     */
    private void createCloseButton() {

        closeButton = new JButton(new CloseAction(this, null));
    }

    /**
     * Creates and answers the content pane with custom background,
     * an icon label, an info panel (a JEditorPane to be more precise), and
     * a button panel.
     *
     * @return the dialog's content panel.
     */
    private JPanel createContentPanel() {
        JPanel panel = new JPanel();
        panel.setBackground(new Color(255, 255, 179));
        panel.setLayout(new BorderLayout());
        panel.add(createIconLabel(), strings[2]);
        panel.add(createInfoPanel(), strings[1]);
        panel.add(createButtonPanel(), strings[0]);
        return panel;
    }

    /**
     * Creates and answers an editor pane that displays some labels but also
     * provides hyperlinks.
     *
     * @return a configured panel with an editor pane that displays labels and links.
     */
    private JPanel createInfoPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        JEditorPane editorPane = new JEditorPane();
        editorPane.setOpaque(false);
        editorPane.setBorder(BorderFactory.createEmptyBorder());
        editorPane.setEditable(false);
        editorPane.addHyperlinkListener(new LinkHandler(this));
        editorPane.setContentType(strings[9]);
        editorPane.setText(new LabelStrings().firstLabel + main.getVersion()
                + strings[10] + new LabelStrings().secondLabel + strings[8] + strings[8] + strings[7] + Runtime.getRuntime().maxMemory() / 1048576L
                + strings[4] + strings[6]
                + System.getProperty(strings[5]) + new LabelStrings().thirdLabel);
        panel.setLayout(new BorderLayout());
        panel.add(editorPane, strings[1]);
        panel.setBorder(Borders.DIALOG_BORDER);
        return panel;
    }

    String convert(String str) {
        str = str.replace("", strings[13]);
        str = str.replace("", strings[12]);
        str = str.replace("", strings[14]);
        str = str.replace(" ", strings[11]);
        return str.replace("\n", strings[8]);
    }

    /**
     * Creates and answers the panel that contains the
     * close button. Creates glue at the left
     * and the right to center the button.
     *
     * @return the panel that contains the close button
     */
    private JPanel createButtonPanel() {
        JPanel panel = new ButtonBarBuilder().addGlue().addButton(closeButton).addGlue().build();
        panel.setOpaque(false);
        panel.setBorder(Borders.DIALOG_BORDER);
        return panel;
    }

    /**
     * Creates and answers a label with an icon at the top of the dialog.
     *
     * @return the icon label.
     */
    private JLabel createIconLabel() {
        JLabel label = new JLabel(new ImageIcon(strings[15]), JLabel.CENTER);
        label.setBackground(Color.WHITE);
        label.setOpaque(true);
        return label;
    }
    private JButton closeButton;
    private Main main;

    /**
     * Reverses the XOR obfuscation of the string literals.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    private static LoggerWrapper logger = ErrorReporter.getLogger(AboutDialog.class.getName());

    static LoggerWrapper getLogger() {
        return logger;
    }
}
