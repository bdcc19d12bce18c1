/*
 * Holds an incentive as an identifier plus display text, compares and hashes by both fields, and
 * writes them to a Parcel so the value can travel between Android components.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentMethodIncentive implements Parcelable {
    public static final Parcelable.Creator<PaymentMethodIncentive> CREATOR = new IndexedParcelCreator(2);
    public final String displayText;
    public final String identifier;

    /**
     * Both arguments are required: the getClass calls throw NullPointerException on null, so
     * equals, hashCode and toString can rely on non-null fields.
     */
    public PaymentMethodIncentive(String identifier, String str2) {
        identifier.getClass();
        str2.getClass();
        this.identifier = identifier;
        this.displayText = str2;
    }

    /**
     * Returns this only when the identifier is "link_instant_debits" and str is exactly "link";
     * any other pair yields null, so callers must handle a null result.
     */
    public final PaymentMethodIncentive filterForLink(String str) {
        str.getClass();
        if (!ObjectsUtil.areEqual(this.identifier, "link_instant_debits")) {
            return null;
        }
        MultiPurposeAdapter linkType = PaymentTypes.LINK;
        if (!str.equals("link")) {
            return null;
        }
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentMethodIncentive)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.identifier, ((PaymentMethodIncentive) other).identifier)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.displayText, ((PaymentMethodIncentive) other).displayText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × identifier hash + displayText hash, the same two fields equals compares.
        int n = this.identifier.hashCode() * 31;
        return this.displayText.hashCode() + n;
    }

    @Override
    public final String toString() {
        return StringFormatter.concat("PaymentMethodIncentive(identifier=", this.identifier, ", displayText=", this.displayText, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // The identifier is written before the display text, so whatever reads the Parcel back has
        // to take them in that order.
        parcel.writeString(this.identifier);
        parcel.writeString(this.displayText);
    }
}
