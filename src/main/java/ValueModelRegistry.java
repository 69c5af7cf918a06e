/*
 * Creates ModelValue instances tied to this registry and stores, for each, the holder returned by
 * ModelValue.enabledHolder, so findValueModel can look it up later. The registry also keeps one
 * current value and fires a property change whenever updateValue replaces it. The package-level
 * static helpers let code in the same package reach the wrapped source model and the private
 * setter.
 */
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;

import java.util.HashMap;
import java.util.Map;

public class ValueModelRegistry extends Model {
	private ValueModel sourceModel;
	private Object value;
	private Map bindings;

	public static boolean countEnabled;
	
	public ValueModelRegistry(ValueModel sourceModel) {
		this.sourceModel = sourceModel;
		bindings = new HashMap();
	}

	public ValueModel createValueModel(Class<?> clz, Object bean,
			Object propertyName) {
		boolean u = ValueModelRegistry.countEnabled;
		
		// The new model serves as the map key, so lookups rely on ModelValue's equals and
		// hashCode.
		ModelValue ret=new ModelValue(this, clz, bean, propertyName, null);
		bindings.put(ret,ModelValue.enabledHolder(ret));
		if( u!=false)
		{
		Main.counter++;
	}
		return ret;
	}

	public ValueModel createValueModel(Class<?> clz, Object propertyName) {
		// Without a bean, the model is created with a null bean.
		return createValueModel(clz, null, propertyName);
	}

	public ValueModel createValueModel(Class<?> clz) {
		// The class-only form also uses the class name as the property name.
		return createValueModel(clz, null, clz.getName());
	}

	public ValueModel findValueModel(ValueModel forBean) {
		// Returns null for any model this registry did not create.
		return (ValueModel) bindings.get(forBean);
	}

	public Object getValue() {
		return value;
	}

	private void setValue(Object newValue) {
		Object obj = value;
		value = newValue;
		// Under java.beans rules, listeners get no event when the old and new values are equal and
		// non-null.
		firePropertyChange(propertyName, obj, newValue);
	}

	/**
	 * Accessor for the base value model.
	 */
	static ValueModel getBaseModel(ValueModelRegistry model) {
		return model.sourceModel;
	}

	static void updateValue(ValueModelRegistry model, Object newValue) {
		model.setValue(newValue);
	}

	/**
	 * The name of the property fired when the value changes.
	 */
	private static final String propertyName = decode("");

	/*
	 * XOR-decodes an embedded string
	 */
	private static String decode(String s) {
		// Each character is XORed with one of five keys picked by its index modulo 5, and the
		// result is interned.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 70;
				break;
			case 1:
				key = 49;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 108;
				break;
			default:
				key = 83;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
