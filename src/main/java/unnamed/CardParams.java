/*
 * Immutable value holding a card's brand, number, expiry month and year, CVC, holder name, billing
 * address, currency, network choice, metadata and logging tokens, with value-based equals,
 * hashCode and toString. brand, loggingTokens and number are required, and the other object fields
 * may be null. writeToParcel flattens every field into an Android Parcel in a fixed order, marking
 * each nullable object with a leading 0 or 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CardParams implements ParamsModel, Parcelable {
    /**
     * A Parcel is read back in the order it was written, so CREATOR has to read fields in exactly
     * the order writeToParcel writes them, and a change to one needs the matching change in the
     * other.
     */
    public static final Parcelable.Creator<CardParams> CREATOR = new ParcelCreator3(21);
    public final CardBrand brand;
    public final String cvc;
    public final String currency;
    public final String name;
    public final Address address;
    public final int expMonth;
    public final int expYear;
    public final Map metadata;
    public final String number;
    public final Networks networks;
    public final Set loggingTokens;

    public CardParams(CardBrand brand, Set loggingTokens, String number, int expMonth, int expYear, String cvc, String name, Address address, String currency, Networks networks, LinkedHashMap metadata) {
        // getClass() throws a NullPointerException at once if brand, loggingTokens or number is
        // null; cvc, name, address, currency, networks and metadata are stored as given and may be
        // null.
        brand.getClass();
        loggingTokens.getClass();
        number.getClass();
        this.brand = brand;
        this.loggingTokens = loggingTokens;
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.name = name;
        this.address = address;
        this.currency = currency;
        this.networks = networks;
        this.metadata = metadata;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardParams)) {
            return false;
        }
        CardParams cardParams = (CardParams) obj;
        // Compares all eleven fields: brand by reference and the rest through
        // ObjectsUtil.areEqual. Two cards with the same number but different metadata or logging
        // tokens are therefore not equal.
        return this.brand == cardParams.brand && ObjectsUtil.areEqual(this.loggingTokens, cardParams.loggingTokens) && ObjectsUtil.areEqual(this.number, cardParams.number) && this.expMonth == cardParams.expMonth && this.expYear == cardParams.expYear && ObjectsUtil.areEqual(this.cvc, cardParams.cvc) && ObjectsUtil.areEqual(this.name, cardParams.name) && ObjectsUtil.areEqual(this.address, cardParams.address) && ObjectsUtil.areEqual(this.currency, cardParams.currency) && ObjectsUtil.areEqual(this.networks, cardParams.networks) && ObjectsUtil.areEqual(this.metadata, cardParams.metadata);
    }

    public final int hashCode() {
        int brandHash = this.brand.hashCode();
        // Folds fields into the hash in the same order that equals compares them, multiplying the
        // running total by 31 before adding each next field: brand, then loggingTokens, then
        // number (through FragmentUtils.combineStringHash), then expMonth and expYear.
        int numberHash = (((FragmentUtils.combineStringHash((this.loggingTokens.hashCode() + (brandHash * 31)) * 31, 31, this.number) + this.expMonth) * 31) + this.expYear) * 31;
        String cvc = this.cvc;
        // A null field adds 0 but the total is still multiplied by 31, so every later field keeps
        // its own position in the hash.
        int cvcHash = (numberHash + (cvc == null ? 0 : cvc.hashCode())) * 31;
        String name = this.name;
        int nameHash = (cvcHash + (name == null ? 0 : name.hashCode())) * 31;
        Address address = this.address;
        int addressHash = (nameHash + (address == null ? 0 : address.hashCode())) * 31;
        String currency = this.currency;
        int currencyHash = (addressHash + (currency == null ? 0 : currency.hashCode())) * 31;
        Networks networks = this.networks;
        // Networks is hashed by its value string, which is also the only part of it that
        // writeToParcel stores.
        int networksHash = (currencyHash + (networks == null ? 0 : networks.value.hashCode())) * 31;
        Map metadata = this.metadata;
        return networksHash + (metadata != null ? metadata.hashCode() : 0);
    }

    public final String toString() {
        return "CardParams(brand=" + this.brand + ", loggingTokens=" + this.loggingTokens + ", number=" + this.number + ", expMonth=" + this.expMonth + ", expYear=" + this.expYear + ", cvc=" + this.cvc + ", name=" + this.name + ", address=" + this.address + ", currency=" + this.currency + ", networks=" + this.networks + ", metadata=" + this.metadata + ")";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // The brand is stored as its name string.
        parcel.writeString(this.brand.name());
        Set tokens = this.loggingTokens;
        // The count goes first so a reader knows how many strings follow; each token is cast to
        // String, so a non-String element fails with ClassCastException.
        parcel.writeInt(tokens.size());
        Iterator tokenIterator = tokens.iterator();
        while (tokenIterator.hasNext()) {
            parcel.writeString((String) tokenIterator.next());
        }
        parcel.writeString(this.number);
        parcel.writeInt(this.expMonth);
        parcel.writeInt(this.expYear);
        parcel.writeString(this.cvc);
        parcel.writeString(this.name);
        Address address = this.address;
        // Each nullable object is written as the marker 0 when absent, or as 1 followed by its
        // contents when present.
        if (address == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            address.writeToParcel(parcel, flags);
        }
        parcel.writeString(this.currency);
        Networks networks = this.networks;
        if (networks == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(networks.value);
        }
        Map map = this.metadata;
        if (map == null) {
            parcel.writeInt(0);
            // Metadata is the last field, so a null map ends the stream with its 0 marker.
            return;
        }
        parcel.writeInt(1);
        // A present map is written as the marker 1, the entry count, then each key and value
        // string in turn in the map's iteration order; for example the map {a=1} writes 1, 1, "a",
        // "1".
        parcel.writeInt(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            parcel.writeString((String) entry.getKey());
            parcel.writeString((String) entry.getValue());
        }
    }
}
