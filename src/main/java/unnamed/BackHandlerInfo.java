/*
 * Immutable key pairing an owner object with a 64-bit composite key; two instances are equal only
 * when both owners are equal and the keys match.
 */
package unnamed;

public final class BackHandlerInfo extends BackHandlerBase {


    public final Object owner;

    public final long compositeKey;

    public BackHandlerInfo(long compositeKey, Object owner) {
        this.owner = owner;
        this.compositeKey = compositeKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof BackHandlerInfo) {
            BackHandlerInfo key = (BackHandlerInfo) obj;
            return owner.equals(key.owner) && compositeKey == key.compositeKey;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long l = compositeKey;
        // The long is folded the same way as Long.hashCode, so (1L << 32) | 5 folds to 1 ^ 5 = 4,
        // and then 31 times the owner's hash is added; a null owner throws NullPointerException
        // here and in equals.
        return (int) (l ^ (l >>> 32)) + owner.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "BackHandlerInfo(owner=" + owner + ", compositeKey=" + compositeKey + ")";
    }
}
