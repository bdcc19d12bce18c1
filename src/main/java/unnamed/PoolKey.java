/*
 * Mutable lookup key for a pooled array, made of an element count and an array class. Key equality
 * uses both values, and release hands the key back to the pool that owns it.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class PoolKey implements Releasable {
    /**
     * Both size and arrayClass can be changed, and the hash depends on them. A key must not be
     * changed while it is stored in a hashed collection.
     */
    public Class arrayClass;
    public final ArrayPool pool;
    public int size;

    public PoolKey(ArrayPool pool) {
        this.pool = pool;
    }

    @NonNull
    @Override
    public String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }

    @Override
    public void release() {
        this.pool.put(this);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PoolKey)) {
            return false;
        } else {
            PoolKey key = (PoolKey) other;
            // The array classes are compared by identity, which is sufficient because Class
            // objects from one loader are unique.
            return this.size == key.size && this.arrayClass == key.arrayClass;
        }
    }

    @Override
    public int hashCode() {
        int size = this.size;
        Class arrayClass = this.arrayClass;
        int classHash = 0;
        if (arrayClass != null) {
            classHash = arrayClass.hashCode();
        }

        // A null class contributes 0. For example, size 4 with no class hashes to 124.
        return size * 31 + classHash;
    }
}
