/*
 * Filters a Swing file chooser so that directories stay browsable and only files whose lowercased
 * names end with one of two fixed suffixes are listed. The suffixes and the description shown in
 * the chooser come from a static table built once when the class loads.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

class FileChooserFilter extends FileFilter {

    final Main main;

    FileChooserFilter(Main main) {
        this.main = main;
    }

    @Override
    public boolean accept(File file) {
        // Directories are always accepted so the user can navigate into them. The name is
        // lowercased before matching, but the stored suffixes are compared exactly as they are.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(strings[0]) || file.getName().toLowerCase().endsWith(strings[1]);
    }

    @Override
    public String getDescription() {
        return strings[2];
    }

    /**
     * Reverses the XOR obfuscation of the string literals.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
        decode(""), decode(""), decode("")};
}
