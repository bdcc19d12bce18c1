/*
 * Parcelable saved state that pairs a required country code with an optional parent saved state.
 * Equality compares both parts. hashCode combines the country code's string value with the parent
 * state's hash, using 0 when there is no parent state. writeToParcel writes the two parts in a
 * fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SelectedCountryState implements Parcelable {
   public static final Parcelable.Creator<SelectedCountryState> CREATOR = new ParcelCreator(16);
   public final CountryCodeState countryCode;
   public final Parcelable superState;

   public SelectedCountryState(CountryCodeState countryCode, Parcelable superState) {
      // Null check: a missing country code throws NullPointerException here.
      countryCode.getClass();
      this.countryCode = countryCode;
      this.superState = superState;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SelectedCountryState)) {
         return false;
      } else {
         SelectedCountryState state = (SelectedCountryState)other;
         if (!ObjectsUtil.areEqual(this.countryCode, state.countryCode)) {
            return false;
         }

         if (!ObjectsUtil.areEqual(this.superState, state.superState)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Worked form: 31 times the hash of the code's value string, plus the super state's hash or
      // 0 when the super state is null.
      int result = this.countryCode.value.hashCode() * 31;
      Parcelable superState = this.superState;
      return result + (superState == null ? 0 : superState.hashCode());
   }

   @Override
   public final String toString() {
      return "SelectedCountryState(countryCode=" + this.countryCode + ", superState=" + this.superState + ")";
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.getClass();
      // The country code is written before the super state; a reader of this parcel has to take
      // them back in the same order.
      parcel.writeParcelable(this.countryCode, flags);
      parcel.writeParcelable(this.superState, flags);
   }
}
