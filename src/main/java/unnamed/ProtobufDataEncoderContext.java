/*
 * Writes objects in protobuf wire format to an output stream. Each field's number comes from the
 * ProtoTag annotation in its FieldSpec, and each key is that number shifted left three bits and
 * joined with a wire type. writeObject dispatches on runtime type: strings and byte arrays become
 * length-delimited, numbers go to the int, long, double or fixed-float writers, collections repeat
 * the field, and maps become nested entries. Other objects go to a registered object encoder, a
 * value encoder, enum handling or the fallback encoder. Nested messages are encoded twice, once
 * only to measure their length.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufDataEncoderContext implements EncodeWriter {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Field specs tagged 1 and 2, used as the key and value fields of map entry messages.
     */
    public static final FieldSpec KEY_DESCRIPTOR;
    public static final FieldSpec VALUE_DESCRIPTOR;
    /**
     * Encoder applied by writeObject to each Map.Entry.
     */
    public static final MapEntryEncoder ENTRY_ENCODER;
    /**
     * Not final, because writeNested swaps in a counting stream while measuring and then restores
     * the real one.
     */
    public OutputStream out;

    /**
     * Looked up by exact runtime class, so a subclass does not match an entry registered for its
     * parent.
     */
    public final HashMap objectEncoders;

    public final HashMap valueEncoders;

    /**
     * Used for any object that no type branch or registered encoder handles.
     */
    public final FieldEncoder fallbackEncoder;

    /**
     * One context is reused for every value-encoder call, and writeObject resets its consumed,
     * field and skipDefault before each use.
     */
    public final ValueEncoderContext valueEncoderContext = new ValueEncoderContext(this);

    static {
        HashMap map = MessageFormatter.mapOf(ProtoTag.class, new ProtoTagImpl(1));
        KEY_DESCRIPTOR = new FieldSpec("key", MessageFormatter.unmodifiable(map));
        HashMap map2 = MessageFormatter.mapOf(ProtoTag.class, new ProtoTagImpl(2));
        VALUE_DESCRIPTOR = new FieldSpec("value", MessageFormatter.unmodifiable(map2));
        ENTRY_ENCODER = new MapEntryEncoder(1);
    }

    public ProtobufDataEncoderContext(ByteArrayOutputStream byteArrayOutputStream, HashMap map, HashMap map2, FieldEncoder encoder) {
        this.out = byteArrayOutputStream;
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = encoder;
    }

    public static int getFieldTag(FieldSpec field) {
        ProtoTag protoTag = (ProtoTag) ((Annotation) field.properties.get(ProtoTag.class));
        if (protoTag != null) {
            return protoTag.tag();
        }
        // Every write that needs a tag throws EncodingException when the field lacks ProtoTag.
        throw new EncodingException("Field has no @Protobuf config");
    }

    public final void writeDouble(FieldSpec field, double value, boolean skipDefault) throws IOException {
        // With skipDefault a 0.0 is omitted, and -0.0 compares equal to 0.0, so it is omitted too.
        if (skipDefault && value == 0.0d) {
            return;
        }
        // Wire type 1 marks a 64-bit fixed value, and the double follows as 8 little-endian bytes;
        // tag 3 gives key (3 << 3) | 1 = 25.
        writeVarInt32((getFieldTag(field) << 3) | 1);
        this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    public final void writeInt(FieldSpec field, int value, boolean skipDefault) throws IOException {
        if (skipDefault) {
            if (value == 0) {
                return;
            }
        }
        ProtoTag protoTag = (ProtoTag) ((Annotation) field.properties.get(ProtoTag.class));
        if (protoTag != null) {
            // Ordinal 0 writes a plain varint, 1 a zigzag varint, and 2 four little-endian bytes
            // with wire type 5; any other ordinal writes nothing.
            int ordinal = protoTag.intEncoding().ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        writeVarInt32((protoTag.tag() << 3) | 5);
                        this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                    }
                } else {
                    writeVarInt32(protoTag.tag() << 3);
                    // Zigzag keeps small negatives short: -1 becomes 1, 1 becomes 2, and -2
                    // becomes 3.
                    writeVarInt32((value >> 31) ^ (value << 1));
                }
            } else {
                writeVarInt32(protoTag.tag() << 3);
                // A negative int is shifted unsigned by writeVarInt32, so it takes five bytes.
                writeVarInt32(value);
            }
        } else {
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    @Override
    public EncodeWriter addObject(FieldSpec field, Object obj) throws IOException {
        writeObject(field, obj, true);
        return this;
    }

    @Override
    public EncodeWriter addBoolean(FieldSpec field, boolean value) throws IOException {
        // Booleans are stored as int 1 or 0, so false is dropped as a default.
        writeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public EncodeWriter addInt(FieldSpec field, int value) throws IOException {
        writeInt(field, value, true);
        return this;
    }

    @Override
    public EncodeWriter addDouble(FieldSpec field, double value) throws IOException {
        writeDouble(field, value, true);
        return this;
    }

    @Override
    public EncodeWriter addLong(FieldSpec field, long value) throws IOException {
        writeLong(field, value, true);
        return this;
    }

    public final void writeLong(FieldSpec field, long value, boolean skipDefault) throws IOException {
        if (skipDefault) {
            if (value == 0) {
                return;
            }
        }
        ProtoTag protoTag = (ProtoTag) ((Annotation) field.properties.get(ProtoTag.class));
        if (protoTag != null) {
            int ordinal = protoTag.intEncoding().ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        // The fixed form for longs is 8 little-endian bytes with wire type 1.
                        writeVarInt32((protoTag.tag() << 3) | 1);
                        this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                    }
                } else {
                    writeVarInt32(protoTag.tag() << 3);
                    // 64-bit zigzag: -3 becomes ((-3 >> 63) ^ (-3 << 1)) = 5.
                    writeVarInt64((value >> 63) ^ (value << 1));
                }
            } else {
                writeVarInt32(protoTag.tag() << 3);
                writeVarInt64(value);
            }
        } else {
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    public final void writeVarInt32(int value) throws IOException {
        // Emits 7 bits per byte, lowest group first, with the high bit set on every byte but the
        // last; 300 becomes 0xAC 0x02. The unsigned shift makes negative values end after five
        // bytes.
        while ((value & -128) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void writeVarInt64(long value) throws IOException {
        // Same scheme on 64 bits, so a negative long always takes ten bytes.
        while (((-128) & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }

    public final void writeObject(FieldSpec field, Object obj, boolean skipDefault) throws IOException {
        // Null writes nothing, even when skipDefault is false.
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // Empty text is omitted only under skipDefault; the length prefix counts UTF-8 bytes,
            // not chars.
            if (!skipDefault || charSequence.length() != 0) {
                writeVarInt32((getFieldTag(field) << 3) | 2);
                byte[] bytes = charSequence.toString().getBytes(UTF_8);
                writeVarInt32(bytes.length);
                this.out.write(bytes);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            // Elements repeat the same field with skipDefault false, so zeros and empty strings
            // inside a collection are kept, while null elements are still skipped.
            for (Object element : (Collection) obj) {
                writeObject(field, element, false);
            }
            return;
        }
        if (obj instanceof Map) {
            // Each entry goes through ENTRY_ENCODER as a nested message with skipDefault false, so
            // even an entry that encodes to zero bytes gets a key and length.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                writeNested(ENTRY_ENCODER, field, entry, false);
            }
            return;
        }
        if (obj instanceof Double) {
            writeDouble(field, ((Double) obj).doubleValue(), skipDefault);
            return;
        }
        // Floats use wire type 5 with 4 little-endian bytes.
        if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (skipDefault && floatValue == 0.0f) {
                return;
            }
            writeVarInt32((getFieldTag(field) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            return;
        }
        // Other Number types such as Integer, Long, Short and Byte all go through writeLong and
        // use the field's long encoding.
        if (obj instanceof Number) {
            writeLong(field, ((Number) obj).longValue(), skipDefault);
            return;
        }
        if (obj instanceof Boolean) {
            writeInt(field, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        // Byte arrays skip this block and are written length-delimited at the end.
        if (!(obj instanceof byte[])) {
            // Lookup order is object encoder, then value encoder, then enum, then fallback, so a
            // registered encoder for an enum class wins over the enum branches.
            FieldEncoder encoder = (FieldEncoder) this.objectEncoders.get(obj.getClass());
            if (encoder != null) {
                writeNested(encoder, field, obj, skipDefault);
                return;
            }
            Writer writer = (ValueEncoder) this.valueEncoders.get(obj.getClass());
            if (writer != null) {
                ValueEncoderContext context = this.valueEncoderContext;
                context.consumed = false;
                context.field = field;
                context.skipDefault = skipDefault;
                writer.write(obj, context);
                return;
            }
            if (obj instanceof ProtoEnum) {
                // Enum branches pass skipDefault true, so number 0 or ordinal 0 is omitted even
                // inside a collection.
                writeInt(field, ((ProtoEnum) obj).getNumber(), true);
                return;
            } else if (obj instanceof Enum) {
                writeInt(field, ((Enum) obj).ordinal(), true);
                return;
            } else {
                writeNested(this.fallbackEncoder, field, obj, skipDefault);
                return;
            }
        }
        byte[] bArr = (byte[]) obj;
        // Under skipDefault an empty array is omitted.
        if (skipDefault && bArr.length == 0) {
            return;
        }
        writeVarInt32((getFieldTag(field) << 3) | 2);
        writeVarInt32(bArr.length);
        this.out.write(bArr);
    }

    // Encodes once into a counting stream to learn the length, then writes the length-prefixed message.
    public final void writeNested(FieldEncoder encoder, FieldSpec field, Object obj, boolean skipDefault) throws IOException {
        LengthCountingOutputStream counter = new LengthCountingOutputStream();
        counter.length = 0L;
        long length;
        try {
            OutputStream outputStream = this.out;
            // Redirecting out makes the encoder's writes only count bytes, and the finally
            // restores the real stream even if encoding throws.
            this.out = counter;
            try {
                encoder.encode(obj, this);
            } finally {
                this.out = outputStream;
            }
            length = counter.length;
        } catch (Throwable th) {
            try {
                counter.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        counter.close();
        // A nested message of length 0 is dropped only when skipDefault is set.
        if (skipDefault && length == 0) {
            return;
        }
        writeVarInt32((getFieldTag(field) << 3) | 2);
        writeVarInt64(length);
        // The object is encoded a second time, so the encoder must write the same bytes on both
        // passes or the length prefix will not match.
        encoder.encode(obj, this);
    }
}
