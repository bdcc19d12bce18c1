/*
 * Parcelable wrapper around one non-null BankAccount, equal to and hashed by that account alone,
 * whose config value is always null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerBankAccount extends ConfigHolder {

    public static final Parcelable.Creator<CustomerBankAccount> CREATOR = new ParcelCreator(24);
    public final BankAccount bankAccount;

    public CustomerBankAccount(BankAccount bankAccount) {
        // getClass throws NullPointerException for a null account, which lets hashCode call
        // bankAccount.hashCode without a null check.
        bankAccount.getClass();
        this.bankAccount = bankAccount;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomerBankAccount)) {
            return false;
        }
        CustomerBankAccount customerBankAccount = (CustomerBankAccount) obj;
        if (!ObjectsUtil.areEqual(this.bankAccount, customerBankAccount.bankAccount)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.bankAccount.hashCode();
    }

    public String toString() {
        return "CustomerBankAccount(bankAccount=" + this.bankAccount + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        // Only the account is written, nested as a Parcelable with the caller's flags; the
        // ParcelCreator built with 24 has to read it back the same way.
        parcel.writeParcelable(this.bankAccount, i);
    }

    @Override
    public final ConfigValue config() {
        return null;
    }
}
