/*
 * Backs an ImmutableList with a plain object array; getElements hands back the stored array itself
 * and get reads one slot after an index check and a null check.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableList {
    /**
     * One shared instance over a zero-length array.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0]);
    public final transient Object[] elements;

    public ImmutableArrayList(Object[] elements) {
        this.elements = elements;
    }

    @Override // unnamed.ImmutableCollection
    public final int copyIntoArray(Object[] target) {
        System.arraycopy(this.elements, 0, target, 0, 0);
        return 0;
    }

    @Override // unnamed.ImmutableCollection
    public final int getLength() {
        return 0;
    }

    @Override // unnamed.ImmutableCollection
    public final int getOffset() {
        return 0;
    }

    @Override // unnamed.ImmutableCollection
    public final Object[] getElements() {
        return this.elements;
    }

    @Override // java.util.List
    public final Object get(int index) {
        IndexChecks.checkIndex(index, 0);
        // A null slot makes Objects.requireNonNull throw NullPointerException instead of returning
        // it.
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override // java.util.Collection, unnamed.ImmutableCollection
    public final int size() {
        return 0;
    }
}
