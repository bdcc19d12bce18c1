/*
 * Holds an optional bank value, turns it into a request parameter map, and writes it to an Android
 * Parcel. Equality and hash codes depend on bank alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Map;

public final class FpxParams implements MapConvertible, Parcelable {
   public static final Creator CREATOR = new ParcelCreator2(18);
   public String bank;

   @Override
   public Map toMap() {
      String bank = this.bank;
      Map map;
      if (bank != null) {
         map = Collections.singletonMap("bank", bank);
      } else {
         map = null;
      }
      // A null bank gives the shared empty map rather than null, so callers get a map in both
      // cases.
      return map == null ? EmptyMapSingleton.INSTANCE : map;
   }

   public int describeContents() {
      return 0;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FpxParams)) {
         return false;
      } else {
         FpxParams otherParams = (FpxParams)other;
         return ObjectsUtil.areEqual(this.bank, otherParams.bank);
      }
   }

   public int hashCode() {
      return this.bank == null ? 0 : this.bank.hashCode();
   }

   public String toString() {
      return MessageFormatter.concat("Fpx(bank=", this.bank, ")");
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // Only bank is written, and it may be null. Any reader must read back exactly one string.
      parcel.writeString(this.bank);
   }
}
