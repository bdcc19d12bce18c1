/*
 * Stateless payment option with one shared INSTANCE: every GooglePay is equal to every other, all
 * share one fixed hash and print as "GooglePay", and parceling writes only the int 1 because there
 * are no fields to store.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GooglePay extends PaymentOption {
    public static final Parcelable.Creator<GooglePay> CREATOR = new IndexedParcelCreator(16);
    public static final GooglePay INSTANCE = new GooglePay();

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof GooglePay;
    }

    public final int hashCode() {
        return 763345101;
    }

    public final String toString() {
        return "GooglePay";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        parcel.writeInt(1);
    }
}
