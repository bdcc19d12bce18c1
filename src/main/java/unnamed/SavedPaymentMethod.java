/*
 * A Parcelable payment selection that wraps a non-null payment method, an optional wallet type and
 * optional options. Whether a mandate is needed, and its text, depend only on the payment method's
 * type. Equality, hash code, toString and the parcel layout all cover the same three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsaza.android.R;

public final class SavedPaymentMethod extends PaymentMethodResult {
   public static final Parcelable.Creator<SavedPaymentMethod> CREATOR = new PaymentSelectionCreator(8);
   public final WalletType walletType;
   public final PaymentMethodInfo paymentMethod;
   public final PaymentOptionsParams options;

   /**
    * paymentMethod is null-checked before any field is set. walletType and options may be null.
    */
   public SavedPaymentMethod(PaymentMethodInfo paymentMethod, WalletType walletType, PaymentOptionsParams options) {
      super();
      paymentMethod.getClass();
      this.paymentMethod = paymentMethod;
      this.walletType = walletType;
      this.options = options;
   }

   @Override
   public final boolean requiresMandate() {
      // True only for BankAccount or SepaDebit; a null type gives false.
      PaymentMethodType2 type = this.paymentMethod.type;
      boolean required = false;
      boolean isBankAccount;
      if (type == PaymentMethodType2.BankAccount) {
         isBankAccount = true;
      } else {
         isBankAccount = false;
      }

      if (isBankAccount || type == PaymentMethodType2.SepaDebit) {
         required = true;
      }

      return required;
   }

   @Override
   public final DeferredIntentCallback getMandateText(String merchantName, boolean forSetup) {
      // Throws NullPointerException for a null merchant name even when no text would be built.
      merchantName.getClass();
      PaymentMethodType2 type = this.paymentMethod.type;
      // Returns null before the switch, because switching on a null enum would throw
      // NullPointerException.
      if (type == null) {
         return null;
      } else {
         switch (type) {
            case BankAccount:
               return CommonUtils.mandateText(merchantName, null, false, false, false, false, forSetup);
            case SepaDebit:
               Object[] formatArgs = new Object[]{merchantName};
               // The merchant name is the only format argument of the SEPA mandate string.
               return DatabaseFactory.resolvableString(R.string.stripe_sepa_mandate, formatArgs);
            default:
               return null;
         }
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof SavedPaymentMethod) {
            SavedPaymentMethod saved = (SavedPaymentMethod)other;
            if (!ObjectsUtil.areEqual(this.paymentMethod, saved.paymentMethod)) {
               return false;
            }

            // walletType is an enum, since its name() is written to the parcel, so comparing
            // references is enough.
            if (this.walletType != saved.walletType) {
               return false;
            }

            if (!ObjectsUtil.areEqual(this.options, saved.options)) {
               return false;
            }

            return true;
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Combines the three hashes as (method * 31 + wallet) * 31 + options, counting null as 0; a
      // method hash of 2 with no wallet or options gives (62 + 0) * 31 + 0 = 1922.
      int paymentMethodHash = this.paymentMethod.hashCode();
      int hash = paymentMethodHash * 31;
      WalletType walletType = this.walletType;
      int walletHash;
      if (walletType == null) {
         walletHash = 0;
      } else {
         walletHash = walletType.hashCode();
      }

      int combined = (hash + walletHash) * 31;
      PaymentOptionsParams options = this.options;
      int optionsHash;
      if (options != null) {
          optionsHash = options.hashCode();
      } else {
          optionsHash = 0;
      }

      return combined + optionsHash;
   }

   @Override
   public String toString() {
      PaymentMethodInfo paymentMethod = this.paymentMethod;
      WalletType walletType = this.walletType;
      PaymentOptionsParams options = this.options;
      StringBuilder builder = new StringBuilder("Saved(paymentMethod=");
      builder.append(paymentMethod);
      builder.append(", walletType=");
      builder.append(walletType);
      builder.append(", paymentMethodOptionsParams=");
      builder.append(options);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.getClass();
      // Parcel layout: the payment method, then 0 for no wallet or 1 followed by the wallet's enum
      // name, then the options; reading must follow the same order.
      parcel.writeParcelable(this.paymentMethod, flags);
      WalletType walletType = this.walletType;
      if (walletType == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeString(walletType.name());
      }

      parcel.writeParcelable(this.options, flags);
   }

   public static SavedPaymentMethod copy$default(SavedPaymentMethod source, PaymentMethodInfo paymentMethod, CardOptionsParams options, int mask) {
      // Bit 1 of mask keeps the source's payment method and bit 4 keeps its options; the wallet
      // type always comes from the source, so mask 5 gives an equal copy and mask 1 takes the
      // options from the argument.
      if ((mask & 1) != 0) {
         paymentMethod = source.paymentMethod;
      }

      WalletType walletType = source.walletType;
      PaymentOptionsParams newOptions;
      if ((mask & 4) != 0) {
         newOptions = source.options;
      } else {
         newOptions = options;
      }

      source.getClass();
      // When bit 1 is clear and the argument is null, this throws before the constructor runs.
      paymentMethod.getClass();
      return new SavedPaymentMethod(paymentMethod, walletType, newOptions);
   }
}
