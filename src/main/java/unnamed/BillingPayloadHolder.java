/*
 * Holds a PaymentTokenHolder's payload cast to zzbt, so construction throws ClassCastException for
 * a non-null payload of another type.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbt;

public final class BillingPayloadHolder {

    public final zzbt billingPayload;

    public BillingPayloadHolder(PaymentTokenHolder paymentTokenHolder) {
        this.billingPayload = (zzbt) paymentTokenHolder.payload;
    }
}
