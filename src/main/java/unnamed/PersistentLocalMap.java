/*
 * Immutable hash-trie map limited to LocalKey keys and LocalValue values. A lookup with any other
 * key or value type returns the default, null or false without touching the trie. putValue returns
 * a new map and leaves this one unchanged.
 */
package unnamed;

public final class PersistentLocalMap extends PersistentMapBase implements ImmutableMapType, PersistentMapType {
    /**
     * Shared empty instance: the empty trie node with a count of zero.
     */
    public static final PersistentLocalMap EMPTY = new PersistentLocalMap(MapTrieNode.EMPTY_NODE, 0);

    public PersistentLocalMap(MapTrieNode mapTrieNode, int i) {
        super(mapTrieNode, i);
    }

    @Override // java.util.Map
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof LocalKey)) {
            return obj2;
        }
        return (LocalValue) super.getOrDefault((LocalKey) obj, (LocalValue) obj2);
    }

    public final PersistentLocalMap putValue(LocalKey localKey, LocalValue localValue) {
        int hashCode = localKey.hashCode();
        AlertDialogBuilder result = this.root.put(localKey, hashCode, 0, localValue);
        // A null result from the trie means nothing changed, so the same map is returned.
        // Otherwise the entry count is adjusted by the size change the trie reports.
        if (result == null) {
            return this;
        }
        return new PersistentLocalMap((MapTrieNode) result.resultNode, this.entryCount + result.sizeDelta);
    }

    @Override // java.util.Map
    public final Object get(Object obj) {
        if (!(obj instanceof LocalKey)) {
            return null;
        }
        return (LocalValue) super.get((LocalKey) obj);
    }

    @Override // java.util.Map
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof LocalKey)) {
            return false;
        }
        return super.containsKey((LocalKey) obj);
    }

    @Override // java.util.Map
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof LocalValue)) {
            return false;
        }
        return super.containsValue((LocalValue) obj);
    }
}
