/*
 * Abstract parcelable base; each subclass supplies its Config through getConfig.
 */
package unnamed;

public abstract class ConfigHolder implements ParcelableType {
    public abstract Config getConfig();
}
