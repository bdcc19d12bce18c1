/*
 * Read-only iterator over an underlying iterator, working in one of three modes chosen by the
 * constructor. Mode 1 pairs each element with a running index, mode 0 skips the first count
 * elements, and mode 2 yields at most count elements. counter is the index in mode 1 and the
 * remaining skip or take budget in the other modes.
 */
package unnamed;

import java.util.Iterator;

public final class FlexibleIterator implements Iterator, MappedMarker {

    public final int mode;
    public final Iterator iterator;
    public int counter;

    public final boolean hasNext() {
        int i;
        boolean z;
        switch (this.mode) {
            case 1:
                return this.iterator.hasNext();
            case 2:
                // Returns false once the budget is spent, even if the source has more elements.
                if (this.counter <= 0 || !this.iterator.hasNext()) {
                    z = false;
                } else {
                    z = true;
                }
                return z;
            default:
                // Skipping is lazy: the first hasNext or next call consumes up to counter
                // elements, so with count 2 over a, b, c, d the iterator yields c and then d.
                while (true) {
                    i = this.counter;
                    if (i <= 0) {
                        break;
                    }
                    Iterator it = this.iterator;
                    boolean b = it.hasNext();
                    if (!b) {
                        break;
                    }
                    it.next();
                    this.counter--;
                }
                return this.iterator.hasNext();
        }
    }

    public final Object next() {
        Object obj;
        boolean z;
        Iterator it;
        switch (this.mode) {
            case 1:
                int i = this.counter;
                this.counter = i + 1;
                // counter turns negative only after passing Integer.MAX_VALUE, and that case is
                // reported through CollectionChecks.indexOverflow.
                if (i < 0) {
                    CollectionChecks.indexOverflow();
                    throw null;
                }
                return new IndexedItem(i, this.iterator.next());
            case 2:
                int i2 = this.counter;
                // With count 2 over a, b, c only a and b come out; a third next finds counter 0
                // and goes to IteratorErrors.noSuchElement.
                if (i2 != 0) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    IteratorErrors.noSuchElement();
                    obj = null;
                } else {
                    this.counter = i2 - 1;
                    obj = this.iterator.next();
                }
                return obj;
            default:
                while (true) {
                    int i3 = this.counter;
                    if (i3 <= 0) {
                        return this.iterator.next();
                    }
                    it = this.iterator;
                    if (!(it.hasNext())) {
                        return this.iterator.next();
                    }
                    it.next();
                    this.counter = i3 - 1;
                }
        }
    }

    /**
     * Every mode rejects removal.
     */
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }


    /**
     * In mode 1 the index starts at 0.
     */
    public FlexibleIterator(Iterator iterator) {
        this.mode = 1;
        iterator.getClass();
        this.iterator = iterator;
    }

    public FlexibleIterator(SourceIterable sourceIterable) {
        this.mode = 0;
        this.iterator = sourceIterable.sequence.iterator();
        this.counter = sourceIterable.count;
    }

    /**
     * The byte argument only selects mode 2.
     */
    public FlexibleIterator(SourceIterable sourceIterable, byte dummy) {
        this.mode = 2;
        this.counter = sourceIterable.count;
        this.iterator = sourceIterable.sequence.iterator();
    }
}
