/**
 * Maps the name of a serialized class to the name it has here, where all
 * classes are in the default package.
 */
final class ClassNameMapper {
	static String map(String name) {
		try {
			Class.forName(name, false, ClassNameMapper.class.getClassLoader());
			return name;
		} catch (ClassNotFoundException e) {
			return name.substring(name.lastIndexOf('.') + 1);
		}
	}
}
