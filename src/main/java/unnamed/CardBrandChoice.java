/*
 * Parcelable value object holding one eligible flag. equals and hashCode depend only on that flag,
 * and writeToParcel stores it as one int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardBrandChoice implements Parcelable {
    /**
     * Shared creator that Android uses to rebuild instances from a parcel. The 3 selects one
     * variant of the shared ModelCreator class.
     */
    public static final Parcelable.Creator<CardBrandChoice> CREATOR = new ModelCreator(3);
    public final boolean eligible;

    public CardBrandChoice(boolean eligible) {
        this.eligible = eligible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof CardBrandChoice) && this.eligible == ((CardBrandChoice) other).eligible;
        }
        return true;
    }

    public final int hashCode() {
        // These are the same two constants that Boolean.hashCode uses for true and false, so equal
        // objects hash alike.
        return this.eligible ? 1231 : 1237;
    }

    public final String toString() {
        return "CardBrandChoice(eligible=" + this.eligible + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans go into the parcel as an int, 1 for true and 0 for false, and the reading side
        // must decode it in the same way.
        parcel.writeInt(this.eligible ? 1 : 0);
    }
}
