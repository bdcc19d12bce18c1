/*
 * Parcelable holder for a single ConfirmationOption that must be non-null. Equality, hash code and
 * text form all come from that one field, and parceling writes it as a nested Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ConfirmationResult implements Parcelable {
    public static final Parcelable.Creator<ConfirmationResult> CREATOR;
    public final ConfirmationOption nextConfirmationOption;

    public ConfirmationResult(ConfirmationOption confirmationOption) {
        // Rejecting null here is what lets hashCode call the field directly.
        Objects.requireNonNull(confirmationOption);
        this.nextConfirmationOption = confirmationOption;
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
        if (!(obj instanceof ConfirmationResult)) {
            return false;
        }
        ConfirmationResult confirmationResult = (ConfirmationResult) obj;
        return ObjectsUtil.equals(this.nextConfirmationOption, confirmationResult.nextConfirmationOption);
    }

    @Override
    public final int hashCode() {
        return this.nextConfirmationOption.hashCode();
    }

    @Override
    public final String toString() {
        return "Result(nextConfirmationOption=" + this.nextConfirmationOption + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Objects.requireNonNull(parcel);
        // writeParcelable records the option's class along with its data, so the reading side can
        // rebuild the concrete subtype.
        parcel.writeParcelable(this.nextConfirmationOption, i);
    }

    static {
        // Android reads this static CREATOR to rebuild instances from a Parcel.
        CREATOR = new ParcelableCreator(20);
    }
}
