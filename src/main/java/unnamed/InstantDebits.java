/*
 * Parcelable pair of an optional email and an optional a63 context, also usable as a vc1, with
 * null-tolerant equality and hashing. writeToParcel writes the email string and then the context
 * as a nested Parcelable, which is the order the CREATOR built from x21(22) has to read them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstantDebits implements Parcelable, vc1 {
    public static final Parcelable.Creator<InstantDebits> CREATOR = new x21(22);
    public final a63 elementsSessionContext;
    public final String email;

    /**
     * Neither argument is checked, so either field may be null.
     */
    public InstantDebits(String email, a63 elementsSessionContext) {
        this.email = email;
        this.elementsSessionContext = elementsSessionContext;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantDebits)) {
            return false;
        }
        InstantDebits instantDebits = (InstantDebits) obj;
        return lz4.r(this.email, instantDebits.email) && lz4.r(this.elementsSessionContext, instantDebits.elementsSessionContext);
    }

    public final int hashCode() {
        String str = this.email;
        // A null field contributes 0, so an instance with both fields null hashes to 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        a63 elementsSessionContext = this.elementsSessionContext;
        return hashCode + (elementsSessionContext != null ? elementsSessionContext.hashCode() : 0);
    }

    public final String toString() {
        return "InstantDebits(email=" + this.email + ", elementsSessionContext=" + this.elementsSessionContext + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.email);
        // The incoming flags are passed through, so the nested context is written with the same
        // write flags.
        parcel.writeParcelable(this.elementsSessionContext, i);
    }
}
