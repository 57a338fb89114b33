/*
 * Filters directory listings by the ending of each name, for use with File.list or File.listFiles;
 * the suffix is produced by decode once when the class loads.
 */
package welsara;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFileFilter implements FilenameFilter {

    /**
     * Kept from construction; accept does not consult it.
     */
    protected final transient EventListener parent;
    private static final transient String suffix = decode("", 95);

    SuffixFileFilter(EventListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // A case-sensitive match on the name alone; dir is ignored.
        return name.endsWith(suffix);
    }

    /**
     * Uses the same position-cycled XOR as SafeExecutor but with its own seven masks, so it only
     * inverts strings made with this table and key.
     */
    private static String decode(String value, int key) {
        char[] chars = value.toCharArray();
        int i = 0;
        if (chars.length != 0)
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 11;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 255;
                    break;
                case 4:
                    mask = 197;
                    break;
                case 5:
                    mask = 42;
                    break;
                default:
                    mask = 245;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
