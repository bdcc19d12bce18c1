/*
 * Forwards a RelayResult in one of two ways fixed by the constructor. Kind 0 launches
 * PaymentRelayActivity with the result's bundle and request code. Kind 1 passes the result to a
 * ResultCallback with null as the second argument.
 */
package unnamed;

import com.stripe.android.view.PaymentRelayActivity;

public final class ResultHandler implements ResultListener {
    public final Object originalVar;

    public final int kind;

    public ResultHandler(RelayLauncher relayLauncher) {
        kind = 0;
        // Null arguments fail here at construction rather than later in onResult.
        relayLauncher.getClass();
        originalVar = relayLauncher;
    }

    public ResultHandler(ResultCallback resultCallback) {
        kind = 1;
        resultCallback.getClass();
        originalVar = resultCallback;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0: {
                RelayResult relayResult = (RelayResult) obj;
                ((RelayLauncher) originalVar).launch(PaymentRelayActivity.class, relayResult.toResult().toBundle(), relayResult.getRequestCode());
                return;
            }
            default: {
                ((ResultCallback) originalVar).accept((RelayResult) obj, null);
                return;
            }
        }
    }
}
