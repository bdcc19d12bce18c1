/*
 * Parcelable value saying whether a billing address is required, which rc4 format it uses and
 * whether a phone number is required. Equality compares the format by identity. The parcel layout
 * written here (int, format name, int) is the order the CREATOR built from s54(9) has to read
 * back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BillingAddressConfig implements Parcelable {
    public static final Parcelable.Creator<BillingAddressConfig> CREATOR = new s54(9);
    public final rc4 format;
    public final boolean isPhoneNumberRequired;
    public final boolean isRequired;

    public BillingAddressConfig(boolean isRequired, rc4 format, boolean isPhoneNumberRequired) {
        // Calling getClass() on format acts as a null check: a null format throws
        // NullPointerException here rather than later in hashCode or writeToParcel.
        format.getClass();
        this.isRequired = isRequired;
        this.format = format;
        this.isPhoneNumberRequired = isPhoneNumberRequired;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillingAddressConfig)) {
            return false;
        }
        BillingAddressConfig billingAddressConfig = (BillingAddressConfig) obj;
        return this.isRequired == billingAddressConfig.isRequired && this.format == billingAddressConfig.format && this.isPhoneNumberRequired == billingAddressConfig.isPhoneNumberRequired;
    }

    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does. For example, isRequired
        // true and isPhoneNumberRequired false give (format.hashCode() + 1231 * 31) * 31 + 1237.
        return ((this.format.hashCode() + ((this.isRequired ? 1231 : 1237) * 31)) * 31) + (this.isPhoneNumberRequired ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BillingAddressConfig(isRequired=");
        sb.append(this.isRequired);
        sb.append(", format=");
        sb.append(this.format);
        sb.append(", isPhoneNumberRequired=");
        return ComposerHelper.appendAndBuild(sb, this.isPhoneNumberRequired, ")");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeInt(this.isRequired ? 1 : 0);
        // The format is written as its constant name rather than its ordinal, so the stored value
        // depends on each rc4 constant's name.
        parcel.writeString(this.format.name());
        parcel.writeInt(this.isPhoneNumberRequired ? 1 : 0);
    }
}
