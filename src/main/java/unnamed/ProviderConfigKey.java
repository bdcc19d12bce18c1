/*
 * Pairs a ConfigProvider with a config object for use as a value key: equality compares both parts
 * with Toggle.equal, the hash combines both, and toString lists both fields.
 */
package unnamed;

import java.util.Arrays;

public final class ProviderConfigKey {

    public final ConfigProvider provider;
    public final Object config;


    public ProviderConfigKey(ConfigProvider provider, Object config) {
        this.provider = provider;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // An exact class check, not instanceof, so only another ProviderConfigKey can compare
        // equal.
        if (obj != null && ProviderConfigKey.class == obj.getClass()) {
            ProviderConfigKey providerConfigKey = (ProviderConfigKey) obj;
            return Toggle.equal(this.provider, providerConfigKey.provider) &&
                    Toggle.equal(this.config, providerConfigKey.config);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so a null provider or config still hashes without
        // error.
        return Arrays.hashCode(new Object[] { provider, config });
    }

    @Override
    public final String toString() {
        MultiStateHolder h = BackPressUtils.toStringHelper(this);
        h.addField(provider, "provider");
        h.addField(config, "config");
        return h.toString();
    }
}
