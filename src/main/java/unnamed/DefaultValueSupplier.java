/*
 * Supplies a value picked by a fixed index on every get call: fresh holder or logic objects,
 * shared context singletons checked for null, boolean flags, payment sheet tag sets, event
 * reporter modes or the first default locale. Indexes 0 to 24 each have their own case, and any
 * other index yields a new ChannelPair.
 */
package unnamed;

import com.stripe.android.paymentsheet.analytics.EventReporter$Mode;

import java.util.Set;

public final class DefaultValueSupplier
implements ValueProvider {
    public final int index;

    public DefaultValueSupplier(int n) {
        this.index = n;
    }

    @Override
    public final Object get() {
        // Cases that construct an object return a new instance per call, while the context cases
        // return the same singleton each time.
        switch (this.index) {
            default: {
                return new ChannelPair();
            }
            case 24: {
                return new SheetStateHolder();
            }
            case 23: {
                SharedContext context = SharedContext.instance;
                Checks.notNull(context);
                return context;
            }
            case 22: {
                return false;
            }
            case 21: {
                // Index 21 returns a MutableFlag already set to true.
                MutableFlag flag = new MutableFlag();
                flag.value = true;
                return flag;
            }
            case 20: {
                return false;
            }
            case 19: {
                return (Set)Sets.setOf("PaymentSheet");
            }
            case 18: {
                return EventReporter$Mode.Complete;
            }
            case 17: {
                return new SheetLogic();
            }
            case 16: {
                return false;
            }
            case 15: {
                return false;
            }
            case 14: {
                DefaultContext context = DefaultContext.instance;
                Checks.notNull(context);
                return context;
            }
            case 13: {
                return EventReporter$Mode.Custom;
            }
            case 12: {
                DefaultContext context = DefaultContext.instance;
                Checks.notNull(context);
                return context;
            }
            case 11: {
                return new LauncherHolder();
            }
            case 10: {
                return false;
            }
            case 9: {
                DefaultContext context = DefaultContext.instance;
                Checks.notNull(context);
                return context;
            }
            case 8: {
                return new SheetEventSink();
            }
            case 7: {
                return new ScreenCallbacks();
            }
            case 6: {
                return false;
            }
            case 5: {
                return (Set)Sets.setOf("PaymentSheet");
            }
            case 4: {
                // Index 4 yields the first default locale, or null when the list is empty; e.g.
                // locales fr and en give fr.
                LocaleListHolder localeList = LocaleListHolder.getDefault();
                localeList = localeList.locales.isEmpty() ? null : localeList;
                if (localeList == null) return null;
                Object v = localeList.locales.get(0);
                return v;
            }
            case 3: {
                return EventReporter$Mode.Custom;
            }
            case 2: {
                DefaultContext context = DefaultContext.instance;
                Checks.notNull(context);
                return context;
            }
            case 1: {
                return new ContextHolder(DefaultConfig.instance);
            }
            case 0: 
        }
        // Reached only by index 0 through its empty case label.
        return Boolean.TRUE;
    }

    /**
     * The owner argument is not stored; only the index affects get.
     */
    public DefaultValueSupplier(Object owner, int n) {
        this.index = n;
    }
}
