/*
 * Holds an optional IBAN for a SEPA debit and exposes it as a request parameter map. Equality and
 * hashing use that one field, and it is parcelled as a single string that ParcelCreator2 with type
 * 22 reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Map;

public final class SepaDebit
    implements ParamMapSource, Parcelable
{

    @Override
    public final Map toParamMap() {
        String s = iban;
        Map obj;
        if(s != null)
        {
            obj = Collections.singletonMap("iban", s);
            obj.getClass();
        }
        else
        {
            obj = null;
        }
        if(obj == null)
            obj = EmptyMaps.INSTANCE;
        return obj;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof SepaDebit))
            return false;
        SepaDebit other = (SepaDebit)obj;
        return ObjectsUtil.areEqual(iban, other.iban);
    }

    @Override
    public final int hashCode() {
        Object obj = iban;
        int i;
        if(obj == null)
            i = 0;
        else
            i = obj.hashCode();
        return i;
    }

    @Override
    public final String toString() {
        return MessageFormatter.concat("SepaDebit(iban=", iban, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Only the iban is written, matching the single readString in the reading branch.
        parcel.writeString(iban);
    }

    public String iban;

    public static final Parcelable.Creator<SepaDebit> CREATOR = new ParcelCreator2(22);
}
