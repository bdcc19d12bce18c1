/*
 * Serializes a binary image record into an EncodeWriter as four keyed fields, always in the order
 * base address, size, name, uuid. One shared INSTANCE serves every call, and the four
 * FieldDescriptor constants supply the keys written with each value.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

public final class BinaryImageEncoder implements Encoder {
    public static final BinaryImageEncoder INSTANCE = new BinaryImageEncoder();
    public static final FieldDescriptor BASE_ADDRESS_KEY = FieldDescriptor.of("baseAddress");
    public static final FieldDescriptor SIZE_KEY = FieldDescriptor.of("size");
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor UUID_KEY = FieldDescriptor.of("uuid");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        BinaryImageModel binaryImageModel = (BinaryImageModel) obj;
        EncodeWriter encodeWriter = (EncodeWriter) obj2;
        // Both casts throw ClassCastException unless obj is a BinaryImageRecord, and the second
        // one unless obj2 is an EncodeWriter.
        BinaryImageRecord binaryImageRecord = (BinaryImageRecord) binaryImageModel;
        encodeWriter.writeLong(BASE_ADDRESS_KEY, binaryImageRecord.baseAddress);
        encodeWriter.writeLong(SIZE_KEY, binaryImageRecord.size);
        encodeWriter.writeValue(NAME_KEY, binaryImageRecord.name);
        Charset charset = EncodingCharsets.CHARSET;
        String uuid = binaryImageRecord.uuid;
        // The uuid is written as bytes in EncodingCharsets.CHARSET, while a null uuid is passed on
        // as null rather than converted.
        encodeWriter.writeValue(UUID_KEY, uuid != null ? uuid.getBytes(charset) : null);
    }
}
