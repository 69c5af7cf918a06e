import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;

/**
 * A value model that forwards to a delegate and fires a change event for every update.
 */
public class CountingValueModel extends AbstractValueModel implements ValueModel {

    ValueModel delegate;
    public static int count = 0;

    /**
     * Constructs a ValueModel for the given delegate.
     */
    public CountingValueModel(ValueModel delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public void setValue(Object newValue) {
        boolean flag = CountingValueModel.count != 0;
        Object oldValue = delegate.getValue();
        delegate.setValue(newValue);
        fireValueChange(oldValue, newValue);
        if (flag) {
            Main.counter++;
        }
    }
}
