/*
 * Mutable map over a tga trie root. Lookups, puts and removals hash the key, with null hashing to
 * 0, and start from the root at shift 0. Each mutating trie call receives this map, and the
 * returned node replaces root. size changes go through setSize so that modCount advances with
 * them.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class PersistentHashMap2
extends AbstractMap
implements Map,
ma5 {
    public tga root;
    public int size;
    public int modCount;
    public li4 ownership;
    public Object previousValue;

    /**
     * Each size change is routed here, so modCount moves whenever size does.
     */
    public final void setSize(int n) {
        this.size = n;
        this.modCount = this.modCount + 1;
    }

    public final void clear() {
        this.root = tga.e;
        // tga.e is the node used whenever the map is emptied.
        this.setSize(0);
    }

    public boolean containsKey(Object object) {
        int n2 = object != null ? object.hashCode() : 0;
        return this.root.d(object, n2, 0);
    }

    public final Set entrySet() {
        return new fu7(0, this);
    }

    public Object get(Object object) {
        int n2 = object != null ? object.hashCode() : 0;
        return this.root.g(object, n2, 0);
    }

    public final Set keySet() {
        return new fu7(1, this);
    }

    public final Object put(Object object, Object object2) {
        // Cleared first so a value left over from an earlier call is never returned; l receives
        // this map and its result becomes the new root.
        this.previousValue = null;
        int n2 = object != null ? object.hashCode() : 0;
        this.root = this.root.l(n2, object, object2, 0, this);
        return this.previousValue;
    }

    public final void putAll(Map object) {
        // A bu7, or a PersistentHashMap2 turned into one by b(), is merged trie to trie; any other
        // map falls back to AbstractMap.putAll, one put per entry.
        boolean bl = object instanceof bu7;
        bu7 bu72 = bl ? (bu7)object : null;
        if (bu72 == null) {
            PersistentHashMap2 builder = object instanceof PersistentHashMap2 ? (PersistentHashMap2)object : null;
            if (builder != null) {
                bu72 = ((zt7)builder).b();
            }
        }
        if (bu72 != null) {
            int n;
            gr2 counter = new gr2();
            counter.a = 0;
            int n2 = this.size;
            tga tga2 = this.root;
            tga tga3 = bu72.a;
            this.root = tga2.m(tga3, 0, counter, this);
            // counter.a, as filled by m, is subtracted from the summed sizes: with 5 here, 3
            // incoming and a count of 2, the size becomes 6. When the size is unchanged, setSize
            // is skipped and modCount stays the same.
            if (n2 != (n = n2 + bu72.b - counter.a)) {
                this.setSize(n);
            }
        } else {
            super.putAll(object);
        }
    }

    public final boolean remove(Object object, Object object2) {
        int n2 = this.size;
        int n3 = object != null ? object.hashCode() : 0;
        tga tga2 = this.root.o(n3, object, object2, 0, this);
        // A null result from o leaves the root at the empty node tga.e rather than null.
        this.root = tga2 == null ? tga.e : tga2;
        // True only if this call changed size, meaning a mapping was removed.
        return n2 != this.size;
    }

    public final int size() {
        return this.size;
    }

    public final Collection values() {
        return new w86(this, 1);
    }

    public Object remove(Object object) {
        this.previousValue = null;
        int n2 = object != null ? object.hashCode() : 0;
        tga tga2 = this.root.n(n2, object, 0, this);
        this.root = tga2 == null ? tga.e : tga2;
        return this.previousValue;
    }
}
