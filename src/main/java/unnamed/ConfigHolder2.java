/*
 * Holds a single ConfigSpec in a final field set once at construction.
 */
package unnamed;

public final class ConfigHolder2 {

    public final ConfigSpec config;

    public ConfigHolder2(ConfigSpec config) { this.config = config; }

}
