/*
 * Serializes a country code state as a structure with one required string element named value.
 * deserialize reads element indices until the decoder returns -1, takes index 0 as the string and
 * records whether it was seen; any other index goes to the unknown-field handler. serialize writes
 * the state's value as element 0, and one static descriptor built at class load is shared by every
 * call.
 */
package unnamed;

public final class CountryCodeSerializer implements ObjectSerializer {
   public static final CountryCodeSerializer INSTANCE = new CountryCodeSerializer();
   private static final TypeDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{StringSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      TypeDescriptor descriptor = CountryCodeSerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      // Acts as the loop flag: it is cleared when the decoder reports -1, meaning no more
      // elements.
      int reading = 1;
      int seen = 0;
      String value = null;

      while(reading != 0) {
         int index = composite.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               // Any index other than 0 goes to the unknown-field handler, and decoding stops
               // without building a state.
               SerializationErrors.unknownField(index);
               return null;
            }

            value = composite.decodeStringElement(descriptor, 0);
            // The seen flag is passed to CountryCodeState with the value, so the state can tell
            // whether value was actually read.
            seen = 1;
         } else {
            reading = 0;
         }
      }

      // The structure is closed before the state is built, balancing the beginStructure call
      // above.
      composite.endStructure(descriptor);
      return new CountryCodeState(seen, value);
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder2 encoder, Object value) {
      CountryCodeState state = (CountryCodeState)value;
      state.getClass();
      TypeDescriptor descriptor = CountryCodeSerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      composite.encodeStringElement(descriptor, 0, state.value);
      composite.endStructure(descriptor);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return EmptyTypeSerializers.EMPTY;
   }

   static {
      // Declares a single element; passing false to addElement marks value as not optional.
      GeneratedSerialDescriptor generatedDescriptor = new GeneratedSerialDescriptor("com.stripe.android.core.model.CountryCode", INSTANCE, 1);
      generatedDescriptor.addElement("value", false);
      descriptor = generatedDescriptor;
   }
}
