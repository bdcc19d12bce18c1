/*
 * Holds one shared xr9 instance, built once at class load from a DefaultFactory made with 15.
 */
package unnamed;

public abstract class DefaultPool {
    public static final xr9 pool;

    static {
        DefaultFactory factory = new DefaultFactory(15);
        xr9 value = new xr9(factory);
        pool = value;
    }
}
