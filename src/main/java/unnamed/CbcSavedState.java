/*
 * Holds a view's saved state plus one eligibility flag. writeToParcel writes the parent state
 * first and then the flag as an int, and equals and hashCode both cover the two fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CbcSavedState extends View.BaseSavedState implements Parcelable {
    public static final Parcelable.Creator<CbcSavedState> CREATOR = new ParcelCreator3(20);
    /**
     * Kept in its own field as well as passed to super, so equals, hashCode and toString can reach
     * it.
     */
    public final Parcelable superState;
    public final boolean isCbcEligible;

    public CbcSavedState(Parcelable superState, boolean isCbcEligible) {
        super(superState);
        this.superState = superState;
        this.isCbcEligible = isCbcEligible;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CbcSavedState)) {
            return false;
        } else {
            CbcSavedState that = (CbcSavedState) other;
            if (!ObjectsUtil.areEqual(this.superState, that.superState)) {
                return false;
            } else {
                return this.isCbcEligible == that.isCbcEligible;
            }
        }
    }

    @Override
    public final int hashCode() {
        Parcelable superState = this.superState;
        int result = (superState == null ? 0 : superState.hashCode()) * 31;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example, a
        // null superState with a true flag gives 0 * 31 + 1231 = 1231.
        return result + (this.isCbcEligible ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SavedState(superSavedState=" + this.superState + ", isCbcEligible=" + this.isCbcEligible + ")";
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        // The flag goes out as 1 for true and 0 for false, after the parent state, so a reader
        // must take the parcelable first and the int second.
        parcel.writeInt(this.isCbcEligible ? 1 : 0);
    }

}
