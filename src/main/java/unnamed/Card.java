/*
 * Immutable value type for a card's payment-method details that can be sent through an Android
 * Parcel. Only brand is required; every other field may be null and is kept as given. equals,
 * hashCode and toString all walk the fields in constructor order. writeToParcel writes them in
 * that same order and guards each nullable object with a 0/1 presence flag, so a reader can tell
 * absent values from present ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Card extends PaymentMethodTypeData {
    /**
     * Parcel creator that rebuilds instances; whatever it reads must follow exactly the field
     * order and presence flags that writeToParcel writes.
     */
    public static final Parcelable.Creator<Card> CREATOR = new MultiParcelCreator(25);
    public final CardBrand brand;
    public final CardChecks checks;
    public final String country;
    public final Integer expiryMonth;
    public final Integer expiryYear;
    public final String fingerprint;
    public final String funding;
    public final String last4;
    public final ThreeDSecureUsage threeDSecureUsage;
    public final Wallet wallet;
    public final CardNetworks networks;
    public final String displayBrand;

    public Card(CardBrand brand, CardChecks checks, String country, Integer expiryMonth, Integer expiryYear, String fingerprint, String funding, String last4, ThreeDSecureUsage threeDSecureUsage, Wallet wallet, CardNetworks networks, String displayBrand) {
        // Throws NullPointerException when brand is null; no other argument is checked.
        brand.getClass();
        this.brand = brand;
        this.checks = checks;
        this.country = country;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.fingerprint = fingerprint;
        this.funding = funding;
        this.last4 = last4;
        this.threeDSecureUsage = threeDSecureUsage;
        this.wallet = wallet;
        this.networks = networks;
        this.displayBrand = displayBrand;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Card)) {
            return false;
        }
        Card card = (Card) obj;
        // Brand is compared by identity, so two cards match only if they hold the same brand
        // instance; the remaining fields follow in declaration order.
        if (this.brand != card.brand) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.checks, card.checks)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.country, card.country)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.expiryMonth, card.expiryMonth)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.expiryYear, card.expiryYear)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.fingerprint, card.fingerprint)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.funding, card.funding)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.last4, card.last4)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.threeDSecureUsage, card.threeDSecureUsage)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.wallet, card.wallet)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.networks, card.networks)) {
            return false;
        }
        return ObjectsUtil.areEqual(this.displayBrand, card.displayBrand);
    }

    /**
     * Folds all twelve fields with a multiplier of 31, counting null as 0, which matches the
     * fields that equals compares. Example: a card with only brand (hash b) and last4 (hash L) set
     * gives b·31^11 + L·31^4, wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        int hashCode = this.brand.hashCode() * 31;
        CardChecks checks = this.checks;
        int hashCode2 = (hashCode + (checks == null ? 0 : checks.hashCode())) * 31;
        String country = this.country;
        int hashCode3 = (hashCode2 + (country == null ? 0 : country.hashCode())) * 31;
        Integer expiryMonth = this.expiryMonth;
        int hashCode4 = (hashCode3 + (expiryMonth == null ? 0 : expiryMonth.hashCode())) * 31;
        Integer expiryYear = this.expiryYear;
        int hashCode5 = (hashCode4 + (expiryYear == null ? 0 : expiryYear.hashCode())) * 31;
        String fingerprint = this.fingerprint;
        int hashCode6 = (hashCode5 + (fingerprint == null ? 0 : fingerprint.hashCode())) * 31;
        String funding = this.funding;
        int hashCode7 = (hashCode6 + (funding == null ? 0 : funding.hashCode())) * 31;
        String last4 = this.last4;
        int hashCode8 = (hashCode7 + (last4 == null ? 0 : last4.hashCode())) * 31;
        ThreeDSecureUsage threeDSecureUsage = this.threeDSecureUsage;
        int hashCode9 = (hashCode8 + (threeDSecureUsage == null ? 0 : threeDSecureUsage.hashCode())) * 31;
        Wallet wallet = this.wallet;
        int hashCode10 = (hashCode9 + (wallet == null ? 0 : wallet.hashCode())) * 31;
        CardNetworks networks = this.networks;
        int hashCode11 = (hashCode10 + (networks == null ? 0 : networks.hashCode())) * 31;
        String displayBrand = this.displayBrand;
        return hashCode11 + (displayBrand != null ? displayBrand.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Card(brand=");
        builder.append(this.brand);
        builder.append(", checks=");
        builder.append(this.checks);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", expiryMonth=");
        builder.append(this.expiryMonth);
        builder.append(", expiryYear=");
        builder.append(this.expiryYear);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", funding=");
        // funding, last4 and the next label are appended in one call; the whole output reads like
        // Card(brand=..., checks=..., ..., displayBrand=...).
        StringBuilders.appendAll(builder, this.funding, ", last4=", this.last4, ", threeDSecureUsage=");
        return builder.append(this.threeDSecureUsage).append(", wallet=").append(this.wallet).append(", networks=").append(this.networks).append(", displayBrand=")
                .append(this.displayBrand).append(")").toString();
    }

    /**
     * Any change to this write order or to a presence flag must be mirrored on the CREATOR's
     * reading side.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Brand is written as the string from name(); unlike the other object fields it has no
        // null flag, because the constructor rejects a null brand.
        parcel.writeString(this.brand.name());
        CardChecks checks = this.checks;
        // Presence flag: 0 means null and nothing follows; 1 means the object's own parcel data
        // follows.
        if (checks == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            checks.writeToParcel(parcel, i);
        }
        parcel.writeString(this.country);
        Integer expiryMonth = this.expiryMonth;
        if (expiryMonth == null) {
            parcel.writeInt(0);
        } else {
            // A present integer goes through ParcelUtils.writeFlaggedInt with flag 1, in place of
            // the bare 0 written for null.
            ParcelUtils.writeFlaggedInt(parcel, 1, expiryMonth);
        }
        Integer expiryYear = this.expiryYear;
        if (expiryYear == null) {
            parcel.writeInt(0);
        } else {
            ParcelUtils.writeFlaggedInt(parcel, 1, expiryYear);
        }
        parcel.writeString(this.fingerprint);
        parcel.writeString(this.funding);
        parcel.writeString(this.last4);
        ThreeDSecureUsage threeDSecureUsage = this.threeDSecureUsage;
        if (threeDSecureUsage == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Only the supported boolean of ThreeDSecureUsage is written, as 1 or 0 after the
            // presence flag.
            parcel.writeInt(threeDSecureUsage.supported ? 1 : 0);
        }
        // writeParcelable records null by itself, so wallet needs no separate flag.
        parcel.writeParcelable(this.wallet, i);
        CardNetworks networks = this.networks;
        if (networks == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            networks.writeToParcel(parcel, i);
        }
        parcel.writeString(this.displayBrand);
    }

    /**
     * Convenience constructor that sets only brand and a fixed last4 of "4242", leaving every
     * other field null.
     */
    public Card(CardBrand cardBrand) {
        this(cardBrand, null, null, null, null, null, null, "4242", null, null, null, null);
    }
}
