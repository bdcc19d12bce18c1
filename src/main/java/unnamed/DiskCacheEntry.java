/*
 * On-disk record for one cache key. It holds a clean file and a temporary file for each of the
 * owner's valueCount values, plus their recorded lengths and the edit state.
 */
package unnamed;

import java.io.File;

public final class DiskCacheEntry {

    public final DiskCache owner;
    public final String key;

    /** Lengths of this entry's files. */
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public boolean isDirty;

    public MultiStateHolder currentEdit;

    public DiskCacheEntry(DiskCache owner, String key) {
        this.owner = owner;
        this.key = key;

        int count = owner.valueCount;
        File directory = owner.directory;

        lengths = new long[count];
        cleanFiles = new File[count];
        dirtyFiles = new File[count];

        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // The builder is cut back to "key." after each pass; for key abc and two values this gives
        // abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < count; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Each length is prefixed by a space, so lengths 12 and 5 give " 12 5" and an empty array
     * gives "".
     */
    public final String joinLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
