/*
 * Reads the flags int of a MetadataFlagsOwner as a boxed Integer through the PropertyAccessor
 * contract; the static block builds one reference with the property name and getter signature.
 */
package unnamed;

public final class FlagsPropertyReference2
extends PropertyAccessor {
    public static final int kind = 0;

    public FlagsPropertyReference2(Class clazz, String string2, String string3, int n) {
        super(clazz, string2, string3, n);
    }

    @Override
    public final Object get(Object object) {
        return Integer.valueOf(((MetadataFlagsOwner)object).flags);
    }

    static {
        new FlagsPropertyReference2(MetadataFlagsOwner.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }
}
