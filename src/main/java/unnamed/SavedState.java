/*
 * Saved view state that adds a boolean and an int after its parent's parcel data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends ParcelableState {

    public static final Parcelable.Creator<SavedState> CREATOR;
    public boolean flag;
    public int value;

    static {
        CREATOR = new SavedStateCreator(6);
    }

    public SavedState(Parcel parcel) {
        super(parcel, null);
        // The fields are read in the same order writeToParcel writes them, after the parent's
        // data. The flag is written as 1 or 0, and any non-zero int reads back as true.
        this.flag = parcel.readInt() != 0;
        this.value = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.flag ? 1 : 0);
        parcel.writeInt(this.value);
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }
}
