/*
 * Value key pairing a KeyDescriptor with an active flag; two keys are equal only when both the
 * descriptor and the flag match.
 */
package unnamed;

public final class CacheKey2 {
    public final KeyDescriptor key;
    public final boolean active;

    public CacheKey2(KeyDescriptor key, boolean active) {
        this.key = key;
        this.active = active;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CacheKey2) {
            CacheKey2 cacheKey = (CacheKey2) o;
            return cacheKey.key.equals(this.key) && cacheKey.active == this.active;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the key's hash with a fixed multiplier, then XORs in the flag's Boolean hash; a
        // null key throws here, as it does in equals.
        return (Boolean.valueOf(this.active).hashCode() ^ ((this.key.hashCode() ^ 1000003) * 1000003));
    }
}
