/*
 * Parcelable holder for one nullable map from String keys to int amounts. Equality and hash follow
 * that map, and a null map hashes to 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@j99
public final class CashBalance implements ParcelableType, Parcelable {
    public static final CashBalanceCompanion Companion = new CashBalanceCompanion();
    public static final Parcelable.Creator<CashBalance> CREATOR = new ParcelCreator3(23);
    /**
     * One serializer per property: a map serializer built from ft9.a for keys and
     * IntValueSerializer for values.
     */
    public static final hc5[] childSerializers;

    public final Map available;

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CashBalance)) {
            return false;
        }
        CashBalance other = (CashBalance) obj;
        if (!ObjectsUtil.equal(this.available, other.available)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Map map = this.available;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    public final String toString() {
        return "CashBalance(available=" + this.available + ')';
    }

    /**
     * The parcel gets a presence int: 0 for a null map, with nothing after it. Otherwise it gets
     * 1, the entry count, then each key string followed by its int, so {"a": 5} writes 1, 1, "a",
     * 5. Values must be Numbers.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        Map em = this.available;
        if (em == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(em.size());
        for (Map.Entry entry : (Set<Map.Entry>) em.entrySet()) {
            parcel.writeString((String) entry.getKey());
            parcel.writeInt(((Number) entry.getValue()).intValue());
        }
    }

    static {
        hc5[] kSerializerArr = new hc5[1];

        kSerializerArr[0] = new EntryMapSerializer(ft9.a, IntValueSerializer.INSTANCE);

        childSerializers = kSerializerArr;
    }


    /**
     * Bit 0 of seen marks whether available was present. With seen 0 the field is null even if a
     * map is passed; with seen 1 the map is kept.
     */
    public CashBalance(int seen, Map available) {

        boolean isSeen = (seen & 1) == 0;
        if (isSeen) {
            this.available = null;
        } else {
            this.available = available;
        }
    }


    public CashBalance(LinkedHashMap available) {
        this.available = available;
    }
}
