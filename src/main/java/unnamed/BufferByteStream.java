/*
 * Adapts a DataBuffer to the ByteSequence interface by forwarding reads, skips, size, close and
 * output to the one buffer held in buffer. End of data from the buffer is reported through
 * FactoryHub.throwIndexOutOfBounds instead of EOFException. split wraps a fresh DataBuffer, and
 * copyInto rejects every call.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class BufferByteStream extends ByteSequence
{
    public final DataBuffer buffer;

    public BufferByteStream(DataBuffer dataBuffer) {
        this.buffer = dataBuffer;
    }

    @Override // unnamed.ByteSequence
    public final void close() {
        this.buffer.close();
    }

    @Override // unnamed.ByteSequence
    public final void copyBytes(int i, int i2, byte[] bArr) {
        while (i2 > 0) {
            int read = this.buffer.read(bArr, i, i2);
            if (read == -1) {
                FactoryHub.throwIndexOutOfBounds(StringFormatter.format(i2, "EOF trying to read ", " bytes"));
                return;
            } else {
                i2 -= read;
                i += read;
            }
        }
    }

    @Override // unnamed.ByteSequence
    public final void copyInto(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ByteSequence
    public final int position() {
        try {
            // Returns the next byte as 0 to 255; the mask turns a signed byte of -1 into 255.
            return this.buffer.readByte() & 255;
        } catch (EOFException e) {
            FactoryHub.throwIndexOutOfBounds(e.getMessage());
            return 0;
        }
    }

    @Override // unnamed.ByteSequence
    public final int size() {
        return (int) this.buffer.size;
    }

    @Override // unnamed.ByteSequence
    public final void skip(int i) {
        try {
            this.buffer.skip(i);
        } catch (EOFException e) {
            FactoryHub.throwIndexOutOfBounds(e.getMessage());
        }
    }

    @Override // unnamed.ByteSequence
    public final ByteSequence split(int i) {
        DataBuffer dataBuffer = new DataBuffer();
        dataBuffer.copyTo(this.buffer, i);
        return new BufferByteStream(dataBuffer);
    }

    @Override // unnamed.ByteSequence
    public final void writeTo(OutputStream outputStream, int i) throws IOException {
        this.buffer.writeTo(outputStream, i);
    }
}
