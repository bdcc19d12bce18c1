/*
 * A Parcelable value that holds one icon resource id; equality and hash code both depend only on
 * iconRes, and writeToParcel writes just that one int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardIcon implements PaymentIcon {
   public final int iconRes;
   public static final Parcelable.Creator<CardIcon> CREATOR = new SwitchingCreator(12);

   public CardIcon(int iconRes) {
      this.iconRes = iconRes;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof CardIcon) {
            CardIcon icon = (CardIcon)other;
            if (this.iconRes == icon.iconRes) {
               return true;
            }

            result = false;
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Equal icons have equal iconRes, so returning the id keeps hashCode consistent with equals.
      return this.iconRes;
   }

   @Override
   public String toString() {
      return TextFormat.surround(this.iconRes, "Card(iconRes=", ")");
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Throws NullPointerException for a null parcel before anything is written.
      parcel.getClass();
      parcel.writeInt(this.iconRes);
   }
}
