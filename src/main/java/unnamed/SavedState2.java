/*
 * Saved state holding one int position on top of an empty superstate; position is written after
 * the superclass data and read back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedState2 extends SavedStateBase {

    public static final Parcelable.Creator<SavedState2> CREATOR = new SavedStateCreator(9);
    public final int position;

    public SavedState2(int position) {
        super(AbsSavedState.EMPTY_STATE);
        this.position = position;
    }

    public SavedState2(Parcel in) {
        super(in, 0);
        // Read after super(in, 0) has consumed the superclass data, matching the order in
        // writeToParcel.
        this.position = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
    }
}
