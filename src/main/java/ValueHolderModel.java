/*
 * Adapts a JGoodies ValueHolder to the ValueModel interface by forwarding get, set and listener
 * calls. Identity checking is enabled on the holder, so setValue notifies listeners whenever the
 * new object is a different instance, even if equals reports the two as equal.
 */
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeListener;

/**
 * A ValueModel backed by a ValueHolder with identity checking enabled.
 */
public class ValueHolderModel implements ValueModel {
	final ValueHolder holder;

	public ValueHolderModel() {
		int count = DebugCounter.count;
		holder = new ValueHolder();
		holder.setIdentityCheckEnabled(true);
		if (Main.debugCount != 0) {
			count++;
			DebugCounter.count = count;
		}
	}

	@Override
	public Object getValue() {
		return holder.getValue();
	}

	@Override
	public void setValue(Object value) {
		holder.setValue(value);
	}

	@Override
	public void addValueChangeListener(PropertyChangeListener listener) {
		holder.addValueChangeListener(listener);
	}

	@Override
	public void removeValueChangeListener(PropertyChangeListener listener) {
		holder.removeValueChangeListener(listener);
	}

}
