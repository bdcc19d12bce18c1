/*
 * Inclusive range of longs with step 1 that iterates from start to endInclusive. A range whose
 * start is greater than endInclusive is empty. All empty ranges equal each other and hash to -1,
 * so 5..3 equals 9..1.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, CollectionMarker {
    public final long start;
    public final long endInclusive;
    public final long step;

    public LongRange(long start, long endInclusive) {
        this.start = start;
        if (start < endInclusive) {
            long max = endInclusive % 1;
            long start2 = start % 1;
            // With a step of 1 every remainder here is 0, so endInclusive stays as passed; for
            // example, 3 and 7 give 3..7.
            long rem = (((max < 0 ? max + 1 : max) - (start2 < 0 ? start2 + 1 : start2)) % 1);
            endInclusive -= rem < 0 ? rem + 1 : rem;
        }
        this.endInclusive = endInclusive;
        this.step = 1L;
    }

    @Override
    public final Iterator iterator() {
        return new LongRangeIterator(this.start, this.endInclusive, this.step);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            if (!isEmpty() || !((LongRange) obj).isEmpty()) {
                LongRange longRange = (LongRange) obj;
                if (this.start != longRange.start || this.endInclusive != longRange.endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        long j = this.start;
        long j2 = j ^ (j >>> 32);
        long j3 = this.endInclusive;
        // Non-empty example: 1..2 folds to 31*1 + 2 = 33.
        return (int) ((31 * j2) + (j3 ^ (j3 >>> 32)));
    }

    public final boolean isEmpty() {
        return this.start > this.endInclusive;
    }

    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
