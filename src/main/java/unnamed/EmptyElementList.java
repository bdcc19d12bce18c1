/*
 * Shared list with no elements: its size is always 0 and adding always throws.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyElementList extends BaseList {
    public static final EmptyElementList INSTANCE = new EmptyElementList();

    @Override
    public final int getSize() {
        return 0;
    }

    @Override
    public final void add(int index, ListElement element) {
        throw new IllegalStateException();
    }

    @Override
    public final Object get(int index) {
        // Returns null for any index instead of throwing an out-of-range error.
        return null;
    }

    @Override
    public final Iterator iterator() {
        return new EmptyIterator();
    }
}
