/*
 * Iterates the values of a concatenated byte string one chunk at a time. A ChunkIterator yields
 * each leaf, a LeafIterator walks that leaf, and a countdown of the total length decides when
 * iteration ends.
 */
package unnamed;

import java.util.Iterator;

public final class ChunkedIterator implements Iterator {
    public final ChunkIterator chunkIterator;
    public LeafIterator leafIterator;
    /**
     * Values still to return. hasNext relies on this count alone and never asks the chunk or leaf
     * iterators.
     */
    public int remaining;

    public ChunkedIterator(ByteStringConcat byteStringConcat) {
        ChunkIterator chunks = new ChunkIterator(byteStringConcat);
        this.chunkIterator = chunks;
        this.leafIterator = new LeafIterator(chunks.next());
        this.remaining = byteStringConcat.length;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.remaining > 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!this.leafIterator.hasNext()) {
            this.leafIterator = new LeafIterator(this.chunkIterator.next());
        }
        this.remaining--;
        return this.leafIterator.nextValue();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
