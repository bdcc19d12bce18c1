/*
 * Contract for launching a payment from an Activity and dismissing it.
 */
package unnamed;

import android.app.Activity;

public interface PaymentLauncher {
    void dismiss(SheetState state);

    void launch(Activity activity, PaymentRequest params, PaymentResultCallback callback);
}
