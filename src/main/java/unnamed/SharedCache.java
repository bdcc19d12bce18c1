/*
 * Keeps one composable content entry per item key and reuses it while the key keeps its index and
 * content type. getOrCreate replaces an entry when either of these changes and builds its
 * ButtonColors lambda lazily. lookup answers a key's content type from the cache, or else from the
 * ItemProvider that resolver returns.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SharedCache {

    public final Scaffold owner;
    public final ItemProviderLambda resolver;
    public final LinkedHashMap entries;

    public SharedCache(Scaffold scaffold, ItemProviderLambda resolver) {
        super();
        this.owner = scaffold;
        this.resolver = resolver;
        this.entries = new LinkedHashMap();
    }

    public final BinaryFunction getOrCreate(int index, Object key, Object arg) {
        LinkedHashMap linkedHashMap = this.entries;
        CachedItemContent cached = (CachedItemContent)linkedHashMap.get(key);
        // A changed index or content type replaces the stored entry. For example, a key that moved
        // from index 3 to index 4 gets a fresh entry and new content.
        if(cached == null || cached.index != index || !ObjectUtils.areEqual(cached.contentType, arg)) {
            CachedItemContent created = new CachedItemContent(this, index, key, arg);
            linkedHashMap.put(key, created);
            ButtonColors content = created.content;
            if(content != null) {
                return content;
            }
            ItemContentLambda lambda = new ItemContentLambda(14, this, created);
            ButtonColors newContent = new ButtonColors(lambda, 1403994769, true);
            created.content = newContent;
            return newContent;
        }
        ButtonColors content = cached.content;
        if(content != null) {
            return content;
        }
        ItemContentLambda lambda = new ItemContentLambda(14, cached.cache, cached);
        ButtonColors newContent = new ButtonColors(lambda, 1403994769, true);
        cached.content = newContent;
        return newContent;
    }

    public final Object lookup(Object key) {
        if(key == null) {
            return null;
        }
        CachedItemContent cached = (CachedItemContent)this.entries.get(key);
        if(cached == null) {
            // For an uncached key, the provider's key index map decides: an index of -1 means the
            // key is unknown, and null is returned.
            Object provider = this.resolver.invoke();
            int index = ((ItemProvider)provider).keyIndexMap.indexOf(key);
            if(index == -1) {
                return null;
            }
            return ((ItemProvider)provider).getContentType(index);
        }
        return cached.contentType;
    }
}
