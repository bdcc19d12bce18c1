/*
 * Joins a queue of ByteSequence segments into one readable sequence and keeps their unread byte
 * total in length. Every read (position, copyBytes, skip, copyInto, writeTo) runs through
 * readFrom. readFrom applies one operation to the head segment, subtracts what was consumed from
 * length and drops heads that run empty. After onRelease sets marked, dropped heads are parked in
 * retired instead of being closed, so reset can rewind and restore them. split hands the first n
 * bytes to the caller as a single segment or as a new ChainedBuffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;
import java.util.ArrayDeque;

public final class ChainedBuffer extends ByteSequence {
    public static final ByteOperation readByteOp = new ByteOperation(13);
    public static final CompositeConverter skipOp = new CompositeConverter(13);
    public static final ArrayOperation readBytesOp = new ArrayOperation(13);
    public static final PaymentRequestKey readBufferOp = new PaymentRequestKey();
    public static final StreamOperation writeStreamOp = new StreamOperation(13);
    /**
     * Segments in read order; the head is the one being consumed.
     */
    public final ArrayDeque buffers;
    /**
     * Segments fully read since the last onRelease, oldest first. It stays null until onRelease
     * creates it.
     */
    public ArrayDeque retired;
    /**
     * Unread bytes across all segments, kept in step by append, split, readFrom and reset.
     */
    public int length;
    public boolean marked;

    public ChainedBuffer() {
        new ArrayDeque(2);
        this.buffers = new ArrayDeque();

    }

    public ChainedBuffer(int initialCapacity) {
        new ArrayDeque(2);
        this.buffers = new ArrayDeque(initialCapacity);

    }

    /**
     * Runs readFrom, turning an IOException into a reported exception and a result of 0.
     */
    public final int readWrapped(SafeReadOperation operation, int count, Object target, int offset) {

        try {

            return this.readFrom(operation, count, target, offset);

        } catch (IOException e) {
            Logger2.reportException(e);

            return 0;

        }
    }

    public final void append(ByteSequence buffer) {

        // Read before adding. If the buffer is marked and empty, the new head has had no onRelease
        // yet, so it gets one after it is added.
        boolean before = this.marked && this.buffers.isEmpty();

        if (buffer instanceof ChainedBuffer) {

            ChainedBuffer that = (ChainedBuffer) buffer;

            // Moves every segment out of the other buffer, then zeroes its length and closes it,
            // which then closes only its retired segments.
            ArrayDeque source = that.buffers;
            while (!source.isEmpty()) {
                this.buffers.add((ByteSequence) source.remove());

            }

            this.length += that.length;
            that.length = 0;
            that.close();

        } else {

            this.buffers.add(buffer);
            this.length += buffer.size();

        }

        if (before) {
            ((ByteSequence) this.buffers.peek()).onRelease();

        }
    }

    @Override
    public final ByteSequence split(int n) {
        // A zero or negative count takes nothing and returns the shared empty instance.
        if (n <= 0) {
            return EmptyBuffers.instance;

        }

        this.requireAvailable(n);

        // length is reduced once up front; the loop below only moves segments.
        this.length -= n;

        ByteSequence d = null;
        ChainedBuffer c = null;

        ArrayDeque buffer = this.buffers;
        while (true) {
            ByteSequence buf = (ByteSequence) buffer.peek();

            int next = buf.size();
            ByteSequence part;
            // Example: heads of 4 and 6 bytes with n = 7. The 4-byte head is taken whole, leaving
            // n = 3. The 6-byte head is then split at 3, which returns a two-part ChainedBuffer
            // and leaves 3 bytes behind.
            if (next > n) {

                part = buf.split(n);
                n = 0;

            } else {
                // When marked, the head is emptied by split rather than polled, so the segment
                // itself can move to retired and later be rewound by reset.
                if (this.marked) {
                    part = buf.split(next);

                    this.discardReadBuffer();

                } else {

                    part = (ByteSequence) buffer.poll();

                }
                n -= next;

            }

            if (d == null) {
                d = part;
            } else {
                if (c == null) {
                    // Created only for a second part, so a split that stays inside one segment
                    // returns that segment's part directly. Capacity uses the remaining n: 2 when
                    // done, otherwise the queue size plus 2, capped at 16.
                    c = new ChainedBuffer(n != 0 ? Math.min(buffer.size() + 2, 16) : 2);
                    c.append(d);
                    d = c;

                }

                c.append(part);

            }
            if (n <= 0) {
                return d;

            }
        }
    }

    @Override
    public final void reset() {
        if (this.marked) {
            ArrayDeque buffer = this.buffers;
            ByteSequence peek = (ByteSequence) buffer.peek();
            if (peek != null) {

                int before = peek.size();

                // The head rewinds, and length grows by the bytes that reappear.
                peek.reset();

                this.length += peek.size() - before;

            }

            while (true) {
                // Takes the newest retired segment first and pushes each one to the front, which
                // rebuilds the original order and leaves retired empty.
                ByteSequence restored = (ByteSequence) this.retired.pollLast();
                if (restored == null) {
                    return;

                }

                restored.reset();
                buffer.addFirst(restored);

                this.length += restored.size();

            }
        } else {
            throw new InvalidMarkException();

        }
    }

    /**
     * Removes the head, so an empty queue makes ArrayDeque.remove throw NoSuchElementException.
     * When marked, the segment is kept in retired and the new head gets onRelease; otherwise the
     * segment is closed.
     */
    public final void discardReadBuffer() {
        try {

            if (this.marked) {

                this.retired.add((ByteSequence) this.buffers.remove());

                ByteSequence peek = (ByteSequence) this.buffers.peek();
                if (peek != null) {
                    peek.onRelease();

                }
            } else {

                ((ByteSequence) this.buffers.remove()).close();

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int size() {
        return this.length;

    }

    @Override
    public final int position() {
        // Consumes one byte and returns readByteOp's result for it.
        return this.readWrapped(readByteOp, 1, null, 0);

    }

    @Override
    public final void copyBytes(int offset, int n, byte[] bytes) {

        this.readWrapped(readBytesOp, n, bytes, offset);

    }

    @Override
    public final void skip(int n) {
        this.readWrapped(skipOp, n, null, 0);

    }

    @Override
    public final void writeTo(OutputStream outputStream, int n) throws IOException {

        // Unlike the other reads, this one is not wrapped, so an IOException reaches the caller.
        this.readFrom(writeStreamOp, n, outputStream, 0);

    }

    @Override
    public final void copyInto(ByteBuffer dest) {
        int i = dest.remaining();

        this.readWrapped(readBufferOp, i, dest, 0);

    }

    @Override
    public final void close() {
        try {

            while (!this.buffers.isEmpty()) {
                ((ByteSequence) this.buffers.remove()).close();

            }
            if (this.retired != null) {
                while (!this.retired.isEmpty()) {

                    ((ByteSequence) this.retired.remove()).close();

                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onRelease() {
        try {

            // Segments retired under an earlier mark are closed, because a new mark can no longer
            // rewind to them; then the head gets onRelease as well.
            if (this.retired == null) {

                this.retired = new ArrayDeque(Math.min(this.buffers.size(), 16));

            }

            while (!this.retired.isEmpty()) {
                ((ByteSequence) this.retired.remove()).close();

            }

            this.marked = true;
            ByteSequence released = (ByteSequence) this.buffers.peek();

            if (released != null) {

                released.onRelease();

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int readFrom(ReadOperation operation, int n, Object target, int offset) throws IOException {
        this.requireAvailable(n);
        ArrayDeque buffers = this.buffers;
        // A head left empty by an earlier split or read is dropped before reading starts.
        if (!buffers.isEmpty() && ((ByteSequence) buffers.peek()).size() == 0) {
            this.discardReadBuffer();

        }
        while (n > 0 && !buffers.isEmpty()) {
            ByteSequence buffer = (ByteSequence) buffers.peek();
            int size = Math.min(n, buffer.size());

            // Each operation returns the offset for the next call, and the last one becomes the
            // result.
            offset = operation.read(buffer, size, target, offset);
            n -= size;
            this.length -= size;

            if (((ByteSequence) buffers.peek()).size() == 0) {
                this.discardReadBuffer();
            }
        }
        // If the segments ran out before n reached zero, a failure is reported and 0 is returned.
        if (n <= 0) {
            return offset;

        }
        Logger2.reportFailure("Failed executing read operation");
        return 0;
    }

    @Override
    public final boolean isComposite() {

        // True only when every segment is composite, and therefore also true when the queue is
        // empty.
        for (ByteSequence buffer : (ArrayDeque<ByteSequence>) this.buffers) {
            if (!buffer.isComposite()) {
                return false;

            }
        }
        return true;

    }

    // Rethrows checked exceptions from the wrapped buffers' close() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
