/*
 * Lookups by key and by position over indexed data, plus its value.
 */
package unnamed;

public interface IndexedSource {

    KeyedItem findByKey(long key);

    int count(int position);

    int getPageAt(int position);

    int getShortcutAt(int position);

    int getItemAt(int position);

    Object getValue();
}
