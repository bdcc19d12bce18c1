/*
 * Parcelable value holding a payment method enum and three permission flags, with field-wise
 * equals, hashCode and toString. writeToParcel writes the method's enum name and then each flag as
 * an int; CREATOR's reads must follow that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentPermissions implements Parcelable {

    /**
     * Rebuilds instances when unparcelled; its reads must mirror writeToParcel field for field.
     */
    public static final Parcelable.Creator<PaymentPermissions> CREATOR = new ParcelCreator(27);

    public final PaymentMethod removePaymentMethod;

    public final boolean canRemoveLastPaymentMethod;

    public final boolean canRemoveDuplicates;

    public final boolean canUpdateFullPaymentMethodDetails;

    public PaymentPermissions(PaymentMethod paymentMethod, boolean canRemoveLastPaymentMethod, boolean canRemoveDuplicates, boolean canUpdateFullPaymentMethodDetails) {
        // Fails fast with NullPointerException when paymentMethod is null, so later name() and
        // hashCode calls need no check.
        paymentMethod.getClass();
        this.removePaymentMethod = paymentMethod;
        this.canRemoveLastPaymentMethod = canRemoveLastPaymentMethod;
        this.canRemoveDuplicates = canRemoveDuplicates;
        this.canUpdateFullPaymentMethodDetails = canUpdateFullPaymentMethodDetails;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentPermissions)) {
            return false;
        }
        PaymentPermissions paymentPermissions = (PaymentPermissions) obj;
        // Reference comparison works because removePaymentMethod is an enum constant, as name() in
        // writeToParcel shows.
        if (this.removePaymentMethod != paymentPermissions.removePaymentMethod) {
            return false;
        }
        if (this.canRemoveLastPaymentMethod != paymentPermissions.canRemoveLastPaymentMethod) {
            return false;
        }
        if (this.canRemoveDuplicates != paymentPermissions.canRemoveDuplicates) {
            return false;
        }
        return this.canUpdateFullPaymentMethodDetails == paymentPermissions.canUpdateFullPaymentMethodDetails;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does, combined with
        // multiplier 31; with all flags false the result is ((h*31+1237)*31+1237)*31+1237, where h
        // is the method's hash.
        return ((this.removePaymentMethod.hashCode() * 31 + (this.canRemoveLastPaymentMethod ? 1231 : 1237)) * 31 + (this.canRemoveDuplicates ? 1231 : 1237)) * 31 + (this.canUpdateFullPaymentMethodDetails ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Permissions(removePaymentMethod=" + this.removePaymentMethod + ", canRemoveLastPaymentMethod=" + this.canRemoveLastPaymentMethod + ", canRemoveDuplicates=" + this.canRemoveDuplicates + ", canUpdateFullPaymentMethodDetails=" + this.canUpdateFullPaymentMethodDetails + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Writes the constant's name, not its ordinal, so reading it back needs an enum with the
        // same names.
        parcel.writeString(this.removePaymentMethod.name());
        // Each boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(this.canRemoveLastPaymentMethod ? 1 : 0);
        parcel.writeInt(this.canRemoveDuplicates ? 1 : 0);
        parcel.writeInt(this.canUpdateFullPaymentMethodDetails ? 1 : 0);
    }
}
