/*
 * Live view of the range offset to offset + size of a snapshot-backed mutable list. Each call
 * shifts its indexes by offset and forwards to the backing list, while size is tracked here rather
 * than read from the backing list. The backing list's modification count is captured at creation
 * and checked before most operations; after each write made through this view it is read again, so
 * only changes made elsewhere trigger ConcurrentModificationException.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class SubList implements List, MutableListMarker {
    public final MutableListState backing;
    public final int offset;
    public int modCount;
    public int size;

    public SubList(MutableListState mutableList, int fromIndex, int toIndex) {
        this.backing = mutableList;
        this.offset = fromIndex;
        this.modCount = ComposerUtils.modificationCount(mutableList);
        // No bounds check here, so callers must pass a valid range; size is the range length, so 2
        // to 5 gives 3.
        this.size = toIndex - fromIndex;
    }

    @Override
    public boolean add(Object element) {
        checkForComodification();
        // Appending means inserting just past the view's last element in the backing list, so
        // offset 2 and size 3 insert at index 5.
        int index = this.offset + this.size;
        MutableListState backing = this.backing;
        backing.add(index, element);
        this.size = this.size + 1;
        // The write changed the backing count; storing it again keeps the next check from
        // throwing.
        this.modCount = ComposerUtils.modificationCount(backing);
        return true;
    }

    @Override
    public void add(int index, Object element) {
        checkForComodification();
        int backingIndex = this.offset + index;
        MutableListState backing = this.backing;
        backing.add(backingIndex, element);
        this.size = this.size + 1;
        this.modCount = ComposerUtils.modificationCount(backing);
    }

    @Override
    public boolean addAll(Collection collection) {
        // Appends at the view's end by inserting at relative index size.
        return this.addAll(this.size, collection);
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        checkForComodification();
        MutableListState backing = this.backing;
        boolean added = backing.addAll(index + this.offset, elements);
        // size grows only when the backing list reports a change, by the number of elements
        // offered.
        if (added) {
            this.size = elements.size() + this.size;
            this.modCount = ComposerUtils.modificationCount(backing);
        }
        return added;
    }

    public final void checkForComodification() {
        if (ComposerUtils.modificationCount(this.backing) != this.modCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void clear() {
        // An empty view returns at once, without the comodification check; otherwise the whole
        // range is removed from the backing list.
        if (this.size > 0) {
            checkForComodification();
            MutableListState backing = this.backing;
            backing.removeRange(this.offset, this.size + this.offset);
            this.size = 0;
            this.modCount = ComposerUtils.modificationCount(backing);
        }
    }

    @Override
    public boolean contains(Object object) {
        return this.indexOf(object) >= 0;
    }

    @Override
    public boolean containsAll(Collection collection) {
        // An empty collection is always contained; otherwise each element is searched with
        // indexOf.
        if (collection.isEmpty()) {
            return true;
        }
        for (Object element : collection) {
            if (!this.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object get(int index) {
        checkForComodification();
        // The index is checked against this view's size, not the backing list's, before shifting
        // by offset.
        ComposerUtils.checkIndex(index, this.size);
        return this.backing.get(this.offset + index);
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public int indexOf(Object object) {
        checkForComodification();
        int size = this.size;
        int offset = this.offset;
        IntStepIterator iterator = Ranges.until(offset, size + offset).iterator();
        while (iterator.hasNext) {
            int index = iterator.nextInt();
            if (ObjectsUtil.areEqual(object, this.backing.get(index))) {
                // Backing indexes run from offset up to offset + size - 1 and a match is converted
                // back, so offset 4 and a hit at 6 return 2.
                return index - offset;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public int lastIndexOf(Object object) {
        checkForComodification();
        int size = this.size;
        int offset = this.offset;
        // Same scan run backwards, so the last match within the range is found first.
        for (int index = size + offset - 1; index >= offset; index--) {
            if (ObjectsUtil.areEqual(object, this.backing.get(index))) {
                return index - offset;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public ListIterator listIterator(int n) {
        checkForComodification();
        IndexCounter index = new IndexCounter();
        // The iterator gets a counter set to n - 1 together with this view, not a copy of the
        // elements.
        index.value = n - 1;
        return new SubListIterator(index, this);
    }

    @Override
    public Object remove(int n) {
        checkForComodification();
        MutableListState backing = this.backing;
        Object removed = backing.remove(this.offset + n);
        this.size = this.size - 1;
        this.modCount = ComposerUtils.modificationCount(backing);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int n = this.indexOf(object);
        if (n >= 0) {
            this.remove(n);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection collection) {
        Iterator iterator = collection.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            // remove is evaluated before removed, so it runs for every element even after a
            // removal has happened.
            if (this.remove(iterator.next()) || removed) {
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        this.checkForComodification();
        MutableListState backing = this.backing;
        int localOffset = this.offset;
        int localEndExclusive = this.size + localOffset;
        int originalSize = backing.size();
        boolean committed;
        do {
            int modification;
            PersistentListData list;
            // The current record's list and modification stamp are read together under the lock so
            // they match.
            synchronized (ComposerUtils.sync) {
                ListStateRecord firstRecord = backing.firstRecord;
                ListStateRecord record = (ListStateRecord) SnapshotManager.readable(firstRecord);
                modification = record.modification;
                list = record.list;
            }
            PersistentListEditor editor = list.builder();
            // The filter runs on a builder copy of the persistent list, limited to this view's
            // range; if nothing changed, the loop stops without a write.
            editor.subList(localOffset, localEndExclusive).retainAll(collection);
            PersistentListData updated = editor.build();
            if (ObjectsUtil.areEqual(updated, list)) {
                break;
            }
            ListStateRecord firstRecord = backing.firstRecord;
            SnapshotHandle snapshot;
            // Commit the new list only if no other write happened since it was read
            synchronized (SnapshotManager.lock) {
                snapshot = SnapshotManager.currentSnapshot();
                committed = ComposerUtils.tryCommit((ListStateRecord) SnapshotManager.writableRecord(firstRecord, backing, snapshot), modification, updated, true);
            }
            SnapshotManager.notifyWrite(snapshot, backing);
        } while (!committed);
        // The number removed comes from the backing size change, so 10 before and 7 after shrink
        // this view by 3.
        int removedCount = originalSize - backing.size();
        if (removedCount > 0) {
            this.modCount = ComposerUtils.modificationCount(this.backing);
            this.size -= removedCount;
        }
        return removedCount > 0;
    }

    @Override
    public Object set(int n, Object element) {
        // Here the index is checked before the comodification check, the reverse of get.
        ComposerUtils.checkIndex(n, this.size);
        checkForComodification();
        MutableListState backing = this.backing;
        Object previous = backing.set(this.offset + n, element);
        // The count is refreshed after the write in case set changed it.
        this.modCount = ComposerUtils.modificationCount(backing);
        return previous;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // Bounds are relative to this view, and the new view shares the backing list with offsets
        // added, so offset 3 and subList(1, 2) cover backing index 4 only.
        if (fromIndex < 0 || fromIndex > toIndex || toIndex > this.size) {
            RangeErrors.fail("fromIndex or toIndex are out of bounds");
        }
        checkForComodification();
        return new SubList(this.backing, this.offset + fromIndex, this.offset + toIndex);
    }

    @Override
    public Object[] toArray() {
        return AccessTokens.copyToArray(this);
    }

    @Override
    public Object[] toArray(Object[] objectArray) {
        return AccessTokens.copyIntoArray(this, objectArray);
    }
}
