/*
 * Parcelable value of four strings on top of ParcelableBase, with equality over all four fields.
 * The parcel constructor and writeToParcel form a pair: the base class part goes first, then the
 * four strings in one fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FourStringParcelable extends ParcelableBase {
    public static final Parcelable.Creator<FourStringParcelable> CREATOR = new ParcelCreator(6);
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FourStringParcelable)) {
            return false;
        }
        FourStringParcelable that = (FourStringParcelable) o;
        // Equality is field by field, and hashCode draws on the same four fields, so equal
        // instances hash alike.
        return ObjectsUtil.areEqual(this.firstValue, that.firstValue)
                && ObjectsUtil.areEqual(this.secondValue, that.secondValue)
                && ObjectsUtil.areEqual(this.thirdValue, that.thirdValue)
                && ObjectsUtil.areEqual(this.fourthValue, that.fourthValue);
    }

    @Override
    public final int hashCode() {
        return ObjectHashing.hash(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order must match the reads in the parcel constructor; swapping two writes would
        // swap the values on the reading side.
        dest.writeString(this.firstValue);
        dest.writeString(this.secondValue);
        dest.writeString(this.thirdValue);
        dest.writeString(this.fourthValue);
    }

    public FourStringParcelable(Parcel parcel) {
        super(parcel);
        // These reads follow super(parcel), so the base class consumes its part of the parcel
        // first, mirroring writeToParcel.
        this.firstValue = parcel.readString();
        this.secondValue = parcel.readString();
        this.thirdValue = parcel.readString();
        this.fourthValue = parcel.readString();
    }

    public FourStringParcelable() {
    }
}
