/*
 * Static helpers over sorted entry lists and over int arrays laid out as records of five ints
 * each. binarySearch returns the usual encoding of index or -(insertion point + 1), and
 * insertionPoint turns that into a plain position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class ListSearch {

    public static final int binarySearch(ArrayList<Entry> list, int key, int offset) {
        // Keys are compared after adjustment, so the list must be sorted by adjusted key. Example
        // with keys [1, 4, 9] and key 5: mid 1 (4) sets low 2, mid 2 (9) sets high 1, and the
        // result is -3.
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int entryKey = list.get(mid).key;
            // negative keys are shifted by the given offset
            if (entryKey < 0) {
                entryKey += offset;
            }
            int comparison = ObjectsUtil.compare(entryKey, key);
            if (comparison < 0) {
                low = mid + 1;
            } else if (comparison <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // Returns -(low + 1), so a miss is always negative. Even an empty list gives -1.
        return -(low + 1);
    }

    public static final int countEntries(int[] slots, int index) {
        // Record index i starts at i * 5. For index 2 this reads slots[11] and slots[14].
        int base = index * 5;
        return Integer.bitCount(slots[base + 1] >> 28) + slots[base + 4];
    }

    public static final int insertionPoint(ArrayList<Entry> list, int key, int offset) {
        int binarySearch = binarySearch(list, key, offset);
        if (binarySearch >= 0) {
            return binarySearch;
        }
        // Reverses the -(p + 1) encoding. A miss of -3 gives position 2, and a hit returns its
        // index unchanged.
        return -(binarySearch + 1);
    }

    public static final void setLowBits(int index, int value, int[] slots) {
        int slot = (index * 5) + 1;
        // The mask keeps the top six bits of the second int of the record and replaces the lower
        // 26 with value. value must fit in those bits, or it overwrites the kept ones.
        slots[slot] = (slots[slot] & -67108864) | value;
    }

    public static final void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
