/*
 * View of a DropTakeSequence covering the indices from fromIndex up to, but not including,
 * toIndex. The constructor throws if either index is negative or if toIndex is below fromIndex.
 * drop and take return narrower windows over the same source instead of copying, and iteration is
 * handed to SubSequenceIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SubList2 implements DropTakeSequence, MappedMarker {
    public final int fromIndex;
    public final DropTakeSequence source;
    public final int toIndex;

    public SubList2(DropTakeSequence source, int fromIndex, int toIndex) {
        source.getClass();
        this.source = source;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        if (fromIndex < 0) {
            Logger2.throwIllegalArgument(FragmentUtils.concatIntWithString(fromIndex, "startIndex should be non-negative, but is "));
            throw null;
        }
        if (toIndex < 0) {
            Logger2.throwIllegalArgument(FragmentUtils.concatIntWithString(toIndex, "endIndex should be non-negative, but is "));
            throw null;
        }
        if (toIndex < fromIndex) {
            Logger2.throwIllegalArgument(ParcelUtils.concatTwoInts(toIndex, fromIndex, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
    }

    @Override
    public final DropTakeSequence drop(int count) {
        int end = this.toIndex;
        int start = this.fromIndex;
        // Example: the window 2..7 holds 5 items; drop(3) gives the window 5..7, and drop(5) or
        // more gives EmptySequence.INSTANCE.
        return count >= end - start ? EmptySequence.INSTANCE : new SubList2(this.source, start + count, end);
    }

    @Override
    public final Iterator iterator() {
        return new SubSequenceIterator(this);
    }

    @Override
    public final DropTakeSequence take(int count) {
        int end = this.toIndex;
        int start = this.fromIndex;
        // Example: with the window 2..7, take(3) gives 2..5, and take(5) or more returns this
        // window unchanged.
        return count >= end - start ? this : new SubList2(this.source, start, start + count);
    }
}
