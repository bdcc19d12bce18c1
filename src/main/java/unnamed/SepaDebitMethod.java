/*
 * Describes SEPA debit as one shared payment method: it accepts every confirmation state, reports
 * itself as mobile only, and for either flag value lists only
 * MerchantSupportsDelayedPaymentMethods as its feature.
 */
package unnamed;

import java.util.Set;

public final class SepaDebitMethod implements PaymentMethod {
    public static final SepaDebitMethod INSTANCE = new SepaDebitMethod();
    public static final PaymentMethodType2 type = PaymentMethodType2.SepaDebit;
    public static final boolean mobileOnly;

    static {
        mobileOnly = true;
    }

    @Override // unnamed.PaymentMethod
    public final Set getSupportedFeatures(boolean flag) {
        return Factories.setOf(Feature.MerchantSupportsDelayedPaymentMethods);
    }

    @Override // unnamed.PaymentMethod
    public final boolean acceptsRequest(ConfirmationState confirmationState) {
        return true;
    }

    @Override // unnamed.PaymentMethod
    public final DisplayText getDisplayName() {
        return Strings.SEPA_DEBIT;
    }

    @Override // unnamed.PaymentMethod
    public final boolean isMobileOnly() {
        return mobileOnly;
    }

    @Override // unnamed.PaymentMethod
    public final PaymentMethodType2 getType() {
        return type;
    }
}
