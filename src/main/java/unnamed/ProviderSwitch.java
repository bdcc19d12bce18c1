/*
 * Turns the value of one wrapped ScopedProvider into a dependency chosen by id. Some ids return
 * the provided value after a null check, some wrap it in an adapter, and some derive a value from
 * it, such as a package name or a payment configuration. Apart from id 11, every branch reads the
 * provider again on each get call. The only state kept between calls is the static
 * PaymentConfig.instance, which ids 10 and 23 fill.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ProviderSwitch implements ValueFactory {
    /**
     * Selects the branch in get; any value outside 0 to 28 goes to the default branch, which
     * expects a ConfirmationComponent.
     */
    public final int id;
    public final ScopedProvider provider;
    public ProviderSwitch(ScopedProvider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.id;
        // Stays null unless id 10 or 23 finds or loads a configuration.
        PaymentConfig config = null;
        ValueProvider valueProvider = this.provider;
        switch (i) {
            case 0: {
                PaymentDependency dependency = (PaymentDependency) valueProvider.get();
                // getClass serves only as a null check: a null from the provider throws
                // NullPointerException instead of being returned.
                dependency.getClass();
                return dependency;
            }
            case 1: {
                // The provider has to yield an Application, and a ClassCastException follows
                // otherwise. Both the context and the package name it reports are null-checked
                // before the name is returned as a String.
                Context context = (Application) valueProvider.get();
                context.getClass();
                String packageName = context.getPackageName();
                packageName.getClass();
                return packageName;
            }
            case 2: {
                PaymentDependency dependency = (PaymentDependency) valueProvider.get();
                dependency.getClass();
                return dependency;
            }
            case 3: {
                Context context = (Context) valueProvider.get();
                context.getClass();
                return new LazyStoreProvider(context, 0);
            }
            case 4:
                return new TypedDispatcher((SequenceBuilder) valueProvider.get());
            case 5: {
                // Ids 5, 12, 16, 17, 18 and 24 pass the provided string to
                // ArgumentChecks.requireValue and then return null, so a caller of these ids
                // always gets null once the check has run.
                String value = (String) valueProvider.get();
                value.getClass();
                ArgumentChecks.requireValue(value);
                return null;
            }
            case 6:
                return new ServiceAdapter((ServiceSource) valueProvider.get());
            case 7:
                return new LinkAdapter((LinkSource) valueProvider.get());
            case 8:
                return new PaymentStoreAdapter((PaymentStore) valueProvider.get());
            case 9:
                return new RepositoryAdapter((PaymentMethodRepository) valueProvider.get());
            case 10: {
                Context context = (Context) valueProvider.get();
                context.getClass();
                // Falls back to the configuration saved in shared preferences
                PaymentConfig current = PaymentConfig.instance;
                // The cached static instance wins. Otherwise the publishable key and the account
                // id are read from preferences, and a loaded config is stored in
                // PaymentConfig.instance so later calls skip the preferences read.
                if (current == null) {
                    SharedPreferences prefs = new PaymentConfigStore(context).prefs;
                    String publishableKey = prefs.getString("key_publishable_key", null);
                    PaymentConfig loaded;
                    // Only the publishable key decides whether a config is built; a missing
                    // account id still yields a config, with a null account id.
                    if (publishableKey != null) {
                        loaded = new PaymentConfig(publishableKey, prefs.getString("key_account_id", null));
                    } else {
                        loaded = null;
                    }
                    if (loaded != null) {
                        PaymentConfig.instance = loaded;
                        config = loaded;
                    } else {
                        // Without a stored key, Logger2.illegalState receives the init message,
                        // and config is left null for the return below.
                        Logger2.illegalState("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                    }
                } else {
                    config = current;
                }
                return config;
            }
            case 11:
                // Id 11 does not call get on the provider; it wraps the provider itself, so the
                // provider is not read here.
                valueProvider.getClass();
                return new ProviderWrapper(valueProvider, 0);
            case 12: {
                String value = (String) valueProvider.get();
                value.getClass();
                ArgumentChecks.requireValue(value);
                return null;
            }
            case 13:
                return new LoggerAdapter((Logger3) valueProvider.get());
            case 14: {
                ConfirmationHandler handler = (ConfirmationHandler) valueProvider.get();
                handler.getClass();
                return new ConfirmationAdapter(handler);
            }
            case 15: {
                SavedStateHolder holder = (SavedStateHolder) valueProvider.get();
                holder.getClass();
                return new SavedStateAdapter(holder);
            }
            case 16: {
                String value = (String) valueProvider.get();
                value.getClass();
                ArgumentChecks.requireValue(value);
                return null;
            }
            case 17: {
                String value = (String) valueProvider.get();
                value.getClass();
                ArgumentChecks.requireValue(value);
                return null;
            }
            case 18: {
                String value = (String) valueProvider.get();
                value.getClass();
                ArgumentChecks.requireValue(value);
                return null;
            }
            case 19:
                return new FilterStateHolder((ServiceSource) valueProvider.get());
            case 20:
                return new PaymentMethodDefinition((DefinitionSource) valueProvider.get());
            case 21:
                return new ContextService((Context) valueProvider.get());
            case 22:
                // Unboxing a null Boolean throws NullPointerException; true maps to ENABLED and
                // false to DISABLED.
                boolean booleanValue = ((Boolean) valueProvider.get()).booleanValue();
                PaymentFragmentTag paymentFragmentTag = PaymentFragmentTag.DISABLED;
                if (booleanValue) {
                    paymentFragmentTag = PaymentFragmentTag.ENABLED;
                }
                return paymentFragmentTag;
            // Repeats the id 10 resolution line for line, so a change to one branch needs the same
            // change in the other to keep both ids consistent.
            case 23: {
                Context context = (Context) valueProvider.get();
                context.getClass();
                // Falls back to the configuration saved in shared preferences
                PaymentConfig current = PaymentConfig.instance;
                if (current == null) {
                    SharedPreferences prefs = new PaymentConfigStore(context).prefs;
                    String publishableKey = prefs.getString("key_publishable_key", null);
                    PaymentConfig loaded;
                    if (publishableKey != null) {
                        loaded = new PaymentConfig(publishableKey, prefs.getString("key_account_id", null));
                    } else {
                        loaded = null;
                    }
                    if (loaded != null) {
                        PaymentConfig.instance = loaded;
                        config = loaded;
                    } else {
                        Logger2.illegalState("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                    }
                } else {
                    config = current;
                }
                return config;
            }
            case 24: {
                String value = (String) valueProvider.get();
                value.getClass();
                ArgumentChecks.requireValue(value);
                return null;
            }
            case 25: {
                DefinitionSource source = (DefinitionSource) valueProvider.get();
                source.getClass();
                return new PaymentMethodDefinition(source);
            }
            case 26:
                return new FunctionWrapper((Function1) valueProvider.get());
            case 27: {
                Context context = (Context) valueProvider.get();
                context.getClass();
                // Objects.requireNonNull throws NullPointerException when the context reports no
                // package name.
                return new PackageNameHolder(Objects.requireNonNull(context.getPackageName()));
            }
            case 28: {
                Context context = (Context) valueProvider.get();
                context.getClass();
                return ContextHelpers.fromContext(context);
            }
            default: {
                // Any id above 28 or below 0 lands here; the component's holder state is returned
                // after Toggle.checkNotNull.
                ConfirmationComponent component = (ConfirmationComponent) valueProvider.get();
                component.getClass();
                ConfirmationState state = component.holder.state;
                Toggle.checkNotNull(state);
                return state;
            }
        }
    }

    public ProviderSwitch(Object owner, ScopedProvider provider, int id) {
        this.id = id;
        this.provider = provider;
    }
}
