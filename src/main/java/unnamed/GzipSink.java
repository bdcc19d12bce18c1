/*
 * Compresses bytes into gzip format on a wrapped sink. The constructor writes the header into the
 * buffered sink. write adds the uncompressed bytes to a CRC32 and passes them to a DeflaterSink,
 * which compresses into the same buffered sink. close finishes the deflation, appends the CRC and
 * the input size, then ends the deflater and closes the sink.
 */
package unnamed;

import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class GzipSink implements Sink {
    public final Deflater deflater;
    public final DeflaterSink deflaterSink;
    public final BufferedSinkWrapper sink;
    public final CRC32 crc;
    public boolean closed;

    public GzipSink(RawSink wrapped) {
        super();
        this.sink = new BufferedSinkWrapper(wrapped);
        // Level -1 is the Deflater default level. nowrap true gives raw deflate data without a
        // zlib header or checksum, since gzip supplies its own header and trailer.
        Deflater newDeflater = new Deflater(-1, true);
        this.deflater = newDeflater;
        DeflaterSink newDeflaterSink = new DeflaterSink(this.sink, this.deflater);
        this.deflaterSink = newDeflaterSink;
        this.crc = new CRC32();
        // Gzip header: magic, deflate method, no flags, no mtime, no extra flags, unknown OS
        Buffer2 header = this.sink.buffer;
        header.writeShort(8075);
        header.writeByte(8);
        header.writeByte(0);
        header.writeInt(0);
        header.writeByte(0);
        header.writeByte(0);
    }

    @Override
    public Timeout timeout() {
        return this.sink.sink.timeout();
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        Objects.requireNonNull(source);
        // Negative counts go to Logger2.fail, and a count of zero writes nothing.
        if (byteCount >= 0L) {
            if (byteCount == 0L) {
                return;
            }

            Segment current = source.head;
            Objects.requireNonNull(current);
            long bytesLeft = byteCount;

            // Walks the segments without consuming them, so the CRC covers exactly byteCount bytes
            // before deflaterSink.write consumes them. For example, 10 bytes over segments holding
            // 6 and 8 checks 6 bytes, then 4.
            while(bytesLeft > 0L) {
                int bytesToCheck = (int)Math.min(bytesLeft, (long)(current.limit - current.pos));
                this.crc.update(current.data, current.pos, bytesToCheck);
                bytesLeft -= (long)bytesToCheck;
                current = current.next;
                Objects.requireNonNull(current);
            }

            this.deflaterSink.write(source, byteCount);
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("byteCount < 0: ");
        sb.append(byteCount);
        String message = sb.toString();
        Logger2.fail(message);
    }

    @Override
    public void flush() {
        this.deflaterSink.flush();
    }

    @Override
    public void close() {
        try {
            Deflater deflater = this.deflater;
            BufferedSinkWrapper sink = this.sink;
            // A second close does nothing, and closed is set even when a step fails.
            if (!this.closed) {
                Throwable thrown = null;

                try {
                    DeflaterSink deflaterSink = this.deflaterSink;
                    // finish plus a final deflate pushes out the remaining compressed data ahead
                    // of the trailer.
                    deflaterSink.deflater.finish();
                    deflaterSink.deflate(false);
                    int crcValue = (int)this.crc.getValue();
                    Buffer2 buffer = sink.buffer;

                    try {
                        boolean isClosed = sink.closed;
                        if (isClosed) {
                            throw new IllegalStateException("closed");
                        }

                        // Each trailer int is byte-reversed before writeInt, because gzip stores
                        // the trailer little-endian.
                        buffer.writeInt(EmptyTypeSerializers.reverseBytes(crcValue));
                        sink.emit();
                        // The input byte count cast to int keeps only its low 32 bits, which is
                        // the size modulo 2^32 that gzip stores.
                        int bytesRead = (int)deflater.getBytesRead();
                        isClosed = sink.closed;
                        if (isClosed) {
                            throw new IllegalStateException("closed");
                        }

                        buffer.writeInt(EmptyTypeSerializers.reverseBytes(bytesRead));
                        sink.emit();
                    } catch (Throwable e) {
                        thrown = e;
                    }
                } catch (Throwable e) {
                    thrown = e;
                }

                // The deflater is ended and the sink closed even after an earlier failure, and
                // only the first throwable is rethrown.
                try {
                    deflater.end();
                } catch (Throwable e) {
                    if (thrown == null) {
                        thrown = e;
                    }
                }

                try {
                    sink.close();
                } catch (Throwable e) {
                    if (thrown == null) {
                        thrown = e;
                    }
                }

                this.closed = true;
                if (thrown != null) {
                    throw thrown;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
