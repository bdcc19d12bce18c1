/*
 * Immutable wrapper around one USBankAccount, with equality, hash code and string form all derived
 * from that single field.
 */
package unnamed;

public final class USBankAccountHolder implements unnamed.AccountHolder {
    public final unnamed.USBankAccount usBankAccount;

    @Override
    public final boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof unnamed.USBankAccountHolder)){
            return false;
        }
        unnamed.USBankAccountHolder other = (unnamed.USBankAccountHolder)obj;
        if(!unnamed.ObjectsUtil.equals(this.usBankAccount, other.usBankAccount)){
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals because both depend only on usBankAccount, which the constructor
        // guarantees is non-null.
        return usBankAccount.hashCode();
    }

    @Override
    public final String toString() {
        unnamed.USBankAccount account = this.usBankAccount;
        StringBuilder sb = new StringBuilder();
        sb.append("USBankAccount(usBankAccount=");
        sb.append(account);
        sb.append(")");
        return sb.toString();
    }

    public USBankAccountHolder(unnamed.USBankAccount usBankAccount) {
        // getClass() dereferences the argument, so a null account throws NullPointerException at
        // construction.
        usBankAccount.getClass();
        this.usBankAccount = usBankAccount;
    }
}
