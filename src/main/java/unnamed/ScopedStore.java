/*
 * Concrete ScopedStoreBase that hands its scope and filter callback straight to the base
 * constructor.
 */
package unnamed;

public final class ScopedStore extends ScopedStoreBase {
    public ScopedStore(StoreScope scope, FilterCallback filterCallback) {
        super(scope, filterCallback);
    }
}
