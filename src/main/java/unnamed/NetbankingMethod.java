/*
 * Parcelable payment method that names a bank and turns it into a one-entry field map. The bank
 * string is a mutable field, read by toFieldMap, equals, hashCode and writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public final class NetbankingMethod implements FieldMapSource, Parcelable {
    public static final Parcelable.Creator<NetbankingMethod> CREATOR = new ParcelCreator2(21);
    public String bank;

    @Override
    public final Map toFieldMap() {
        // Locale.ROOT keeps the lowercasing the same under every device locale; for example, bank
        // ABC gives the map {bank=abc}. Equality still compares the bank in its original case.
        String lowerCase = this.bank.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Map fieldMap = Collections.singletonMap("bank", lowerCase);
        fieldMap.getClass();
        return fieldMap;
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
        return (obj instanceof NetbankingMethod) && this.bank.equals(((NetbankingMethod) obj).bank);
    }

    @Override
    public final int hashCode() {
        return this.bank.hashCode();
    }

    @Override
    public final String toString() {
        return MessageFormatter.concat("Netbanking(bank=", this.bank, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.bank);
    }
}
