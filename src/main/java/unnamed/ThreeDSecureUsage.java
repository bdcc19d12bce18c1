/*
 * Parcelable value holding one flag for whether 3D Secure is supported. It is written to a parcel
 * as a single int and rebuilt by the ModelCreator constructed with 27. Equality, hashing and
 * toString all depend on that flag alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThreeDSecureUsage implements ParcelableModel {

    public static final Parcelable.Creator<ThreeDSecureUsage> CREATOR = new ModelCreator(27);
    public final boolean isSupported;

    public ThreeDSecureUsage(boolean z) {
        this.isSupported = z;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // true is written as 1 and false as 0, and the reading side in CREATOR must read this same
        // single int.
        parcel.writeInt(this.isSupported ? 1 : 0);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreeDSecureUsage)) {
            return false;
        }
        ThreeDSecureUsage threeDSecureUsage = (ThreeDSecureUsage) obj;
        if (this.isSupported == threeDSecureUsage.isSupported) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so these hashes
        // match those of a boxed Boolean.
        if (this.isSupported) {
            return 1231;
        }
        return 1237;
    }

    public final String toString() {
        return "ThreeDSecureUsage(isSupported=" + this.isSupported + ")";
    }
}
