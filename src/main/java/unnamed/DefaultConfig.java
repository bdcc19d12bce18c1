/*
 * Config type with a shared DEFAULT instance built from the value 25.
 */
package unnamed;

public final class DefaultConfig extends BaseConfig {
    public static final DefaultConfig DEFAULT = new DefaultConfig(25);

    public DefaultConfig(int i) {
        super(i);
    }
}
