/*
 * Serializes unsigned int arrays through their backing int storage, reading each element as an int
 * from an inline element decoder and writing each as an int to an inline element encoder.
 */
package unnamed;

public final class UnsignedIntArraySerializer extends ArraySerializerBase {
   public static final UnsignedIntArraySerializer INSTANCE = new UnsignedIntArraySerializer(UnsignedIntSerializer.INSTANCE);

   @Override
   public final int sizeOf(Object array) {
      return ((UnsignedIntArray)array).storage.length;
   }

   @Override
   public final void readElement(ElementDecoder decoder, int index, Object builder) {
      UnsignedIntArrayBuilder arrayBuilder = (UnsignedIntArrayBuilder)builder;
      int value = decoder.decodeInlineElement(this.descriptor, index).decodeInt();
      ArrayBuilder.ensureDefaultCapacity(arrayBuilder);
      arrayBuilder.buffer[arrayBuilder.position++] = value;
   }

   /**
    * The builder starts on the existing storage with its position at the end, so decoded elements
    * are appended after the current contents, and a capacity of 10 is ensured before use.
    */
   @Override
   public final Object builder(Object array) {
      int[] storage = ((UnsignedIntArray)array).storage;
      UnsignedIntArrayBuilder arrayBuilder = new UnsignedIntArrayBuilder();
      arrayBuilder.buffer = storage;
      arrayBuilder.position = storage.length;
      arrayBuilder.ensureCapacity(10);
      return arrayBuilder;
   }

   @Override
   public final Object emptyArray() {
      int[] storage = new int[0];
      return new UnsignedIntArray(storage);
   }

   /**
    * Writes only the first size entries, so size must not exceed the storage length.
    */
   @Override
   public final void writeContent(ElementEncoder encoder, Object array, int size) {
      int[] storage = ((UnsignedIntArray)array).storage;

      for(int i = 0; i < size; ++i) {
         encoder.encodeInlineElement(this.descriptor, i).encodeInt(storage[i]);
      }

   }

   public UnsignedIntArraySerializer(ElementSerializer elementSerializer) {
      super(elementSerializer);
   }
}
