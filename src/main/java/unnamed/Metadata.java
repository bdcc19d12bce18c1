/*
 * Keeps ordered key/value pairs as byte arrays in one flat array that grows on demand. put appends
 * without replacing, lookup returns the newest match, removeKey drops every match and keeps the
 * order, and putAll appends another instance's pairs.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public final class Metadata {
    public static final Logger logger = Logger.getLogger(Metadata.class.getName());
    public static final AnalyticsSettings pool = new AnalyticsSettings(23);
    public static final Base64Encoding encoder;

    /**
     * Slot 2i holds pair i's key bytes and slot 2i+1 its value; only the first 2*size slots are
     * live, and the array is null until the first put.
     */
    public Object[] keyValues;
    public int size;

    static {
        // A padded shared encoding is replaced by a copy with the same alphabet and null padding,
        // and toString uses that copy.
        Base64Encoding encoding = Encodings.BASE64;
        if (encoding.padding != null) {
            Alphabet alphabet = encoding.alphabet;
            encoding = new Base64Encoding(alphabet, null);
        }
        encoder = encoding;
    }

    public final void removeKey(Key key) {
        if (this.size == 0) {
            return;
        }
        int length = this.size;
        int i = 0;
        int i2 = 0;
        // Compacts in place: i reads each pair, i2 is the next write position, and only
        // non-matching pairs are copied down; e.g. keys A,B,A with A removed leave B as pair 0 and
        // size 1.
        while (i < length) {
            byte[] bytes = key.bytes;
            if (!Arrays.equals(bytes, (byte[]) this.keyValues[i * 2])) {
                byte[] bArr = (byte[]) this.keyValues[i * 2];
                int i3 = i2 * 2;
                Object[] objArr = this.keyValues;
                objArr[i3] = bArr;
                Object obj = objArr[(i * 2) + 1];
                // A byte[][] backing array is swapped for an Object[] copy of the same length
                // before the value is stored, so a value that is not a byte[] can't raise
                // ArrayStoreException.
                if (objArr instanceof byte[][]) {
                    resize(objArr.length);
                }
                this.keyValues[i3 + 1] = obj;
                i2++;
            }
            i++;
        }
        int i4 = this.size;
        Arrays.fill(this.keyValues, i2 * 2, i4 * 2, (Object) null);
        this.size = i2;
    }

    /**
     * newCapacity counts slots, not pairs, and must be at least 2*size, because those used slots
     * are copied over.
     */
    public final void resize(int newCapacity) {
        Object[] newKeyValues = new Object[newCapacity];
        int i = this.size;
        if (i != 0) {
            System.arraycopy(this.keyValues, 0, newKeyValues, 0, i * 2);
        }
        this.keyValues = newKeyValues;
    }

    public final Object lookup(Key key) {
        // Scanning from the end means the last put wins when a key repeats; a matched value that
        // isn't a byte[] throws, and no match returns null.
        for (int i = this.size - 1; i >= 0; i--) {
            byte[] bytes = key.bytes;
            if (Arrays.equals(bytes, (byte[]) this.keyValues[i * 2])) {
                Object obj = this.keyValues[(i * 2) + 1];
                if (obj instanceof byte[]) {
                    return key.parseBytes((byte[]) obj);
                }
                throw ComposerHelper.invalidValue(obj);
            }
        }
        return null;
    }

    public final void putAll(Metadata other) {
        int i = other.size;
        if (i == 0) {
            return;
        }
        Object[] objArr = this.keyValues;
        int length = objArr != null ? objArr.length : 0;
        int i2 = this.size;
        // Grows to exactly the combined slot count when this is empty or too few free slots
        // remain; e.g. 3 pairs in 6 slots plus 2 incoming pairs gives resize(10).
        if (i2 == 0 || length - (i2 * 2) < i * 2) {
            resize((i * 2) + (i2 * 2));
        }
        System.arraycopy(other.keyValues, 0, this.keyValues, this.size * 2, other.size * 2);
        this.size += other.size;
    }

    public final void put(Key key, Object value) {
        BaseConfig.checkNotNull(key, "key");
        BaseConfig.checkNotNull(value, "value");
        int i = this.size;
        int i2 = i * 2;
        // With no pairs the array is reset to 8 slots; when the slots are full it doubles, e.g. 4
        // pairs in 8 slots grows to max(16, 8) = 16.
        if (i2 != 0) {
            Object[] objArr = this.keyValues;
            int length = objArr != null ? objArr.length : 0;
            if (i2 == length) {
                resize(Math.max(i * 4, 8));
            }
        } else {
            resize(Math.max(i * 4, 8));
        }
        int i3 = this.size;
        byte[] name = key.bytes;
        this.keyValues[i3 * 2] = name;
        byte[] bytes = key.toBytes(value);
        this.keyValues[(i3 * 2) + 1] = bytes;
        this.size++;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata(");
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 != 0) {
                sb.append(',');
            }
            String str = new String((byte[]) this.keyValues[i2 * 2], Charsets.US_ASCII);
            sb.append(str);
            sb.append('=');
            // A key ending in -bin has its value printed with the Base64 encoder, and any other
            // value is decoded as US-ASCII, giving output like Metadata(a=x,b=y).
            boolean endsWith = str.endsWith("-bin");
            Object[] objArr = this.keyValues;
            if (endsWith) {
                Object obj = objArr[(i2 * 2) + 1];
                if (obj instanceof byte[]) {
                    sb.append(encoder.encode((byte[]) obj));
                } else {
                    ComposerHelper.reportInvalid(obj);
                    throw null;
                }
            } else {
                Object obj2 = objArr[(i2 * 2) + 1];
                if (obj2 instanceof byte[]) {
                    sb.append(new String((byte[]) obj2, Charsets.US_ASCII));
                } else {
                    ComposerHelper.reportInvalid(obj2);
                    throw null;
                }
            }
        }
        sb.append(')');
        return sb.toString();
    }
}
