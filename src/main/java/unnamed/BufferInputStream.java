/*
 * Adapts the ByteSequence held in the public buffer field to the InputStream API. Every call is
 * forwarded to that shared sequence, and the stream keeps no position of its own, so buffer must
 * be set before any method is called.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class BufferInputStream extends InputStream
    implements KnownSizeStream {

    public ByteSequence buffer;

    @Override
    public int available() {
        return buffer.size();
    }

    @Override
    public void close() throws IOException {
        buffer.close();
    }

    @Override
    public void mark(int i) {
        buffer.onRelease();
    }

    @Override
    public boolean markSupported() {
        return buffer.isComposite();
    }

    @Override
    public int read() {
        ByteSequence bytesequence = buffer;
        int i;
        if(bytesequence.size() == 0)
            i = -1;
        else
            i = bytesequence.position();
        return i;
    }

    /**
     * Copies at most min(size, j) bytes and reports that count, or returns -1 once the sequence is
     * empty; with 10 bytes left and j = 25 it returns 10.
     */
    @Override
    public int read(byte bytes[], int i, int j) {
        ByteSequence bytesequence = buffer;
        int k;
        if(bytesequence.size() == 0)
        {
            k = -1;
        } else
        {
            int l = Math.min(bytesequence.size(), j);
            bytesequence.copyBytes(i, l, bytes);
            k = l;
        }
        return k;
    }

    @Override
    public void reset() {
        buffer.reset();
    }

    @Override
    public long skip(long l) {
        ByteSequence bytesequence = buffer;
        int i = (int)Math.min(bytesequence.size(), l);
        bytesequence.skip(i);
        return i;
    }
}
