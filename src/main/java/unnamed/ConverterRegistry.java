/*
 * Keeps converter entries in a cache keyed by a triple of classes; register takes the cache's lock
 * for its write.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterRegistry {
    /**
     * Shared fallback built once, using Object for all three classes and a single factory with an
     * empty list.
     */
    public static final ConverterEntry defaultEntry = new ConverterEntry(Object.class, Object.class, Object.class, Collections.singletonList(new ConverterFactory(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new BookingFragmentTag(8), null)), null);
    public final LruCache2 cache = new LruCache2(0);
    public final AtomicReference pending = new AtomicReference();

    public final void register(Class firstClass, Class secondClass, Class thirdClass, ConverterEntry converterEntry) {
        synchronized (this.cache) {
            // A missing entry is stored as the shared default entry
            this.cache.put(new ClassTriple(firstClass, secondClass, thirdClass), converterEntry == null ? defaultEntry : converterEntry);
        }
    }
}
