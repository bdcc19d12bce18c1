/*
 * Holds a postal address as six nullable strings and gives it value semantics. Equality and
 * hashing use all six fields, toString prints each one under a label, and writeToParcel flattens
 * them into an Android Parcel in a fixed order so the address can be passed through bundles or
 * intents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Address2 implements Parcelable {
    /**
     * Android uses this creator to rebuild addresses from a Parcel, so its reads must follow the
     * field order that writeToParcel writes.
     */
    public static final Parcelable.Creator<Address2> CREATOR = new ParcelableCreator2(9);

    public final String city;

    public final String country;

    public final String line1;

    public final String line2;

    public final String postalCode;

    public final String state;

    /**
     * The parameter order here (line1, line2, postalCode, city, state, country) matches the order
     * used by equals, hashCode, toString and writeToParcel.
     */
    public Address2(String line1, String line2, String postalCode, String city, String state, String country) {
        this.line1 = line1;
        this.line2 = line2;
        this.postalCode = postalCode;
        this.city = city;
        this.state = state;
        this.country = country;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Two addresses are equal only when each of the six fields matches under ObjectsUtil.areEqual,
     * and the checks stop at the first field that differs.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Address2)) {
            return false;
        }
        object = (Address2)object;
        if (!ObjectsUtil.areEqual(this.line1, ((Address2)object).line1)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.line2, ((Address2)object).line2)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.postalCode, ((Address2)object).postalCode)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.city, ((Address2)object).city)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.state, ((Address2)object).state)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.country, ((Address2)object).country)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, counting a null field as 0,
     * so equal addresses get equal hashes; for example an address with all six fields null hashes
     * to 0.
     */
    public final int hashCode() {
        String line1 = this.line1;
        int n = (line1 == null ? 0 : line1.hashCode()) * 31;
        String line2 = this.line2;
        n = (n + (line2 == null ? 0 : line2.hashCode())) * 31;
        String postalCode = this.postalCode;
        n = (n + (postalCode == null ? 0 : postalCode.hashCode())) * 31;
        String city = this.city;
        n = (n + (city == null ? 0 : city.hashCode())) * 31;
        String state = this.state;
        n = (n + (state == null ? 0 : state.hashCode())) * 31;
        String country = this.country;
        return n + (country != null ? country.hashCode() : 0);
    }

    public final String toString() {
        // The text is built through three helper calls, each taking labels and field values in
        // turn.
        StringBuilder stringBuilders = StringBuilders.start("Address(line1=", this.line1, ", line2=", this.line2, ", postalCode=");
        MessageFormatter.append(stringBuilders, this.postalCode, ", city=", this.city, ", state=");
        return StringFormatter.finish(stringBuilders, this.state, ", country=", this.country, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // getClass() throws a NullPointerException on a null parcel before anything is written.
        parcel.getClass();
        // Fields are written one string at a time in declaration-independent but fixed order, and
        // any reader must take them back in this same order.
        parcel.writeString(this.line1);
        parcel.writeString(this.line2);
        parcel.writeString(this.postalCode);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.country);
    }
}
