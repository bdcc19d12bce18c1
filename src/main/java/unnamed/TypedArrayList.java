/*
 * ArrayList of entries whose lookup and single-object remove methods return a not-found result for
 * any object that is not a ListEntry, without comparing it.
 */
package unnamed;

import java.util.ArrayList;

public final class TypedArrayList extends ArrayList implements EntryCollection {

    /**
     * ArrayList constructor.
     */
    public TypedArrayList(int initialCapacity) {
        // The capacity only presizes storage; the list starts empty, and a negative value throws
        // IllegalArgumentException.
        super(initialCapacity);
    }

    @Override
    public boolean contains(Object o) {
        // null is not an instance of ListEntry, so contains(null) is false even after null was
        // added.
        if (!(o instanceof ListEntry)) {
            return false;
        } else {
            ListEntry entry = (ListEntry)o;
            return super.contains(entry);
        }
    }

    @Override
    public int indexOf(Object o) {
        if (!(o instanceof ListEntry)) {
            return -1;
        } else {
            ListEntry entry = (ListEntry)o;
            return super.indexOf(entry);
        }
    }

    @Override
    public int lastIndexOf(Object o) {
        if (!(o instanceof ListEntry)) {
            return -1;
        } else {
            ListEntry entry = (ListEntry)o;
            return super.lastIndexOf(entry);
        }
    }

    @Override
    public boolean remove(Object o) {
        // Removes only the first equal element; remove(int) is a separate overload and still
        // removes by index.
        if (!(o instanceof ListEntry)) {
            return false;
        } else {
            ListEntry entry = (ListEntry)o;
            return super.remove(entry);
        }
    }
}
