/*
 * Reads and writes a two-field record: businessName at index 0 and country at index 1, both
 * strings. It uses one shared descriptor and the single INSTANCE created in the static block.
 * Decoding fills the fields in whatever index order the decoder yields, and records which ones
 * arrived in a bit mask that is passed to the MerchantInfo constructor. Encoding writes both
 * fields in index order and then ends the structure.
 */
package unnamed;

public final class MerchantInfoSerializer implements GeneratedSerializer {
    public static final MerchantInfoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is created before the descriptor because the descriptor takes the serializer
        // itself as an argument.
        MerchantInfoSerializer merchantInfoSerializer = new MerchantInfoSerializer();
        INSTANCE = merchantInfoSerializer;
        // The final argument 2 matches the two addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.stripe.android.link.serialization.PopupPayload.MerchantInfo", merchantInfoSerializer, 2);
        serialDescriptor.addElement("businessName", false);
        serialDescriptor.addElement("country", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order follows the element indices. businessName uses the string serializer as is,
        // while country's entry is wrapped by fqa.S.
        return new KSerializer[]{stringSerializer, fqa.S(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.c(desc);
        String businessName = null;
        String country = null;
        boolean reading = true;
        // Bit mask of the elements read: bit 1 for businessName and bit 2 for country. For
        // example, input with only businessName gives 1, and input with both gives 3.
        int seen = 0;
        while (reading) {
            // An index of -1 ends the loop; indices 0 and 1 fill the two fields.
            int index = composite.j(desc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Any other index goes to SerializerErrors.unknownIndex, and null is
                        // returned if that call returns.
                        SerializerErrors.unknownIndex(index);
                        return null;
                    }
                    // Passes the current country value as the last argument, so a repeated index 1
                    // receives the value read earlier.
                    country = (String) composite.x(desc, 1, StringSerializer.INSTANCE, country);
                    seen |= 2;
                } else {
                    businessName = composite.n(desc, 0);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        // Called once, after the loop and before the result is built.
        composite.a(desc);
        return new MerchantInfo(seen, businessName, country);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MerchantInfo value = (MerchantInfo) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.c(desc);
        composite.encodeStringElement(desc, 0, value.businessName);
        // country goes through B with the string serializer, while businessName used
        // encodeStringElement.
        composite.B(desc, 1, StringSerializer.INSTANCE, value.country);
        composite.endStructure(desc);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return EmptyTypeSerializers.EMPTY;
    }
}
