/*
 * Gives a set base class value equality: any other Set is equal when it has the same size and this
 * set contains all of its elements.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractCachedSet extends BaseCollection implements Set {
    public static final int FLAG_NONE = 0;
    public transient ImmutableArrayList cache;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            // If containsAll throws NullPointerException or ClassCastException because of null or
            // incompatible elements, the sets count as unequal and the method returns false.
            try {
                if (size() == set.size()) {
                    if (!containsAll(set)) {
                        return false;
                    }
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }
}
