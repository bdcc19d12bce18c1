/*
 * Builds a new SessionManager on every get() by taking one value from each of seven injected
 * providers and suppliers, in field order, plus two new ProxyHolder instances. Nothing is cached
 * between calls, so any sharing depends on the injected providers.
 */
package unnamed;

import android.app.Application;

import java.util.Map;

public final class SessionFactory implements Provider {
    public final Provider apiConfigProvider;
    public final Supplier mapProvider;
    public final Provider clockProvider;
    public final Supplier networkProvider;
    public final Supplier applicationProvider;
    public final Supplier cacheProvider;
    public final Provider analyticsProvider;

    /**
     * Arguments map one-to-one onto the fields in the order given.
     */
    public SessionFactory(Provider params, Supplier cvSupplier, Provider properties, Supplier attributeAccumulator, Supplier primary, Supplier resolveStackFrame, Provider iterator) {
        apiConfigProvider = params;
        mapProvider = cvSupplier;
        clockProvider = properties;
        networkProvider = attributeAccumulator;
        applicationProvider = primary;
        cacheProvider = resolveStackFrame;
        analyticsProvider = iterator;
    }

    /**
     * Every call queries all seven sources again, so each result can reflect their current values.
     */
    @Override
    public final Object get() {
        return new SessionManager(
                (ApiConfig) apiConfigProvider.get(),
                (Map)mapProvider.get(),
                (Clock) clockProvider.get(),
                new ProxyHolder(),
                new ProxyHolder(),
                (Network) networkProvider.get(),
                (Application) applicationProvider.get(),
                (Cache) cacheProvider.get(),
                (Analytics) analyticsProvider.get()
        );
    }
}
