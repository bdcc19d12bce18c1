/*
 * Parcelable wrapper around a single non-null CardData. It exposes that card's config screen and
 * delegates equality, hashing, text and parceling to the card.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerCard extends ConfigHolder {
    /**
     * Parcels written by writeToParcel are read back through this creator.
     */
    public static final Parcelable.Creator<CustomerCard> CREATOR = new ParcelCreator(25);
    public final CardData card;

    public CustomerCard(CardData cardData) {
        // Null cardData throws NullPointerException, so card is never null and hashCode can call
        // it directly.
        cardData.getClass();
        this.card = cardData;
    }

    @Override
    public final CardScreen config() {
        return this.card.config;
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
        if (!(obj instanceof CustomerCard)) {
            return false;
        }
        return ObjectsUtil.areEqual(this.card, ((CustomerCard) obj).card);
    }

    @Override
    public final int hashCode() {
        return this.card.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomerCard(card=" + this.card + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // The card is written as a nested Parcelable, and the caller's flags are passed through
        // unchanged.
        parcel.writeParcelable(this.card, i);
    }
}
