package unnamed;

/**
 * Writes the bytes from offset up to offset + length into a bit sink, with headers holding run
 * lengths.
 */
public final class RangeSegmentEncoder extends ChainedToken {

    public RangeSegmentEncoder(ChainedToken previous, int i, int j) {
        super(previous);
        // Both values are narrowed to short, so arguments above 32767 wrap.
        offset = (short)i;
        length = (short)j;
    }

    @Override
    public final void appendTo(BitSink bits, byte bytes[]) {
        for(int i = 0; i < length; i++)
        {
            // a shift header goes before the first byte, and again before byte 31 when a run of up to 62 bytes is split in two
            if(i == 0 || i == 31 && length <= 62)
            {
                bits.appendBits(31, 5);
                // Runs over 62 get a single header with a 16-bit field of length minus 31; for
                // example, length 100 writes 69. Runs of 62 or less split, so length 40 writes 31
                // at byte 0 and 9 at byte 31.
                if(length > 62)
                    bits.appendBits(this.length - 31, 16);
                else
                if(i == 0)
                    bits.appendBits(Math.min(this.length, 31), 5);
                else
                    bits.appendBits(this.length - 31, 5);
            }
            bits.appendBits(bytes[offset + i], 8);
        }

    }

    @Override
    public final String toString() {
        short start = offset;
        // The end is inclusive: offset 4 with length 3 prints "<4::6>".
        return (new StringBuilder("<")).append(start).append("::").append((start + length) - 1).append(">").toString();
    }

    public final short offset;
    public final short length;
}
