/*
 * Supplies one default value per id, chosen by a switch in get: one-name sets, dispatcher
 * singletons, boolean flags, a locale, new helper objects, scopes from AnalyticsEvents.createScope
 * and a session id string. Each call re-runs its case, so ids that construct objects return a new
 * instance every time, while dispatcher ids return shared singletons.
 */
package unnamed;

import com.stripe.android.paymentsheet.analytics.EventReporter$Mode;

import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class DefaultValueFactory2 implements ValueProvider {
    /**
     * Fixed at construction. Ids 0 to 28 have their own case, and any other value, negatives
     * included, falls to the default IO dispatcher.
     */
    public final int id;

    public DefaultValueFactory2(int i) {
        this.id = i;
    }

    @Override
    public final Object get() {
        int i = this.id;
        Locale defaultLocale = null;
        switch (i) {
            case 0:
                // Ids 0, 4, 12 and 20 each return a one-element set holding a single component
                // name.
                return (Set) SetUtils.setOf("PaymentSheet.AddressController");
            case 1:
                WorkDispatcher INSTANCE = WorkDispatcher.INSTANCE;
                // Each dispatcher case passes its singleton through ProvisionChecks.checkProvided
                // before returning it. Ids 1, 10 and 17 give the work dispatcher, 8 and 21 the
                // main one, and 9, 15 and the default the IO one.
                ProvisionChecks.checkProvided(INSTANCE);
                return INSTANCE;
            case 2:
                // Ids 2, 3, 6, 13, 18 and 24 yield FALSE; only id 16 yields TRUE.
                return Boolean.FALSE;
            case 3:
                return Boolean.FALSE;
            case 4:
                return (Set) SetUtils.setOf("PaymentElement.Autocomplete");
            case 5:
                return new PaymentMethodDefinition(SharedHelper.PAYMENT_METHOD);
            case 6:
                return Boolean.FALSE;
            case 7:
                LocaleListHolder localeList = LocaleListHolder.getDefault();
                // An empty default locale list becomes null, so the next line returns null instead
                // of indexing an empty list. Otherwise the first locale is returned.
                if (localeList.locales.isEmpty()) {
                    localeList = null;
                }
                return localeList != null ? localeList.locales.get(0) : defaultLocale;
            case 8:
                BaseDispatcher baseDispatcher = DispatcherDefaults.DEFAULT;
                MainDispatcher INSTANCE2 = MainDispatchers.MAIN;
                ProvisionChecks.checkProvided(INSTANCE2);
                return INSTANCE2;
            case 9:
                BaseDispatcher baseDispatcher2 = DispatcherDefaults.DEFAULT;
                IoDispatcher INSTANCE3 = IoDispatcher.INSTANCE;
                ProvisionChecks.checkProvided(INSTANCE3);
                return INSTANCE3;
            case 10:
                WorkDispatcher INSTANCE4 = WorkDispatcher.INSTANCE;
                ProvisionChecks.checkProvided(INSTANCE4);
                return INSTANCE4;
            case 11:
                AndroidUtils.featureFlag.get();
                // The feature flag is read, but the condition is the constant false, so this case
                // yields FLAG_OFF.
                return Boolean.FALSE.booleanValue() ? PaymentFragmentTag.FLAG_ON : PaymentFragmentTag.FLAG_OFF;
            case 12:
                return (Set) SetUtils.setOf("CustomerSheet");
            case 13:
                return Boolean.FALSE;
            case 14:
                // Ids 14, 22 and 25 build fresh objects on each call.
                return new SheetLogicHolder(new SheetLogic(), MultiPurposeAdapter.NOOP);
            case 15:
                BaseDispatcher baseDispatcher3 = DispatcherDefaults.DEFAULT;
                IoDispatcher INSTANCE5 = IoDispatcher.INSTANCE;
                ProvisionChecks.checkProvided(INSTANCE5);
                return INSTANCE5;
            case 16:
                return Boolean.TRUE;
            case 17:
                WorkDispatcher INSTANCE6 = WorkDispatcher.INSTANCE;
                ProvisionChecks.checkProvided(INSTANCE6);
                return INSTANCE6;
            case 18:
                return Boolean.FALSE;
            case 19:
                return EventReporter$Mode.Embedded;
            case 20:
                return (Set) SetUtils.setOf("EmbeddedPaymentElement");
            case 21:
                BaseDispatcher baseDispatcher4 = DispatcherDefaults.DEFAULT;
                MainDispatcher INSTANCE7 = MainDispatchers.MAIN;
                ProvisionChecks.checkProvided(INSTANCE7);
                return INSTANCE7;
            case 22:
                return new EmbeddedHolder();
            case 23:
                BaseDispatcher baseDispatcher5 = DispatcherDefaults.DEFAULT;
                // Ids 23 and 27 each create a new scope on the main dispatcher per call.
                return AnalyticsEvents.createScope(MainDispatchers.MAIN);
            case 24:
                return Boolean.FALSE;
            case 25:
                return new ConfiguredOption(1);
            case 26:
                // Id 26 supplies null as its value.
                return null;
            case 27:
                BaseDispatcher baseDispatcher6 = DispatcherDefaults.DEFAULT;
                return AnalyticsEvents.createScope(MainDispatchers.MAIN);
            case 28:
                UUID sessionId = SessionIds.SESSION_ID;
                String string = SessionIds.SESSION_ID.toString();
                // The session id is a shared static, so every call with id 28 returns an equal
                // string. The getClass call rejects a null string.
                string.getClass();
                return string;
            default:
                BaseDispatcher baseDispatcher7 = DispatcherDefaults.DEFAULT;
                IoDispatcher INSTANCE8 = IoDispatcher.INSTANCE;
                ProvisionChecks.checkProvided(INSTANCE8);
                return INSTANCE8;
        }
    }

    public DefaultValueFactory2(Object obj, int i) {
        this.id = i;
    }
}
