/*
 * Supplies one shared ConfigHolder and a factory that builds a fresh one on each call.
 */
package unnamed;

public abstract class DefaultConfigs {
    public static final ConfigHolder defaultInstance = new ConfigHolder(0);

    public static final ConfigHolder createDefault() {
        return new ConfigHolder();
    }
}
