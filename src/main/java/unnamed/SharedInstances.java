/*
 * Holds a class-wide singleton and a shared ObjectPool, both created at class load.
 */
package unnamed;

public final class SharedInstances {
    public static final SharedInstances instance;

    public static final ObjectPool pool;

    static {
        instance = new SharedInstances();
        pool = new ObjectPool(13);
    }
}
