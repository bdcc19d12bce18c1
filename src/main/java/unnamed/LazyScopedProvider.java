/*
 * Memoizing provider: the first get calls the delegate once under a lock, caches the result and
 * then drops the delegate. Later calls return the cached value without locking. A sentinel object
 * marks the not-yet-computed state, so a delegate that returns null is also cached.
 */
package unnamed;

public final class LazyScopedProvider implements ValueProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueProvider delegate;
    public volatile Object cachedValue;

    /**
     * An argument that is already a LazyScopedProvider is returned as is, so wrapping twice does
     * not add a second cache layer.
     */
    public static LazyScopedProvider provider(final DelegateProvider delegate) {
        if ((Object) delegate instanceof LazyScopedProvider) {
            return (LazyScopedProvider) (Object) delegate;
        }
        final LazyScopedProvider lazyScopedProvider = new LazyScopedProvider();
        lazyScopedProvider.cachedValue = LazyScopedProvider.UNINITIALIZED;
        lazyScopedProvider.delegate = delegate;
        return lazyScopedProvider;
    }

    @Override
    public final Object get() {
        final Object uninitialized = this.cachedValue;
        // Double-checked locking: the volatile read skips the lock once a value exists, and the
        // second read inside the lock stops two threads from both calling the delegate.
        if (uninitialized == LazyScopedProvider.UNINITIALIZED) {
            synchronized (this) {
                Object uninitialized2 = this.cachedValue;
                if (uninitialized2 == LazyScopedProvider.UNINITIALIZED) {
                    final Object value = this.delegate.get();
                    final Object uninitialized3 = this.cachedValue;
                    // If the delegate's own call chain re-entered get and stored a different
                    // value, caching would give callers two instances, so this throws instead.
                    if (uninitialized3 != LazyScopedProvider.UNINITIALIZED && uninitialized3 != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + uninitialized3 + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.cachedValue = value;
                    // Clearing the delegate releases it once the value is cached; it is never read
                    // again, because cachedValue no longer holds the sentinel.
                    this.delegate = null;
                    uninitialized2 = value;
                }
                return uninitialized2;
            }
        }
        return uninitialized;
    }
}
