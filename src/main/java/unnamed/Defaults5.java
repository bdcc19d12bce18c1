/*
 * Exposes the shared DefaultConfig singleton as a static constant.
 */
package unnamed;

public abstract class Defaults5 {
    public static final DefaultConfig DEFAULT = DefaultConfig.INSTANCE;
}
