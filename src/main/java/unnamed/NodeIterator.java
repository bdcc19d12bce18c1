/*
 * Iterates the destinations stored in a NavGraph's nodes array by position and can remove the one
 * last returned. index holds the position of the last element returned, starting at -1, and
 * canRemove allows one remove per call to next.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator implements Iterator, MutableIteratorMarker {
    public boolean canRemove;
    public final NavGraph list;
    public int index;

    public NodeIterator(NavGraph navGraph) {
        this.list = navGraph;
        this.index = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index + 1 < this.list.nodes.size();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.canRemove = true;
            NodeSparseArray nodeSparseArray = this.list.nodes;
            int i = this.index + 1;
            this.index = i;
            return (NavDestination) nodeSparseArray.valueAt(i);
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // The removed destination's parent is cleared before its slot is marked as deleted.
            NodeSparseArray nodeSparseArray = this.list.nodes;
            ((NavDestination) nodeSparseArray.valueAt(this.index)).parent = null;
            int i = this.index;
            Object[] objArr = nodeSparseArray.values;
            Object obj = objArr[i];
            Object obj2 = ObjectsUtil.DELETED;
            // Mark the slot as deleted; the array is compacted lazily
            if (obj != obj2) {
                objArr[i] = obj2;
                nodeSparseArray.garbage = true;
            }
            // Stepping index back makes the next call to next() read position i again.
            this.index = i - 1;
            // A second remove without a new call to next() reaches the illegalState call below.
            this.canRemove = false;
            return;
        }
        Logger2.illegalState("You must call next() before you can remove an element");
    }
}
