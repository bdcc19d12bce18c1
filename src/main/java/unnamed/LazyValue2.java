/*
 * Caches a wrapped Provider's result: the first get computes it under a lock, and later gets read
 * it without locking.
 */
package unnamed;

public final class LazyValue2 implements Provider {
    public volatile Object value = UNINITIALIZED;

    public static final Object UNINITIALIZED = new Object();

    public volatile Provider initializer;

    public LazyValue2(Provider provider) {
        this.initializer = provider;
    }

    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                // Rechecking under the lock keeps racing threads from both running the
                // initializer; a private sentinel, not null, marks the unset state, so a null
                // result is cached too.
                if (obj == obj2) {
                    obj = this.initializer.get();
                    this.value = obj;
                    this.initializer = null;
                }
            }
        }
        return obj;
    }
}
