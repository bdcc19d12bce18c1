/*
 * Parcelable Selection that pairs an optional payment response with an optional
 * PaymentMethodFilter and two flags. equals, hashCode and toString all cover the four fields,
 * while getSelectedPayment asks AccessTokens for its answer instead of returning the stored field.
 * writeToParcel lays the fields out in a fixed order that the reading side in CREATOR has to
 * follow.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class PaymentMethodSelection implements Selection {
    public static final Parcelable.Creator<PaymentMethodSelection> CREATOR = new ParcelableCreator(26);
    public final PaymentMethodFilter paymentMethodFilter;
    public final PaymentMethodResponse selectedPayment;
    public final boolean sharePaymentDetailsImmediatelyAfterCreation;
    public final boolean shouldShowSecondaryCta;

    /**
     * No null checks: selectedPayment and paymentMethodFilter may both be null, and the other
     * methods handle that case.
     */
    public PaymentMethodSelection(PaymentMethodResponse paymentMethodResponse, PaymentMethodFilter paymentMethodFilter, boolean z, boolean z2) {
        this.selectedPayment = paymentMethodResponse;
        this.paymentMethodFilter = paymentMethodFilter;
        this.sharePaymentDetailsImmediatelyAfterCreation = z;
        this.shouldShowSecondaryCta = z2;
    }

    /**
     * The result comes from AccessTokens.toSelectedPayment given this whole object, so it need not
     * equal the selectedPayment field.
     */
    @Override
    public final PaymentMethodResponse getSelectedPayment() {
        return AccessTokens.toSelectedPayment(this);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentMethodSelection)) {
            return false;
        }
        PaymentMethodSelection paymentMethodSelection = (PaymentMethodSelection) obj;
        // The filter is compared with ==, which matches value equality for enum constants and
        // treats two nulls as equal.
        return ObjectsUtil.equals(this.selectedPayment, paymentMethodSelection.selectedPayment) && this.paymentMethodFilter == paymentMethodSelection.paymentMethodFilter && this.sharePaymentDetailsImmediatelyAfterCreation == paymentMethodSelection.sharePaymentDetailsImmediatelyAfterCreation && this.shouldShowSecondaryCta == paymentMethodSelection.shouldShowSecondaryCta;
    }

    @Override
    public final int hashCode() {
        PaymentMethodResponse paymentMethodResponse = this.selectedPayment;
        PaymentMethodFilter paymentMethodFilter = this.paymentMethodFilter;
        // Null fields contribute 0 and booleans 1231 or 1237, combined with multiplier 31; with
        // both objects null and both flags false the result is (1237 * 31) + 1237 = 39584.
        int hashCode = ((paymentMethodResponse == null ? 0 : paymentMethodResponse.hashCode()) * 31) + (paymentMethodFilter != null ? paymentMethodFilter.hashCode() : 0);
        return (((hashCode * 31) + (this.sharePaymentDetailsImmediatelyAfterCreation ? 1231 : 1237)) * 31) + (this.shouldShowSecondaryCta ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "PaymentMethodSelection(selectedPayment=" + this.selectedPayment + ", paymentMethodFilter=" + this.paymentMethodFilter + ", sharePaymentDetailsImmediatelyAfterCreation=" + this.sharePaymentDetailsImmediatelyAfterCreation + ", shouldShowSecondaryCta=" + this.shouldShowSecondaryCta + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Objects.requireNonNull(parcel);
        parcel.writeParcelable(this.selectedPayment, i);
        PaymentMethodFilter paymentMethodFilter = this.paymentMethodFilter;
        // A 0 or 1 presence marker precedes the filter, which is written by constant name, so
        // reading back depends on that name still existing.
        if (paymentMethodFilter == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(paymentMethodFilter.name());
        }
        // Booleans go out as 1 or 0, after the filter and in this order.
        parcel.writeInt(this.sharePaymentDetailsImmediatelyAfterCreation ? 1 : 0);
        parcel.writeInt(this.shouldShowSecondaryCta ? 1 : 0);
    }
}
