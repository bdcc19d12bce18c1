/*
 * Holds a chosen custom payment method type and optional billing details as a value object that
 * can travel through an Android Parcel. Equality, hashing and the string form are all derived from
 * both fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class CustomPaymentMethodConfirmationOption implements ChallengeState {
    /**
     * Android uses this to rebuild instances from a Parcel, so it must read the fields in the same
     * order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<CustomPaymentMethodConfirmationOption> CREATOR
        = new ParcelCreator(18);
    public final CustomPaymentMethodType customPaymentMethodType;
    public final BillingDetails billingDetails;

    public CustomPaymentMethodConfirmationOption(CustomPaymentMethodType customPaymentMethodType,
                                                 BillingDetails billingDetails) {
        // The type is required, but billingDetails may be null; equals, hashCode and writeToParcel
        // all accept a null value there.
        Objects.requireNonNull(customPaymentMethodType);
        this.customPaymentMethodType = customPaymentMethodType;
        this.billingDetails = billingDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CustomPaymentMethodConfirmationOption)) return false;
        final CustomPaymentMethodConfirmationOption that = (CustomPaymentMethodConfirmationOption) other;
        if (!ObjectsUtil.areEqual(customPaymentMethodType, that.customPaymentMethodType)) return false;
        if (!ObjectsUtil.areEqual(billingDetails, that.billingDetails)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = customPaymentMethodType.hashCode();
        // A null billingDetails contributes 0, so two options with the same type and no billing
        // details hash alike.
        result = 31 * result + (billingDetails == null ? 0 : billingDetails.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CustomPaymentMethodConfirmationOption(customPaymentMethodType=" + customPaymentMethodType + ", "
            + "billingDetails=" + billingDetails + ')';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Objects.requireNonNull(dest);
        // The type writes its own contents inline, while billingDetails goes through
        // writeParcelable, which also accepts null, so the reader must consume the type first.
        customPaymentMethodType.writeToParcel(dest, flags);
        dest.writeParcelable(billingDetails, flags);
    }
}
