/*
 * Wraps a stream whose length is known in advance and counts the bytes as they are read. If a read
 * reports end of stream before the count reaches the expected length, an IOException carrying both
 * numbers is thrown instead of -1 being returned.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    /**
     * Running total of bytes handed out so far. Only recordBytesRead changes it.
     */
    public int bytesRead;
    public final long expectedLength;

    public ExpectedLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    // A negative count marks the end of the stream; it fails if fewer bytes arrived than expected.
    public final void recordBytesRead(int count) throws IOException {
        int readSoFar = this.bytesRead;
        if (count >= 0) {
            this.bytesRead = readSoFar + count;
            return;
        }
        long expected = this.expectedLength;
        if (expected - readSoFar > 0) {
            throw new IOException(FragmentUtils.concatLongWithStrings("Failed to read all expected data, expected: ", expected, ", but read: ").append(this.bytesRead).toString());
        }
    }

    @Override // java.io.FilterInputStream
    public final synchronized int available() throws IOException {
        // Returns the larger of the bytes still expected and what the inner stream reports.
        // Example: expected 100, read 40, inner reports 10, which gives 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read() throws IOException {
        int read = super.read();
        // A single-byte read counts as one byte, or as end of stream when the inner read returns
        // -1.
        recordBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.FilterInputStream
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        recordBytesRead(read);
        return read;
    }
}
