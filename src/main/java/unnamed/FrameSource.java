/*
 * Presents an HTTP/2 header block as one byte source, reading across CONTINUATION frames from the
 * shared BufferedInput. read returns bytes of the current frame until bytesLeft reaches zero. It
 * then skips padding, parses the next frame header and checks that the frame continues the same
 * stream. Once a frame carries the END_HEADERS flag, the next read returns -1.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FrameSource implements ByteSource {

    public int streamLength;
    public byte flags;
    public int streamId;
    /**
     * Payload bytes of the current frame not yet returned; zero means the next frame header must
     * be read before any data.
     */
    public int bytesLeft;
    public short padding;
    public final BufferedInput source;

    public FrameSource(BufferedInput bufferedSource) {
        super();
        this.source = bufferedSource;
    }

    @Override
    public final TimeoutSpec timeout() {
        return this.source.upstream.timeout();
    }

    @Override
    public final long read(SinkBuffer sink, long byteCount) {
        byte b;
        while(true) {
            int i = this.bytesLeft;
            BufferedInput bufferedSource = this.source;
            if(i == 0) {
                bufferedSource.skip(((long)this.padding));
                this.padding = 0;
                // END_HEADERS flag: no continuation frames follow
                if((this.flags & 4) != 0) {
                    return -1L;
                }
                int previousStreamId = this.streamId;
                int length = Http2Frames.readMedium(bufferedSource);
                this.streamLength = length;
                this.bytesLeft = length;
                b = (byte)(bufferedSource.readByte() & 0xFF);
                this.flags = (byte)(bufferedSource.readByte() & 0xFF);
                Logger logger = Http2Frames.logger;
                if(logger.isLoggable(Level.FINE)) {
                    logger.fine(FrameLogger.formatHeader(true, this.streamId, this.streamLength, b, this.flags));
                }
                // HTTP/2 reserves the top bit of the stream id, so it is masked off.
                this.streamId = bufferedSource.readInt() & 0x7FFFFFFF;
                if(b != 9) {
                    break;
                }
                // A CONTINUATION frame must keep the stream id of the frame before it.
                if(this.streamId != previousStreamId) {
                    Http2Frames.fail("TYPE_CONTINUATION streamId changed");
                    throw null;
                }
            }
            else {
                // Reads are capped at the frame's remaining bytes, so data never runs into the
                // next header. With 10 bytes left and a byteCount of 8192, at most 10 are read.
                long read = bufferedSource.read(sink, Math.min(byteCount, ((long)i)));
                if(read == -1L) {
                    return -1L;
                }
                this.bytesLeft -= ((int)read);
                return read;
            }
        }

        Http2Frames.fail("%s != TYPE_CONTINUATION", b);
        throw null;
    }

    @Override
    public final void close() {
    }
}
