/*
 * Immutable description of how a Java type is being used: usage kind, flexibility, raw and
 * annotation-parameter flags, the set of visited type parameters and an optional default type. New
 * values are made through the mask-driven constructor or through copy$default, which replaces only
 * chosen fields. equals and hashCode both ignore visitedTypeParameters, so two values that differ
 * only in that set are equal and hash alike.
 */
package unnamed;

import java.util.Set;

public final class JavaTypeAttributes {
    public final Flexibility flexibility;
    public final boolean isForAnnotationParameter;
    public final boolean isRaw;
    public final TypeUsage howThisTypeIsUsed;
    public final ViewContext defaultType;
    /**
     * May be null. It is not part of equals or hashCode.
     */
    public final Set visitedTypeParameters;

    public JavaTypeAttributes(TypeUsage typeUsage, boolean isRaw, boolean isForAnnotationParameter, Set set, int i) {
        // Mask bits 4, 8 and 16 force isRaw to false, isForAnnotationParameter to false and the
        // set to null, ignoring the passed values. Flexibility is always INFLEXIBLE and
        // defaultType is always null. For example, i = 16 keeps isRaw and isForAnnotationParameter
        // as given but drops the set.
        this(typeUsage, Flexibility.INFLEXIBLE, (i & 4) != 0 ? false : isRaw, (i & 8) != 0 ? false : isForAnnotationParameter, (i & 16) != 0 ? null : set, (ViewContext) null);
    }

    /**
     * Each set mask bit keeps the current field instead of the argument: 2 keeps flexibility, 4
     * keeps isRaw, 16 keeps the set, 32 keeps defaultType. howThisTypeIsUsed and
     * isForAnnotationParameter are always carried over. For example, a mask of 52 (4|16|32)
     * replaces only flexibility.
     */
    public static JavaTypeAttributes copy$default(JavaTypeAttributes javaTypeAttributes, Flexibility flexibility, boolean isRaw, Set set, ViewContext defaultType, int i) {
        TypeUsage howThisTypeIsUsed = javaTypeAttributes.howThisTypeIsUsed;
        if ((i & 2) != 0) {
            flexibility = javaTypeAttributes.flexibility;
        }
        Flexibility flexibility2 = flexibility;
        if ((i & 4) != 0) {
            isRaw = javaTypeAttributes.isRaw;
        }
        boolean isRaw2 = isRaw;
        boolean isForAnnotationParameter = javaTypeAttributes.isForAnnotationParameter;
        if ((i & 16) != 0) {
            set = javaTypeAttributes.visitedTypeParameters;
        }
        Set visitedTypeParameters = set;
        if ((i & 32) != 0) {
            defaultType = javaTypeAttributes.defaultType;
        }
        javaTypeAttributes.getClass();
        howThisTypeIsUsed.getClass();
        // A null flexibility argument with bit 2 clear throws NullPointerException here.
        flexibility2.getClass();
        return new JavaTypeAttributes(howThisTypeIsUsed, flexibility2, isRaw2, isForAnnotationParameter, visitedTypeParameters, defaultType);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof JavaTypeAttributes)) {
            return false;
        }
        JavaTypeAttributes attributes = (JavaTypeAttributes) other;
        // There is no identity shortcut, and null falls out at the instanceof check. The enum
        // fields are compared by reference.
        return ObjectsUtil.areEqual(attributes.defaultType, this.defaultType) && attributes.howThisTypeIsUsed == this.howThisTypeIsUsed && attributes.flexibility == this.flexibility && attributes.isRaw == this.isRaw && attributes.isForAnnotationParameter == this.isForAnnotationParameter;
    }

    @Override
    public final int hashCode() {
        Node defaultType = this.defaultType;
        int hashCode = defaultType != null ? defaultType.hashCode() : 0;
        int i = hashCode * 31;
        // Each step computes x * 31 + field + x, which equals 32x + field. For example, with no
        // defaultType, isRaw true and annotation false, the usage hash U and flexibility hash F
        // give i3 = F + 32U, i4 = 32·i3 + 1, and the result 32·i4.
        int i2 = this.howThisTypeIsUsed.hashCode() + i + hashCode;
        int i3 = this.flexibility.hashCode() + i2 * 31 + i2;
        int i4 = i3 * 31 + (this.isRaw ? 1 : 0) + i3;
        return i4 * 31 + (this.isForAnnotationParameter ? 1 : 0) + i4;
    }

    @Override
    public final String toString() {
        return "JavaTypeAttributes(howThisTypeIsUsed=" + this.howThisTypeIsUsed + ", flexibility=" + this.flexibility + ", isRaw=" + this.isRaw + ", isForAnnotationParameter=" + this.isForAnnotationParameter + ", visitedTypeParameters=" + this.visitedTypeParameters + ", defaultType=" + this.defaultType + ")";
    }

    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, Flexibility flexibility, boolean isRaw, boolean isForAnnotationParameter, Set visitedTypeParameters, ViewContext defaultType) {
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.isRaw = isRaw;
        this.isForAnnotationParameter = isForAnnotationParameter;
        this.visitedTypeParameters = visitedTypeParameters;
        this.defaultType = defaultType;
    }
}
