/*
 * A value type for a pair of 32-bit ints stored in one long. Its static helpers work directly on
 * raw longs, and instances wrap a long and compare, hash and print by it.
 */
package unnamed;

// Two ints packed in a long: the first in the high 32 bits, the second in the low 32 bits
public final class PackedIntPoint {
    public final long packed;

    public PackedIntPoint(long packed) {
        this.packed = packed;
    }

    public static final boolean areEqual(long left, long right) {
        return left == right;
    }

    /**
     * Each half is subtracted as an int and wraps on overflow. The low result is masked so a
     * negative value does not spread its sign bits into the high half; (3, 5) minus (1, 7) gives
     * (2, -2).
     */
    public static final long subtract(long left, long right) {
        return (((long) (((int) (left >> 32)) - ((int) (right >> 32)))) << 32)
                | ((((int) (left & 4294967295L)) - ((int) (right & 4294967295L))) & 4294967295L);
    }

    /**
     * Uses the same per-half arithmetic as subtract, so a carry out of the low half never reaches
     * the high half.
     */
    public static final long add(long left, long right) {
        return (((long) (((int) (left >> 32)) + ((int) (right >> 32)))) << 32)
                | ((((int) (left & 4294967295L)) + ((int) (right & 4294967295L))) & 4294967295L);
    }

    public static String formatPacked(long packed) {
        return "(" + ((int) (packed >> 32)) + ", " + ((int) (packed & 4294967295L)) + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PackedIntPoint) {
            return this.packed == ((PackedIntPoint) obj).packed;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long packed = this.packed;
        // Folds the high and low words together with XOR, the same formula as Long.hashCode.
        return (int) (packed ^ (packed >>> 32));
    }

    @Override
    public final String toString() {
        return formatPacked(this.packed);
    }
}
