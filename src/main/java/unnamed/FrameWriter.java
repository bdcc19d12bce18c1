/*
 * Writes HTTP/2 frames to a FrameSink. Header lists are HPACK-encoded into hpackBuffer through
 * hpackWriter, then drained into one HEADERS frame plus CONTINUATION frames no longer than
 * maxFrameSize. writeFrameHeader emits the 9-byte prefix that starts each frame. The encoder's
 * dynamic table persists across headers calls, so one call's encoding depends on earlier calls.
 * Once close has set closed, headers raises instead of encoding.
 */
package unnamed;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FrameWriter implements Closeable {
    public final FrameSink sink;
    public final HeaderEncoder hpackWriter;
    public final SinkBuffer hpackBuffer;
    /**
     * Starts at 16384; writeFrameHeader rejects any longer frame, and headers splits header blocks
     * into pieces no longer than this value.
     */
    public int maxFrameSize;
    public boolean closed;

    public FrameWriter(FrameSink sink) {
        this.sink = sink;
        this.hpackBuffer = new SinkBuffer();
        this.hpackWriter = new HeaderEncoder(hpackBuffer);
        this.maxFrameSize = 16384;
    }

    public final void writeFrameHeader(int streamId, int length, byte type, byte flags) {
        Logger logger = FrameLogging.LOGGER;
        if (logger.isLoggable(Level.FINE)) logger.fine(FrameFormatter.describe(false, streamId, length, type, flags));
        // On an oversized length or a set reserved bit, the error goes to Logger2.error and
        // nothing is written to the sink.
        if (length > maxFrameSize) {
            Locale locale = Locale.US;
            Logger2.error(ParcelUtils.formatMessage(maxFrameSize, length, "FRAME_SIZE_ERROR length > ", ": "));
            return;
        }
        if (((Integer.MIN_VALUE & streamId) != 0)) {
            Locale locale2 = Locale.US;
            Logger2.error(FragmentUtils.concatIntWithString(streamId, "reserved bit set: "));
            return;
        }
        FrameSink sink = this.sink;
        // The length is written as 24 big-endian bits: 16384 (0x004000) becomes 0x00, 0x40, 0x00.
        sink.writeByte(length >>> 16 & 0xff);
        sink.writeByte(length >>> 8 & 0xff);
        sink.writeByte(length & 0xff);
        sink.writeByte(type & 0xff);
        sink.writeByte(flags & 0xff);
        sink.writeInt(streamId & Integer.MAX_VALUE);
    }

    public final void
    headers(int streamId, List headerBlock,
            boolean outFinished) {
        if (closed) {
            IoErrors.raise("closed");
            return;
        }

        int size = headerBlock.size();
        for (int index = 0; index < size; index++) {
            HeaderField aHeader = (HeaderField) headerBlock.get(index);
            // Names are lowercased before any table lookup, since HTTP/2 header names must be
            // lowercase.
            ByteSequence name = aHeader.name.toLowerCase();
            ByteSequence value = aHeader.value;
            int headerIndex = -1;
            int headerNameIndex = -1;
            Integer nameToFirstIndex = (Integer) (HeaderTable.NAME_INDEX.get(name));

            if (nameToFirstIndex != null) {
                // NAME_INDEX holds a zero-based position in STATIC_TABLE; adding 1 gives the
                // one-based HPACK index.
                int staticIndex = nameToFirstIndex;
                headerNameIndex = staticIndex + 1;
                // Only one-based indexes 2 to 7 try a full match, comparing the value with this
                // entry and then with the one after it. For staticIndex 1, a match on the first
                // gives index 2 and a match on the second gives index 3. Other static names keep
                // just the name index.
                if (2 <= headerNameIndex) {
                    if (7 < headerNameIndex) ;
                    else {
                        HeaderField[] headerTable = HeaderTable.STATIC_TABLE;
                        if (headerTable[staticIndex].value.equals(value)) headerIndex = headerNameIndex;
                        else if (headerTable[headerNameIndex].value.equals(value)) headerIndex = staticIndex + 2;
                        else headerIndex = -1;
                    }
                } else ;
            }
            if (headerIndex == -1) {

                // Live dynamic entries sit from nextEntryIndex + 1 to the array end, and position
                // j maps to j - nextEntryIndex + STATIC_TABLE.length, so the entry at
                // nextEntryIndex + 1 gets STATIC_TABLE.length + 1. A full match stops the scan.
                // The first name-only match is kept, but only if no static name index was found.
                int start = this.hpackWriter.nextEntryIndex + 1;
                for (int j = start; j < this.hpackWriter.dynamicTable.length; j++) {
                    if ((this.hpackWriter.dynamicTable[j].name.equals(name))) {
                        if (this.hpackWriter.dynamicTable[j].value.equals(value)) {
                            headerIndex = j - this.hpackWriter.nextEntryIndex + HeaderTable.STATIC_TABLE.length;
                            break;
                        } else if (headerNameIndex == -1) {
                            headerNameIndex = j - this.hpackWriter.nextEntryIndex + HeaderTable.STATIC_TABLE.length;
                        }
                    }
                }
            }
            if (headerIndex != -1) {

                // A full match is sent as an indexed field: the index with a 7-bit prefix under
                // the 0x80 flag.
                this.hpackWriter.writeInteger(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {

                // With no name index at all, the code writes 0x40 (literal with incremental
                // indexing), then the literal name and value, and adds the header to the dynamic
                // table.
                this.hpackWriter.out.appendByte(64);
                this.hpackWriter.writeBytes(name);
                this.hpackWriter.writeBytes(value);
                this.hpackWriter.addToTable(aHeader);
            } else {

                ByteSequence pseudoPrefix = HeaderTable.PSEUDO_PREFIX;
                // Pseudo-header names other than INDEXED_PSEUDO_NAME are written without indexing
                // and are not added to the table. Every other name here reuses its index with a
                // 6-bit prefix under 0x40 and is added.
                if (!name.matchesAt(0, pseudoPrefix, pseudoPrefix.length()) || HeaderField.INDEXED_PSEUDO_NAME.equals(name)) {

                    this.hpackWriter.writeInteger(headerNameIndex, 63, 64);
                    this.hpackWriter.writeBytes(value);
                    this.hpackWriter.addToTable(aHeader);
                } else {

                    this.hpackWriter.writeInteger(headerNameIndex, 15, 0);
                    this.hpackWriter.writeBytes(value);
                }
            }
        }

        long byteCount = this.hpackBuffer.size;
        int length = (int) Math.min(this.maxFrameSize, byteCount);
        // Flag 4 (END_HEADERS) is set only when the whole block fits in this frame, and flag 1
        // (END_STREAM) is added when outFinished is true; type 1 is HEADERS.
        byte flags = (byte) ((byteCount == ((long) length)) ? 4 : 0);
        if (outFinished) flags = (byte) (flags | 1);

        this.writeFrameHeader(streamId, length, (byte) 1, flags);
        this.sink.write(this.hpackBuffer, (long) length);
        if (byteCount > ((long) length)) {

            // Header bytes that did not fit go out in continuation frames.
            long remaining = byteCount - (long) length;

            // With 40000 encoded bytes and maxFrameSize 16384, HEADERS carries 16384 bytes. Type-9
            // CONTINUATION frames then carry 16384 and 7232, and only the last one has
            // END_HEADERS.
            while (remaining > 0) {
                int chunkLength;
                chunkLength = (int) Math.min(this.maxFrameSize, remaining);
                remaining -= chunkLength;
                this.writeFrameHeader(streamId, chunkLength, (byte) 9, remaining == 0 ? (byte) 4 : (byte) 0);
                this.sink.write(this.hpackBuffer, (long) chunkLength);

            }

        }
    }

    @Override
    public final synchronized void close() {
        // closed is set before the sink is closed, so it is already true if sink.close() throws.
        this.closed = true;
        this.sink.close();
    }

}
