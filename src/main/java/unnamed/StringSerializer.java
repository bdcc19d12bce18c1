/*
 * Serializer for strings, used through one shared instance with a string primitive descriptor.
 * Reading and writing go through the decoder's and encoder's string methods.
 */
package unnamed;

public final class StringSerializer implements KSerializer {
    public static final StringSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeString();
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        String str = (String) value;
        // getClass() rejects a null value with NullPointerException, and a non-String value fails
        // the cast before that.
        str.getClass();
        encoder.encodeString(str);
    }

    static {
        // The instance and the descriptor are set once, when the class loads.
        StringSerializer stringSerializer = new StringSerializer();
        INSTANCE = stringSerializer;
        descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING);
    }
}
