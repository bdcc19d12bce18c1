/*
 * Holds one shared Pool, built once at class load from PoolSource(5).
 */
package unnamed;

public abstract class DefaultPoolHolder {

    public static final Pool pool;

    static {
        pool = new Pool(new PoolSource(5));
    }
}
