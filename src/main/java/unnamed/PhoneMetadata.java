/*
 * An immutable value holding a prefix, a region code and an optional pattern, with equality,
 * hashing and a readable string built from all three. The two-argument constructor leaves pattern
 * null, which the main constructor accepts while refusing an empty pattern.
 */
package unnamed;

public final class PhoneMetadata {
    public final String prefix;
    public final String regionCode;
    public final String pattern;

    public PhoneMetadata(String prefix, String regionCode, String pattern) {
        this.prefix = prefix;
        this.regionCode = regionCode;
        this.pattern = pattern;
        // Null means absent and an empty string is refused, so a missing pattern has one
        // representation; on an empty pattern the constructor ends by throwing instead of
        // returning.
        if (pattern != null && pattern.length() <= 0) {
            Logger2.invalidArgument("Pattern should not be empty. Set it to null if it's missing.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneMetadata)) {
            return false;
        }
        PhoneMetadata phoneMetadata = (PhoneMetadata) obj;
        // All three fields must match for equality, the same fields that hashCode combines.
        if (ObjectsUtil.areEqual(this.prefix, phoneMetadata.prefix) && ObjectsUtil.areEqual(this.regionCode, phoneMetadata.regionCode) && ObjectsUtil.areEqual(this.pattern, phoneMetadata.pattern)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // prefix is dereferenced directly, so hashCode needs a non-null prefix; only pattern is
        // null-checked, and it contributes 0 when absent.
        int combineStringHash = FragmentUtils.combineStringHash(this.prefix.hashCode() * 31, 31, this.regionCode);
        String str = this.pattern;
        return combineStringHash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder m = Complex.concat("Metadata(prefix=", this.prefix, ", regionCode=", this.regionCode, ", pattern=");
        m.append(this.pattern);
        m.append(")");
        return m.toString();
    }

    public PhoneMetadata(String prefix, String regionCode) {
        this(prefix, regionCode, null);
    }
}
