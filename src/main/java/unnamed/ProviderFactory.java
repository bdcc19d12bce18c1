/*
 * Factory whose kind, fixed at construction, selects what get builds. Kind 0 makes a FieldLimbs
 * from a Context, an AppScope and Preferences, and any other kind makes a Repository. Each call to
 * get pulls fresh values from the sources and builds a new instance.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements InstanceFactory {
    public final int kind;
    public final InstanceProvider firstSource;
    public final InstanceProvider secondSource;
    public final InstanceFactory thirdSource;

    public ProviderFactory(InstanceProvider firstSource, InstanceProvider secondSource, InstanceFactory thirdSource, int kind) {
        this.kind = kind;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new FieldLimbs((Context) this.firstSource.get(), (AppScope) this.secondSource.get(), (Preferences) ((PreferencesFactory) this.thirdSource).get(), 23);
            default:
                // Here the three sources must be a LoaderFactory, an ApiClientFactory and an
                // EventLoggerFactory, or the casts throw ClassCastException.
                return new Repository(new RequestMapper(), new ResponseParser(), (Loader) ((LoaderFactory) this.firstSource).get(), (ApiClient) ((ApiClientFactory) this.secondSource).get(), (EventLogger) ((EventLoggerFactory) this.thirdSource).get());
        }
    }
}
