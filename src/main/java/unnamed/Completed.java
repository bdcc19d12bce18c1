/*
 * Parcelable result state with no data of its own: every Completed instance equals any other, all
 * share one constant hash, and each writes only the int 1 to a Parcel. INSTANCE is the shared
 * value, and CREATOR rebuilds it from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Completed extends ResultState {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Completed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 523547124;
    }

    @Override
    public final String toString() {
        return "Completed";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // getClass() throws NullPointerException when dest is null, so nothing is written in that
        // case.
        dest.getClass();
        dest.writeInt(1);
    }

    public static final Completed INSTANCE = new Completed();
    public static final Parcelable.Creator<Completed> CREATOR = new ParcelableCreator2(25);
}
