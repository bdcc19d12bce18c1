/*
 * Describes the Bancontact payment method through one shared INSTANCE. It supplies the Bancontact
 * form config, reports its type, never reports itself deprecated, and decides from the
 * confirmation state whether the method can be offered.
 */
package unnamed;

import java.util.Set;

public final class BancontactPaymentMethodDefinition implements PaymentDefinition {
    public static final BancontactPaymentMethodDefinition INSTANCE = new BancontactPaymentMethodDefinition();
    public static final PaymentMethodType2 type = PaymentMethodType2.Bancontact;

    @Override
    public FormConfig getConfig() {
        return PaymentConfigs.BANCONTACT;
    }

    @Override
    public PaymentMethodType2 getType() {
        return type;
    }

    @Override
    public Set getFeatures(boolean isSiStyledCryptogramEnabled) {
        // With the flag off no requirement applies and the empty feature set is returned; with it
        // on, the set holds the single delayed-payment requirement.
        Requirement requirement = isSiStyledCryptogramEnabled ? PaymentRequirement.MerchantSupportsDelayedPaymentMethods : null;
        return requirement != null ? SetFactory.setOf(requirement) : EmptyFeatureSet.INSTANCE;
    }

    @Override
    public boolean isDeprecated() {
        return false;
    }

    @Override
    public boolean isSupported(ConfirmationState confirmationState) {
        // getClass() acts as a null check, so a null state throws before supports is reached.
        confirmationState.getClass();
        return confirmationState.supports(type.code);
    }

}
