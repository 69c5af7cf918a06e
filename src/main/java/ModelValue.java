/*
 * Exposes the registry's base value read-only, gated by a boolean holder that is true only while
 * the base value is non-null and of the configured type; otherwise readers see the default value.
 * The model listens to the base model and runs its change handler once at construction, so the
 * holder reflects the starting value before any read. Change events are fired on each update, and
 * every accepted value triggers a write-back of a fixed value through the registry.
 */
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A read-only value model that exposes the registry's base value while it has
 * the expected type, and a default value otherwise.
 */
class ModelValue extends AbstractValueModel implements PropertyChangeListener {

    private ModelValue(ValueModelRegistry registry, Class valueType, Object defaultValue, Object writeBackValue) {
        this.registry = registry;
        this.valueType = valueType;
        this.writeBackValue = writeBackValue;
        this.defaultValue = defaultValue;
        this.enabled = new ValueHolder(false);
        ValueModelRegistry.getBaseModel(registry).addValueChangeListener(this);
        // A synthetic event with a null old value sends the initial state through the same
        // branches as later changes.
        propertyChange(new PropertyChangeEvent(this, strings[0], null, ValueModelRegistry.getBaseModel(registry).getValue()));
    }

    @Override
    public Object getValue() {
        // While enabled, a base value whose class is not assignable to the configured type makes
        // the read fail with an exception rather than return a mistyped value.
        if (isEnabled()) {
            if (!valueType.isAssignableFrom(ValueModelRegistry.getBaseModel(registry).getValue().getClass())) {
                throw new RuntimeException(strings[1]);
            }
        }

        if (enabled.booleanValue()) {
            return ValueModelRegistry.getBaseModel(registry).getValue();
        } else {
            return defaultValue;
        }
    }

    @Override
    public void setValue(Object newValue) {
        // Writes are always rejected; the value changes only through the base model.
        throw new RuntimeException(strings[2]);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        boolean flag = ValueModelRegistry.countEnabled;

        // The previous enabled state is captured before the holder is updated, so each branch can
        // tell whether this is a transition. For example, going from null to a matching value
        // fires default-to-new, while going from one matching value to another fires old-to-new.
        boolean enabled = isEnabled();

        if (ValueModelRegistry.getBaseModel(registry).getValue() == null) {
            getEnabled().setValue(false);
            if (enabled) {
                fireValueChange(e.getOldValue(), defaultValue);
            }
        } else if (valueType.isAssignableFrom(ValueModelRegistry.getBaseModel(registry).getValue().getClass())) {
            getEnabled().setValue(true);
            if (enabled) {
                fireValueChange(e.getOldValue(), e.getNewValue());
                if (flag) {
                    fireValueChange(defaultValue, e.getNewValue());
                }
            } else {
                fireValueChange(defaultValue, e.getNewValue());
            }
            // Only values of the accepted type lead to this write-back; null and mistyped values
            // leave the registry untouched.
            ValueModelRegistry.updateValue(registry, writeBackValue);
        } else {
            getEnabled().setValue(false);
            if (enabled) {
                fireValueChange(e.getOldValue(), defaultValue);
            }
            if (Main.counter != 0) {
                ValueModelRegistry.countEnabled = !flag;
            }
        }
    }

    private ValueHolder getEnabled() {
        return enabled;
    }

    private boolean isEnabled() {
        return enabled.booleanValue();
    }

    ModelValue(ValueModelRegistry registry, Class valueType, Object defaultValue, Object writeBackValue, UnusedMarker access) {
        this(registry, valueType, defaultValue, writeBackValue);
    }

    /**
     * Static accessor that gives code outside this class access to the private enabled holder.
     */
    static ValueHolder enabledHolder(ModelValue model) {
        return model.getEnabled();
    }

    final ValueModelRegistry registry;
    private ValueHolder enabled;
    private Class valueType;
    private Object defaultValue;
    private Object writeBackValue;

    /**
     * Reverses the XOR obfuscation of the string literals.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
        decode(""), decode(""), decode("")
    };
}
