/*
 * A growable short array in which only the first size elements count, and toArray copies just
 * those.
 */
package unnamed;

import java.util.Arrays;

public final class ShortBuffer extends AbstractBuffer {
    public short[] data;
    public int size;

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.data, this.size);
    }

    @Override
    public final void ensureCapacity(int neededCapacity) {
        short[] data = this.data;
        // Grows to twice the length or to neededCapacity, whichever is larger. A length of 4
        // needing 5 gives 8, and needing 20 gives 20.
        if (data.length < neededCapacity) {
            int doubled = data.length * 2;
            this.data = Arrays.copyOf(data, neededCapacity < doubled ? doubled : neededCapacity);
        }
    }
}
