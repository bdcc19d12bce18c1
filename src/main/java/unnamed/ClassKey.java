/*
 * Wraps a Class with an owner and uses it as a key. Equality and hashing depend only on the class,
 * so two keys with different owners compare equal.
 */
package unnamed;

public final class ClassKey {
    public final Class clazz;
    public final ClassOwner owner;

    public ClassKey(Class clazz, ClassOwner owner) {
        this.clazz = clazz;
        this.owner = owner;
    }

    public final String getClassFilePath() {
        // Turns the binary class name into a resource path; for example, a.b.C becomes
        // a/b/C.class.
        return clazz.getName().replace('.', '/') + ".class";
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ClassKey)) {
            return false;
        }

        // The owner is left out of the comparison, which keeps equals consistent with hashCode.
        return ObjectsUtil.areEqual(this.clazz, (((ClassKey)object).clazz));
    }

    @Override
    public final int hashCode() {
        return this.clazz.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        ClassNames.appendName(ClassKey.class, builder, ": ");
        return builder.append(this.clazz).toString();
    }
}
