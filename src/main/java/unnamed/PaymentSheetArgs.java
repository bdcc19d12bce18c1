/*
 * Immutable arguments for a payment sheet, carried between Android components as a Parcelable. The
 * constructor rejects null for the code, metadata, configuration and callback identifier, while
 * statusBarColor and paymentSelection may be null. equals, hashCode and toString cover all seven
 * fields, so two instances built from equal values compare equal and hash alike. writeToParcel
 * writes the fields in constructor order, and reading must follow that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentSheetArgs implements Parcelable {

    public final String selectedCode;
    public final PaymentSheetParams paymentMethodMetadata;
    public final boolean hasSavedPaymentMethods;
    public final PaymentConfiguration configuration;
    public final String paymentElementCallbackIdentifier;
    public final Integer statusBarColor;
    public final UiState paymentSelection;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PaymentSheetArgs> CREATOR = new ArgsCreator(24);

    public PaymentSheetArgs(String selectedPaymentMethodCode, PaymentSheetParams paymentMethodMetadata, boolean hasSavedPaymentMethods, PaymentConfiguration configuration, String paymentElementCallbackIdentifier, Integer statusBarColor, UiState paymentSelection) {
        // Calling getClass on a null argument throws NullPointerException, so these four checks
        // make construction fail at once rather than later.
        selectedPaymentMethodCode.getClass();
        paymentMethodMetadata.getClass();
        configuration.getClass();
        paymentElementCallbackIdentifier.getClass();
        this.selectedCode = selectedPaymentMethodCode;
        this.paymentMethodMetadata = paymentMethodMetadata;
        this.hasSavedPaymentMethods = hasSavedPaymentMethods;
        this.configuration = configuration;
        this.paymentElementCallbackIdentifier = paymentElementCallbackIdentifier;
        this.statusBarColor = statusBarColor;
        this.paymentSelection = paymentSelection;
    }

    @java.lang.Override
    public final int describeContents() {
        // Returns 0 because none of the written fields carry file descriptors.
        return 0;
    }

    @java.lang.Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentSheetArgs)) {
            return false;
        }
        PaymentSheetArgs paymentSheetArgs = (PaymentSheetArgs) other;
        // Fields are compared in declaration order and the first mismatch returns false;
        // ObjectsUtil.areEqual is used so the nullable fields compare without a null check here.
        if (!ObjectsUtil.areEqual(this.selectedCode, paymentSheetArgs.selectedCode)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.paymentMethodMetadata, paymentSheetArgs.paymentMethodMetadata)) {
            return false;
        }
        if (this.hasSavedPaymentMethods != paymentSheetArgs.hasSavedPaymentMethods) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.configuration, paymentSheetArgs.configuration)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.paymentElementCallbackIdentifier, paymentSheetArgs.paymentElementCallbackIdentifier)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.statusBarColor, paymentSheetArgs.statusBarColor)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.paymentSelection, paymentSheetArgs.paymentSelection)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public final int hashCode() {
        // Uses the multiply-by-31 pattern; the boolean adds 1231 when true and 1237 when false,
        // the same values Boolean.hashCode uses.
        int hash = this.selectedCode.hashCode() * 31;
        int i2 = 1231;
        if (!this.hasSavedPaymentMethods) {
            i2 = 1237;
        }
        int i = ((this.paymentMethodMetadata.hashCode() + hash) * 31 + i2) * 31;
        // The identifier is folded in through FragmentUtils.combineStringHash, and the two
        // nullable fields then add 0 when null, so an absent color and an absent selection hash
        // the same way.
        int str = FragmentUtils.combineStringHash((this.configuration.hashCode() + i) * 31, 31, this.paymentElementCallbackIdentifier);
        Integer num = this.statusBarColor;
        int hashcode = 0;
        if (num != null) {
            hashcode = num.hashCode();
        }
        int i4 = (str + hashcode) * 31;
        UiState paymentSelection = this.paymentSelection;
        int selectionHash = 0;
        if (paymentSelection != null) {
            selectionHash = paymentSelection.hashCode();
        }
        return i4 + selectionHash;
    }

    @java.lang.Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Args(selectedPaymentMethodCode=");
        builder.append(this.selectedCode);
        builder.append(", paymentMethodMetadata=");
        builder.append(this.paymentMethodMetadata);
        builder.append(", hasSavedPaymentMethods=");
        builder.append(this.hasSavedPaymentMethods);
        builder.append(", configuration=");
        builder.append(this.configuration);
        builder.append(", paymentElementCallbackIdentifier=");
        builder.append(this.paymentElementCallbackIdentifier);
        builder.append(", statusBarColor=");
        builder.append(this.statusBarColor);
        builder.append(", paymentSelection=");
        builder.append(this.paymentSelection);
        builder.append(')');
        return builder.toString();
    }

    @java.lang.Override
    public final void writeToParcel(Parcel other, int flags) {
        other.getClass();
        // The write order here (code, metadata, flag, configuration, identifier, color, selection)
        // must match the read order exactly, or every later field is read from the wrong offset.
        other.writeString(this.selectedCode);
        this.paymentMethodMetadata.writeToParcel(other, flags);
        // The boolean is stored as an int: 1 for true and 0 for false.
        int i = 1;
        if (!this.hasSavedPaymentMethods) {
            i = 0;
        }
        other.writeInt(i);
        this.configuration.writeToParcel(other, flags);
        other.writeString(this.paymentElementCallbackIdentifier);
        Integer statusBarColor = this.statusBarColor;
        // A null color is written as a single 0; a present one is handed to
        // ParcelUtils.writeIntWithFlag with the flag 1, so a reader can tell the two cases apart
        // by the first int.
        if (statusBarColor == null) {
            other.writeInt(0);
        } else {
            ParcelUtils.writeIntWithFlag(other, 1, statusBarColor);
        }
        // writeParcelable accepts null, so a missing selection needs no separate flag here.
        other.writeParcelable(this.paymentSelection, flags);
    }
}
