/*
 * Immutable set of Java type qualifiers: nullability, mutability and two boolean flags, with value
 * equality over all four. DEFAULT has no nullability, no mutability and both flags false.
 */
package unnamed;

public final class JavaTypeQualifiers {
    public static final JavaTypeQualifiers DEFAULT = new JavaTypeQualifiers(null, false);
    public final Nullability nullability;
    public final Mutability mutability;
    public final boolean definitelyNotNull;
    public final boolean isNullabilityQualifierForWarning;

    public JavaTypeQualifiers(Nullability nullability, Mutability mutability, boolean definitelyNotNull, boolean isNullabilityQualifierForWarning) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.definitelyNotNull = definitelyNotNull;
        this.isNullabilityQualifierForWarning = isNullabilityQualifierForWarning;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JavaTypeQualifiers)) {
            return false;
        }
        JavaTypeQualifiers javaTypeQualifiers = (JavaTypeQualifiers) obj;
        // Nullability and mutability are compared by reference with ==.
        return this.nullability == javaTypeQualifiers.nullability && this.mutability == javaTypeQualifiers.mutability && this.definitelyNotNull == javaTypeQualifiers.definitelyNotNull && this.isNullabilityQualifierForWarning == javaTypeQualifiers.isNullabilityQualifierForWarning;
    }

    public final int hashCode() {
        Nullability nullability = this.nullability;
        // A null nullability or mutability hashes as 0. The result is ((n*31 + m)*31 + notNull)*31
        // + warning, using Boolean hashes, so DEFAULT gives 1237*31 + 1237 = 39584.
        int hashCode = (nullability == null ? 0 : nullability.hashCode()) * 31;
        Mutability mutability = this.mutability;
        return Boolean.hashCode(this.isNullabilityQualifierForWarning) + ((hashCode + (mutability != null ? mutability.hashCode() : 0)) * 31 + Boolean.hashCode(this.definitelyNotNull)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("JavaTypeQualifiers(nullability=");
        sb.append(this.nullability);
        sb.append(", mutability=");
        sb.append(this.mutability);
        sb.append(", definitelyNotNull=");
        sb.append(this.definitelyNotNull);
        sb.append(", isNullabilityQualifierForWarning=");
        // TextFormatting.format receives the builder, the last flag and the closing parenthesis,
        // and its result is the returned string.
        return TextFormatting.format(sb, this.isNullabilityQualifierForWarning, ')');
    }

    /**
     * Shorthand that leaves mutability null and isNullabilityQualifierForWarning false; DEFAULT is
     * built through it.
     */
    public JavaTypeQualifiers(Nullability nullability, boolean definitelyNotNull) {
        this(nullability, null, definitelyNotNull, false);
    }
}
