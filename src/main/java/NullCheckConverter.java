/*
 * Presents a subject value as a Boolean that is true when the value is non-null; writes through
 * this converter are ignored.
 */
import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

public class NullCheckConverter extends AbstractConverter {

    public NullCheckConverter(ValueModel subject) {
        super(subject);
    }

    @Override
    public Object convertFromSubject(Object subjectValue) {
        return (subjectValue != null);
    }

    @Override
    public void setValue(Object newValue) {
    }
}
