/*
 * Byte string over a caller's array, which is kept rather than copied, so later writes to that
 * array show through. equals checks size, then cached hashes, then the bytes themselves.
 */
package unnamed;

public class LiteralByteString extends ByteString {
    private static final long serialVersionUID = 1;
    public final byte[] bytes;

    public LiteralByteString(byte[] bs) {
        // A hash of 0 counts as not yet computed; equals only compares nonzero hashes.
        this.hash = 0;
        // Fails with a NullPointerException on a null array.
        bs.getClass();
        this.bytes = bs;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ByteSequence) || this.size() != ((ByteSequence)object).size()) {
            return false;
        }
        if (this.size() == 0) {
            return true;
        }
        if (object instanceof LiteralByteString) {
            LiteralByteString literalByteString = (LiteralByteString)object;
            int hash = this.hash;
            int n = literalByteString.hash;
            // Two known hashes that differ, say 5 and 7, prove inequality without scanning any
            // bytes.
            if (hash != 0 && n != 0 && hash != n) {
                return false;
            }
            int n2 = this.size();
            if (n2 <= literalByteString.size()) {
                if (n2 <= literalByteString.size()) {
                    byte[] ownBytes = this.bytes;
                    byte[] byArray = literalByteString.bytes;
                    n = this.getOffset() + n2;
                    int n3 = this.getOffset();
                    int n4 = literalByteString.getOffset();
                    // Walks both arrays from their offsets for size bytes and stops at the first
                    // mismatch.
                    while (n3 < n) {
                        if (ownBytes[n3] != byArray[n4]) {
                            return false;
                        }
                        ++n3;
                        ++n4;
                    }
                    return true;
                }
                throw new IllegalArgumentException(StringFormatter.startMessage(n2, "Ran off end of other: 0, ", ", ").append(literalByteString.size()).toString());
            }
            Failures.lengthMismatch(n2, this.size());
            return false;
        }
        // Other ByteSequence kinds decide equality themselves, with this as the argument.
        return object.equals(this);
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public byte byteAt(int n) {
        return this.bytes[n];
    }

    @Override
    public void copyTo(int n, byte[] byArray) {
        // Copies the first n bytes of the array into the start of byArray.
        System.arraycopy(this.bytes, 0, byArray, 0, n);
    }

    @Override
    public byte internalByteAt(int n) {
        return this.bytes[n];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
