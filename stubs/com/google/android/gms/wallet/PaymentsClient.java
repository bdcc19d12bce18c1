// Stand-in for play-services-wallet (Google Pay), which is not served. Google Pay answers unpaid:
// isReadyToPay answers false and loadPaymentData fails, unless a test sets the sheet's answer.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    /** The payment data JSON the payment sheet answers with; null (unpaid) unless a test sets it. */
    public static volatile String answer;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(answer != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = answer;
        if (json == null) {
            return Tasks.forException(new IllegalStateException("Google Pay is not available"));
        }
        return Tasks.forResult(new PaymentData(json));
    }
}
