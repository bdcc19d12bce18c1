/*
 * A singleton provider for the WeChat Pay type. It reports the method unavailable for every
 * confirmation state, needs no setup and has no setup action.
 */
package unnamed;

import java.util.Set;

public final class WeChatPayProvider implements PaymentMethodProvider {

    public static final WeChatPayProvider INSTANCE = new WeChatPayProvider();
    public static final PaymentMethodType2 type;

    @Override
    public final Set getDisabledReasons(boolean isSetup) {
        // Returns UnsupportedForSetup whatever isSetup is.
        return SetUtils.setOf(DisabledReason.UnsupportedForSetup);
    }

    @Override
    public final boolean isAvailableFor(ConfirmationState state) {
        state.getClass();
        return false;
    }

    @Override
    public final SetupAction getSetupAction() {
        return SetupActions.NONE;
    }

    @Override
    public final boolean requiresSetup() {
        return false;
    }

    @Override
    public final PaymentMethodType2 getType() {
        return type;
    }

    static {
        type = PaymentMethodType2.WeChatPay;
    }
}
