/*
 * Payment authenticator that starts the Stripe 3DS2 transaction flow. register stores an activity
 * result launcher for Stripe3ds2TransactionContract, and unregister releases and clears it.
 * authenticate builds payment arguments from the host, the document's confirmed intent and the
 * configured settings. It then hands them to a starter obtained from scopeProvider.
 */
package unnamed;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;

import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class ThreeDs2Launcher extends PaymentAuthenticator {
    public ResultLauncher launcher;
    public final AuthConfig config;
    public final boolean enableLogging;
    public final Function0 sdkTransactionId;
    public final Set supportedCardBrands;
    public final ReceiverLambda scopeProvider;

    public ThreeDs2Launcher(AuthConfig config, boolean enableLogging, Function0 sdkTransactionId, Set supportedCardBrands) {
        this.config = config;
        this.enableLogging = enableLogging;
        this.sdkTransactionId = sdkTransactionId;
        this.supportedCardBrands = supportedCardBrands;
        // scopeProvider maps an auth host to the activity starter that authenticate uses.
        this.scopeProvider = new ReceiverLambda(this, 27);
    }

    @Override
    public final void unregister() {
        ResultLauncher launcher = this.launcher;
        if (launcher != null) {
            launcher.unregister();
        }
        // Clearing the field means a repeated unregister call hits the null check and does
        // nothing.
        this.launcher = null;
    }

    @Override
    public final void register(ActivityCaller caller, ResultCallback callback) {
        this.launcher = caller.registerForActivityResult(new Stripe3ds2TransactionContract(), callback);
    }

    @Override
    public final Object authenticate(AuthHost host, Object obj, RequestInfo requestInfo, RequestOptions options) {
        Document document = (Document) obj;
        ActivityStarterBase starter = (ActivityStarter) this.scopeProvider.invoke(host);
        // Each call gets a fresh random UUID, and sdkTransactionId is invoked again on each call,
        // so no id is shared between attempts.
        TransactionId transactionId = new TransactionId(UUID.randomUUID());
        AuthSettings settings = this.config.settings;
        IntentModel intent = document.getIntent();
        // The document's intent must be a ConfirmedIntent, or this cast throws ClassCastException.
        ConfirmedIntent confirmedIntent = (ConfirmedIntent) intent;
        Integer statusBarColor = host.statusBarColor;
        String sdkTransactionId = (String) this.sdkTransactionId.invoke();
        starter.start(new PaymentArgs(transactionId, settings, document, confirmedIntent, requestInfo, this.enableLogging, statusBarColor, sdkTransactionId, this.supportedCardBrands));
        return UnitValue.INSTANCE;
    }
}
