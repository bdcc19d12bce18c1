/*
 * Forwards byte ranges to a buffer, counting the bytes written and lowering the remaining
 * allowance by the same amount.
 */
package unnamed;

public final class LimitedOutputStream {
    public int bytesWritten;
    public final Buffer2 sink;
    public int remaining;

    public LimitedOutputStream(Buffer2 buffer2, int i) {
        this.sink = buffer2;
        this.remaining = i;
    }

    public final void write(byte[] bArr, int i, int i2) {
        this.sink.write(bArr, i, i2);
        // There is no bound check here: with 10 remaining, writing 12 bytes leaves -2.
        this.remaining -= i2;
        this.bytesWritten += i2;
    }
}
