/*
 * Serializes and deserializes the one-field icon model as a structure with a single string element
 * named "default". One descriptor is built in the static initializer and used by every call, so
 * beginStructure, element lookup and endStructure all see the same one-element layout. Decoding
 * reads element indices until the end marker -1 and builds the model from a seen-fields mask and
 * the decoded string. Encoding writes the model's value as element 0.
 */
package unnamed;

public final class ConsentUiIconSerializer implements ObjectSerializer {
    public static final ConsentUiIconSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        ConsentUiIconSerializer serializer = new ConsentUiIconSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.stripe.android.model.ConsentUi.Icon", serializer, 1);
        generatedDescriptor.addElement("default", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder compositeDecoder;
        int i;
        int decodeElementIndex;
        TypeDescriptor descriptor = ConsentUiIconSerializer.descriptor;
        compositeDecoder = decoder.beginStructure(descriptor);
        String str = null;
        boolean z = true;
        // Mask of decoded elements handed to the model constructor; it stays 0 and str stays null
        // when the input has no "default" field.
        i = 0;
        while (z) {
            decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    // Any index other than 0 or -1 goes to the unknown-field handler, and if that
                    // returns normally deserialize yields null.
                    SerialErrors.unknownField(decodeElementIndex);
                    return null;
                } else {
                    str = compositeDecoder.decodeStringElement(descriptor, 0);
                    i = 1;
                }
            } else {
                z = false;
            }
        }
        compositeDecoder.endStructure(descriptor);
        return new ConsentUiIcon(i, str);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object object) {
        ConsentUiIcon icon = (ConsentUiIcon) object;
        TypeDescriptor descriptor = ConsentUiIconSerializer.descriptor;
        CompositeEncoder encoder2 = encoder.beginStructure(descriptor);
        encoder2.encodeStringElement(descriptor, 0, icon.value);
        encoder2.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return EmptyTypeSerializers.EMPTY;
    }
}
