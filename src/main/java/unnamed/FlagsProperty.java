/*
 * A singleton property reference that reads the integer flags field of a metadata flags object and
 * boxes it as an Integer on each get.
 */
package unnamed;

public final class FlagsProperty extends PropertyReferenceBase {
    public static final FlagsProperty INSTANCE = new FlagsProperty(MetadataFlags.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsProperty(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((MetadataFlags) obj).flags);
    }
}
