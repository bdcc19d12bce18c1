/*
 * Wraps a single string so it can serve as a value-based key: two instances are equal exactly when
 * their strings are equal.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String str) {
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpaqueKey)) {
            return false;
        }
        // key must be non-null, because both equals and hashCode dereference it.
        return this.key.equals(((OpaqueKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.formatWithSuffix(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
