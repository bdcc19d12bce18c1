/*
 * Parcelable value holding a PaymentMethodInfo, last4 and bankName strings and an
 * eligibleForIncentive flag. equals, hashCode and writeToParcel all cover the same four fields in
 * the same order, so two instances that compare equal also hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstantDebitsData implements ParcelableType {

    public static final Parcelable.Creator<InstantDebitsData> CREATOR = new ParcelableCreator(4);
    public final String bankName;
    public final boolean eligibleForIncentive;
    public final String last4;
    public final PaymentMethodInfo paymentMethod;

    public InstantDebitsData(PaymentMethodInfo paymentMethod, String last4, String bankName, boolean eligibleForIncentive) {
        this.paymentMethod = paymentMethod;
        this.last4 = last4;
        this.bankName = bankName;
        this.eligibleForIncentive = eligibleForIncentive;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantDebitsData)) {
            return false;
        }
        InstantDebitsData instantDebitsData = (InstantDebitsData) obj;
        if (!lz4.r(this.paymentMethod, instantDebitsData.paymentMethod)) {
            return false;
        }
        if (!lz4.r(this.last4, instantDebitsData.last4)) {
            return false;
        }
        if (!lz4.r(this.bankName, instantDebitsData.bankName)) {
            return false;
        }
        return this.eligibleForIncentive == instantDebitsData.eligibleForIncentive;
    }

    public int hashCode() {
        // paymentMethod is dereferenced without a null check here and in writeToParcel, so it must
        // be non-null.
        int hashCode = this.paymentMethod.hashCode() * 31;
        String str = this.last4;
        int bankNameHash = 0;
        // A null last4 or bankName contributes 0 to the hash instead of throwing.
        int combinedHash = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.bankName;
        if (str2 != null) {
            bankNameHash = str2.hashCode();
        }
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((combinedHash + bankNameHash) * 31) + (this.eligibleForIncentive ? 1231 : 1237);
    }

    public String toString() {
        return "InstantDebitsData(paymentMethod=" + this.paymentMethod + ", last4=" + this.last4 + ", bankName=" + this.bankName + ", eligibleForIncentive=" + this.eligibleForIncentive + ")";
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The payment method writes its own fields inline, with no class name before them, so a
        // reader must rebuild it with its own creator before reading the strings.
        this.paymentMethod.writeToParcel(dest, flags);
        dest.writeString(this.last4);
        dest.writeString(this.bankName);
        // The flag is stored as an int, 1 for true and 0 for false, after the two strings; any
        // reader must follow this exact order.
        dest.writeInt(this.eligibleForIncentive ? 1 : 0);
    }
}
