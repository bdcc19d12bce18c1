/*
 * Card requirement carrying one flag, ignore. The shared ignoring instance has it set to true, and
 * equality and hashing use only that flag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardPresentFlag extends CardRequirement {
    public static final Parcelable.Creator<CardPresentFlag> CREATOR = new CardParcelCreator(28);
    public static final CardPresentFlag ignoring = new CardPresentFlag(true);
    public final boolean ignore;

    public CardPresentFlag(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardPresentFlag)) {
            return false;
        }
        return this.ignore == ((CardPresentFlag) obj).ignore;
    }

    @Override
    public final int hashCode() {
        // These are the same values Boolean.hashCode uses for true and false.
        return this.ignore ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "CardPresent(ignore=" + this.ignore + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Parcels store the flag as an int, 1 for true and 0 for false.
        parcel.writeInt(this.ignore ? 1 : 0);
    }
}
