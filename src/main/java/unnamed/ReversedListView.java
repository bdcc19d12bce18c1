/*
 * Presents a list in reverse order without copying it. Index-based reads, writes, inserts and
 * removals map their index through helpers and go to the delegate, so changes show in both lists.
 * Iteration uses a reverse iterator over this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ReversedListView extends ListBase {
    public final List delegate;

    public ReversedListView(List list) {
        super(0);
        this.delegate = list;
    }

    @Override
    public final void add(int index, Object obj) {
        // Insertion uses the position helper, while get, set and remove use the element helper.
        this.delegate.add(ListUtils.toReversedPositionIndex(index, this), obj);
    }

    @Override
    public final int size() {
        // Size and clear go straight to the delegate, because order does not affect them.
        return this.delegate.size();
    }

    @Override
    public final Object remove(int index) {
        return this.delegate.remove(ListUtils.toReversedElementIndex(index, this));
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final Object get(int index) {
        return this.delegate.get(ListUtils.toReversedElementIndex(index, this));
    }

    @Override
    public final Iterator iterator() {
        // Both no-argument iterators start at index 0 of this view; the indexed overload starts at
        // the given index.
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReversedListIterator(this, 0);
    }

    @Override
    public final Object set(int index, Object obj) {
        return this.delegate.set(ListUtils.toReversedElementIndex(index, this), obj);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReversedListIterator(this, index);
    }
}
