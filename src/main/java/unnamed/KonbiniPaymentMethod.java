/*
 * Singleton describing the Konbini payment method. It uses the konbini form spec and is not
 * reusable. It is never available for any state and requires merchant support for delayed methods
 * while being unsupported for setup.
 */
package unnamed;

import java.util.Set;

public final class KonbiniPaymentMethod implements PaymentMethodSpec
{

    public static final KonbiniPaymentMethod INSTANCE;

    public static final PaymentMethodType2 type;

    static
    {
        INSTANCE = new KonbiniPaymentMethod();
        type = PaymentMethodType2.Konbini;
    }

    public KonbiniPaymentMethod()
    {
    }

    @Override
    public final Set supportedFeatures(boolean forSetup) {
        // forSetup is ignored; each call builds a new set with the same two requirements.
        return ArrayUtils.toSet(new PaymentRequirement[] {
                PaymentRequirement.MerchantSupportsDelayedPaymentMethods,
                PaymentRequirement.UnsupportedForSetup
        });
    }

    @Override
    public final boolean isAvailableFor(ConfirmationState state) {
        // Throws NullPointerException for a null state before returning false.
        state.getClass();
        return false;
    }

    @Override
    public final PaymentFormSpec getDefinition()
    {
        return PaymentFormSpecs.konbiniForm;
    }

    @Override
    public final boolean isReusable()
    {
        return false;
    }

    @Override
    public final PaymentMethodType2 getType()
    {
        return type;
    }
}
