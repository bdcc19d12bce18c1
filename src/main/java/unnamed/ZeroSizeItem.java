/*
 * Shared IndexedItem singleton whose getIndex always returns zero.
 */
package unnamed;

public final class ZeroSizeItem extends IndexedItem {
    public static final ZeroSizeItem INSTANCE = new ZeroSizeItem();

    @Override // unnamed.IndexedItem
    public final int getIndex() {
        return 0;
    }
}
