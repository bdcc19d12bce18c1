/*
 * Encodes a key/value entry as two fields named key and value, written in that order, through a
 * shared stateless INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class PairEncoder implements Encoder {
  public static final PairEncoder INSTANCE = new PairEncoder();
  public static final FieldKey KEY_DESCRIPTOR = FieldKey.of("key");
  public static final FieldKey VALUE_DESCRIPTOR = FieldKey.of("value");

  @Override
  public final void encode(
      Object obj,
      Object obj2)
      throws
      IOException {
    // The entry must be a SimpleKeyValueEntry and the context an EncodeWriter, or the casts throw
    // ClassCastException.
    KeyValueEntry pair = (KeyValueEntry) obj;
    EncodeWriter objectEncoderContext = (EncodeWriter) obj2;
    String str = ((SimpleKeyValueEntry) pair).key;
    objectEncoderContext.add(KEY_DESCRIPTOR, str);
    String str2 = ((SimpleKeyValueEntry) pair).value;
    objectEncoderContext.add(VALUE_DESCRIPTOR, str2);
  }
}
