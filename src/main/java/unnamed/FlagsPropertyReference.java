/*
 * Property reference named flags on MetadataNode; get casts its argument to MetadataNode and
 * returns that node's flags field boxed as an Integer.
 */
package unnamed;

public final class FlagsPropertyReference extends PropertyRef {
    public static final FlagsPropertyReference INSTANCE = new FlagsPropertyReference(MetadataNode.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsPropertyReference(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((MetadataNode) obj).flags);
    }
}
