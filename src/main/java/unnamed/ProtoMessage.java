/*
 * Holds fields in a SortedFieldMap and writes single field values in protobuf wire format. equals
 * and hashCode delegate to the field map, so two messages are equal exactly when their maps are.
 * makeImmutable freezes nested message values and the map's overflow maps, and its flag turns
 * every later call into a no-op. The static block builds one instance at class load and discards
 * it.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage {

    public static final int SERIALIZED_SIZE;
    public final SortedFieldMap fields;
    public boolean immutable;

    static {
        SERIALIZED_SIZE = 0;
        new ProtoMessage(0);
    }

    /**
     * Builds the map and freezes it at once; the second makeImmutable call returns immediately
     * because immutable is already set.
     */
    public ProtoMessage(int i) {
        super();
        SortedFieldMap fieldMap = SortedFieldMap.create();
        this.fields = fieldMap;
        this.makeImmutable();
        this.makeImmutable();
    }

    /**
     * Writes a tag for fieldNumber with the type's wire type, then the value in the encoding
     * picked by the type's ordinal. The value must be of the boxed type that its branch casts to,
     * or a ClassCastException results.
     */
    public static void writeField(ProtoOutput outStream, WireFieldType fieldType, int fieldNumber, Object value) throws IOException {
        // Groups have no length prefix. The value is written between a start-group tag (wire type
        // 3) and an end-group tag (wire type 4) that share the field number.
        if (fieldType == WireFieldType.GROUP) {
            androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a)value;
            outStream.writeTag(fieldNumber, 3);
            message.b(outStream);
            outStream.writeTag(fieldNumber, 4);
            return;
        }
        outStream.writeTag(fieldNumber, fieldType.wireType);
        switch (fieldType.ordinal()) {
            case 0:
                // Floating-point values are written as their raw IEEE 754 bits, so NaN payloads
                // are kept as they are.
                outStream.writeFixed64(Double.doubleToRawLongBits(((double)(((Double)value)))));
                return;
            case 1:
                outStream.writeFixed32(Float.floatToRawIntBits((float)(((Float)value))));
                return;
            case 2:
                outStream.writeUInt64(((long)(((Long)value))));
                return;
            case 3:
                outStream.writeUInt64(((long)(((Long)value))));
                return;
            case 4:
                outStream.writeInt32(((int)(((Integer)value))));
                return;
            case 5:
                outStream.writeFixed64(((long)(((Long)value))));
                return;
            case 6:
                outStream.writeFixed32(((int)(((Integer)value))));
                return;
            case 7:
                outStream.writeRawByte((byte) (((Boolean)value).booleanValue() ? 1 : 0));
                return;
            case 8:
                // A ByteChunk is written as bytes; any other value must be a String.
                if ((value instanceof ByteChunk)) {
                    outStream.writeBytes(((ByteChunk)value));
                    return;
                }
                outStream.writeString(((String)value));
                return;
            case 9:
                ((androidx.datastore.preferences.protobuf.a)value).b(outStream);
                return;
            case 10:
                androidx.datastore.preferences.protobuf.a lengthDelimited = (androidx.datastore.preferences.protobuf.a)value;
                // The int returned by a(null) is written as a varint prefix ahead of the body that
                // b writes.
                outStream.writeUInt32(((androidx.datastore.preferences.protobuf.e)lengthDelimited).a(null));
                lengthDelimited.b(outStream);
                return;
            case 11:
                if ((value instanceof ByteChunk)) {
                    outStream.writeBytes(((ByteChunk)value));
                    return;
                }
                // A raw byte array is written as its varint length followed by all of its bytes;
                // an empty array writes only a zero length.
                byte[] array = (byte[])value;
                int len = array.length;
                outStream.writeUInt32(len);
                outStream.writeRawBytes(array, 0, len);
                return;
            case 12:
                outStream.writeUInt32(((int)(((Integer)value))));
                return;
            case 13:
                outStream.writeInt32(((int)(((Integer)value))));
                return;
            case 14:
                outStream.writeFixed32(((int)(((Integer)value))));
                return;
            case 15:
                outStream.writeFixed64(((long)(((Long)value))));
                return;
            case 16:
                // zigzag encoding
                int intValue = ((int)(((Integer)value)));
                // Zigzag maps small magnitudes to small unsigned values (0→0, -1→1, 1→2, -2→3), so
                // a small negative number does not become a ten-byte varint.
                outStream.writeUInt32(intValue >> 31 ^ intValue << 1);
                return;
            case 17:
                // zigzag encoding
                long longValue = ((long)(((Long)value)));
                // Applies the same mapping on 64 bits; the arithmetic shift by 63 gives all ones
                // for a negative value and zero otherwise.
                outStream.writeUInt64(longValue >> 63 ^ longValue << 1);
                return;
        }
    }

    /**
     * Nested message values are frozen through their schema from SchemaRegistry. The field map's
     * overflow maps are then swapped for unmodifiable or empty ones, and the map is marked
     * immutable.
     */
    public final void makeImmutable() {
        if(this.immutable) {
            return;
        }
        int i = 0;
        SortedFieldMap fieldMap = this.fields;
        // This loop scans only the array-stored entries for nested messages; overflow entries are
        // not visited here.
        for(int size = fieldMap.arrayEntries.size(); i < size; ++i) {
            Map.Entry entry = fieldMap.entryAt(i);
            if(entry.getValue() instanceof androidx.datastore.preferences.protobuf.e) {
                androidx.datastore.preferences.protobuf.e message = (androidx.datastore.preferences.protobuf.e)entry.getValue();
                message.getClass();
                SchemaRegistry.INSTANCE.getClass();
                SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.h();
            }
        }
        if(!fieldMap.immutable) {
            if(fieldMap.arrayEntries.size() > 0) {
                fieldMap.entryAt(0).getKey().getClass();
                FactoryHub.throwClassCast();
                return;
            }
            Iterator iterator = fieldMap.overflowEntries().iterator();
            if(iterator.hasNext()) {
                ((Map.Entry)iterator.next()).getKey().getClass();
                FactoryHub.throwClassCast();
                return;
            }
        }
        if(!fieldMap.immutable) {
            Map map = fieldMap.overflowMap;
            // An empty map is replaced by the shared Collections.EMPTY_MAP rather than a new
            // wrapper.
            fieldMap.overflowMap = !map.isEmpty() ? Collections.unmodifiableMap(map) : Collections.EMPTY_MAP;
            Map map1 = fieldMap.descendingOverflowMap;
            fieldMap.descendingOverflowMap = map1.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map1);
            fieldMap.immutable = true;
        }
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        // Only a message with no fields yields a copy, which starts with a new empty map; with any
        // entry the method ends without returning one.
        ProtoMessage copy = new ProtoMessage();
        SortedFieldMap fieldMap = this.fields;
        if(fieldMap.arrayEntries.size() > 0) {
            Map.Entry entry = fieldMap.entryAt(0);
            if(entry.getKey() == null) {
                entry.getValue();
                throw null;
            }

            FactoryHub.throwClassCast();
            return null;
        }
        Iterator iterator = fieldMap.overflowEntries().iterator();
        if(iterator.hasNext()) {
            Map.Entry entry1 = (Map.Entry)iterator.next();
            if(entry1.getKey() == null) {
                entry1.getValue();
                throw null;
            }

            FactoryHub.throwClassCast();
            return null;
        }
        return copy;
    }

    @Override
    public final boolean equals(Object object) {
        return this == object ? true : object instanceof ProtoMessage ? this.fields.equals(((ProtoMessage)object).fields) : false;
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    /**
     * Leaves the message and its map mutable, unlike the int constructor, which freezes them.
     */
    public ProtoMessage() {
        super();
        SortedFieldMap fieldMap = SortedFieldMap.create();
        this.fields = fieldMap;
    }
}
