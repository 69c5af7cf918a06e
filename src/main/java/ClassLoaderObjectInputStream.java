/*
 * Deserializes objects while resolving each class description through a supplied class loader. The
 * stream's class name is first passed through ClassNameMapper.map, then loaded without running
 * static initialization, and the stream's default resolution is used if that load fails.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An ObjectInputStream that resolves classes through the given class loader.
 */
final class ClassLoaderObjectInputStream extends ObjectInputStream {
	final ClassLoader loader;

	ClassLoaderObjectInputStream(InputStream in, ClassLoader loader)
			throws IOException {
		super(in);
		this.loader = loader;
	}

	@Override
	public Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
			ClassNotFoundException {
		try {
			String name = ClassNameMapper.map(desc
					.getName());
			// Passing false as the second argument defers the class's static initializers until
			// the class is first used.
			Class clazz = Class.forName(name, false, loader);
			if (clazz == null)
				return super.resolveClass(desc);
			else
				return clazz;
		} catch (ClassNotFoundException ex) {
			return super.resolveClass(desc);
		}
	}
}
