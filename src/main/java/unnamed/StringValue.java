/*
 * Parcelable wrapper around one non-null string. Equality, hash and toString all come straight
 * from the wrapped value, and the parcel holds only that string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringValue implements ParcelableType {
    public static final Parcelable.Creator<StringValue> CREATOR = new ParcelCreator3(8);
    public final String value;

    public StringValue(String str) {
        // Throws NullPointerException for a null argument, so value is never null.
        str.getClass();
        this.value = str;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringValue)) {
            return false;
        }
        return ObjectsUtil.areEqual(this.value, ((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        // Returns the raw value, with no class name around it.
        return this.value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.value);
    }
}
