import javax.swing.Action;
import javax.swing.JButton;

/**
 * A JButton that ignores the properties of the action it is given.
 */
class ActionButton extends JButton {

    public ActionButton(Main main, String text) {
        super(text);
        this.main = main;
    }

    @Override
    protected void configurePropertiesFromAction(Action a) {
    }
    final Main main;
}
