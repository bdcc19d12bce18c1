/*
 * Parcelable key identified only by its int index: equality, hashing and the parcel form all use
 * that index, and CREATOR is a ParcelCreator built with 9.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LazyKey implements Parcelable {

    public static final android.os.Parcelable.Creator<LazyKey> CREATOR = new ParcelCreator(9);
    public final int index;

    public LazyKey(int index) {
        this.index = index;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof LazyKey)) {
            return false;
        }
        LazyKey lazyKey = (LazyKey) other;
        return this.index == lazyKey.index;
    }

    @Override
    public final int hashCode() {
        // The index itself is the hash, which agrees with equals.
        return this.index;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DefaultLazyKey(index=");
        sb.append(this.index);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes only the index; the flags argument is not used.
        parcel.writeInt(this.index);
    }
}
