/*
 * Serializes UShortBox values as an inline value over a plain short. Encoding and decoding both go
 * through one shared inline descriptor named kotlin.UShort.
 */
package unnamed;

public final class UShortSerializer implements KSerializer {
    
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final InlineDescriptor descriptor = BackPressUtils.createInlineDescriptor(ShortValueSerializer.INSTANCE, "kotlin.UShort");

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoded short is boxed as is, with no range conversion of its bits.
        return new UShortBox(decoder.decodeInline(descriptor).decodeShort());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        // Casts the value, so any argument that is not a UShortBox throws ClassCastException.
        short shortValue = ((UShortBox)value).value;
        encoder.encodeInline(descriptor).encodeShort(shortValue);
    }
}
