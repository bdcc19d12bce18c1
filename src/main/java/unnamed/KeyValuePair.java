/*
 * Pairs a required key with an optional value. Equality and hashing use only the key, so pairs
 * with equal keys but different values are equal.
 */
package unnamed;

public final class KeyValuePair {

    public final EntryKey key;
    public final EntryValue value;

    public KeyValuePair(EntryKey entryKey, EntryValue entryValue) {
        if (entryKey == null) throw new NullPointerException();
        key = entryKey;
        value = entryValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof KeyValuePair) {
            KeyValuePair kv = (KeyValuePair) other;
            return ObjectsUtil.areEqual(key, kv.key);
        }
        return false;
    }

    @Override
    public final int hashCode() { return key.hashCode(); }

}
