/*
 * LayoutResult wrapper that takes map, listener, width and height from source, and wraps
 * delegate's commit with extra work chosen by mode. Mode 0 trims a host's slot map to keys within
 * the first index positions; any other mode sets and applies the host's requested count.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SwitchingDelegate implements LayoutResult {
    public final int mode;
    public final SlotHost host;
    public final int index;
    public final LayoutResult delegate;
    public final LayoutResult source;

    public SwitchingDelegate(LayoutResult source, SlotHost host, int index, LayoutResult delegate, int id) {
        this.mode = id;
        this.host = host;
        this.index = index;
        this.delegate = delegate;
        this.source = source;
    }

    @Override
    public final Map getMap() {
        switch (this.mode) {
            case 0:
                return this.source.getMap();
            default:
                return this.source.getMap();
        }
    }

    @Override
    public final void commit() {
        int mode = this.mode;
        LayoutResult delegate = this.delegate;
        int index = this.index;
        SlotHost host = this.host;
        switch (mode) {
            case 0:
                // The scan below reads retainedCount after the delegate commits.
                host.retainedCount = index;
                delegate.commit();
                ArrayMap slots = host.slots;
                long[] metadata = slots.metadata;
                // metadata packs 8 one-byte slot controls per long; length is the index of the
                // last group, and fewer than 2 longs means nothing is scanned.
                int length = metadata.length - 2;
                if (length >= 0) {
                    int i2 = 0;
                    while (true) {
                        long j = metadata[i2];
                        // skip groups whose control bytes are all empty or deleted
                        if ((~j << 7 & j & 0x8080808080808080L) != -9187201950435737472L) {
                            // Each group before the last has 8 slots and the last has 7, because
                            // (~(i2 - length)) >>> 31 is 1 only when i2 equals length. Example:
                            // with 3 longs, length is 1, so slots 0 to 7 and 8 to 14 are scanned.
                            int i3 = 8 - ((~(i2 - length)) >>> 31);
                            for (int i4 = 0; i4 < i3; i4++) {
                                // A control byte below 128 marks an occupied slot.
                                if ((255 & j) < 128) {
                                    int i5 = (i2 << 3) + i4;
                                    Object obj = slots.keys[i5];
                                    SlotEntry entry = (SlotEntry) slots.values[i5];
                                    int i6 = host.keyIndex.indexOf(obj);
                                    // Keys that are absent (index -1) or at position retainedCount
                                    // or beyond are released, then removed; with retainedCount 2,
                                    // index 1 stays and index 2 goes.
                                    if (i6 < 0 || i6 >= host.retainedCount) {
                                        entry.release();
                                        slots.removeValueAt(i5);
                                    }
                                }
                                j >>= 8;
                            }
                            // Only the shortened last group leaves i3 below 8, so the scan ends
                            // after it.
                            if (i3 != 8) {
                                break;
                            }
                        }
                        if (i2 == length) {
                            return;
                        } else {
                            i2++;
                        }
                    }
                }
                return;
            default:
                host.requestedCount = index;
                delegate.commit();
                // requestedCount is read again after the delegate commits, so any change the
                // delegate makes is what gets applied.
                host.applyCount(host.requestedCount);
                return;
        }
    }

    @Override
    public final Function1 getListener() {
        switch (this.mode) {
            case 0:
                return this.source.getListener();
            default:
                return this.source.getListener();
        }
    }

    @Override
    public final int getHeight() {
        switch (this.mode) {
            case 0:
                return this.source.getHeight();
            default:
                return this.source.getHeight();
        }
    }

    @Override
    public final int getWidth() {
        switch (this.mode) {
            case 0:
                return this.source.getWidth();
            default:
                return this.source.getWidth();
        }
    }
}
