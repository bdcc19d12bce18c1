/*
 * An immutable set that keeps its members twice: elements holds them in order for iteration,
 * copying and list views, and table is an open-addressed hash table that contains probes. mask
 * must keep every probe index inside table, and table needs at least one null slot, because a
 * lookup stops only on a null slot or a match. hash is stored ready-made and returned as the set's
 * hash code. EMPTY_SET uses the one shared empty array for both elements and table.
 */
package unnamed;

public final class ArrayImmutableSet extends ImmutableSetBase {
    public static final ArrayImmutableSet EMPTY_SET;
    public static final Object[] EMPTY;
    public final transient int hash;
    public final transient int mask;
    public final transient Object[] elements;
    public final transient int size;
    public final transient Object[] table;

    static {
        EMPTY = new Object[0];
        EMPTY_SET = new ArrayImmutableSet(EMPTY, 0, EMPTY, 0, 0);
    }

    public ArrayImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hash = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final boolean contains(Object target) {
        boolean result = false;
        if (target != null) {
            Object[] table = this.table;
            int length = table.length;

            // A null target or an empty table returns false without probing.
            if (length != 0) {
                int index;
                // Linear probing: start at the smeared hash masked into range, then step one slot
                // at a time and wrap via the mask; with mask 7 and a smeared hash of 13 the probe
                // visits slots 5, 6, 7, 0.
                for(index = HashMixer.smear(target.hashCode()); ; ++index) {
                    index &= mask;
                    Object candidate = table[index];
                    if (candidate == null) {
                        break;
                    }
                    if (candidate.equals(target)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int internalArrayEnd() {
        return size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final int copyInto(int i, Object[] array) {
        // Copies the first size elements into array from position i and returns the next free
        // position, so i = 2 with size 3 gives 5.
        System.arraycopy(elements, 0, array, i, size);
        return i + size;
    }

    @Override
    public final ReadOnlyIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final FixedList createAsList() {
        return FixedList.fromArray(size, elements);
    }
}
