/*
 * Carries a spinner's selected position through the save and restore of view state, written after
 * the superclass state.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** Saved state of a spinner form item: its selected position. */
class SpinnerSavedState : View.BaseSavedState {
    val selectedPosition: Int

    constructor(superState: Parcelable?, selectedPosition: Int) : super(superState) {
        this.selectedPosition = selectedPosition
    }

    /**
     * Must read in the same order writeToParcel writes: the superclass state first, then the int.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        selectedPosition = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(selectedPosition)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpinnerSavedState> {
            override fun createFromParcel(source: Parcel) = SpinnerSavedState(source)
            override fun newArray(size: Int) = arrayOfNulls<SpinnerSavedState>(size)
        }
    }
}
