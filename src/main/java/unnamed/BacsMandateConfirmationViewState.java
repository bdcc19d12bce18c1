/*
 * Immutable value of seven fields (the strings email, nameOnAccount, sortCode and accountNumber,
 * plus three sm4 values) with field-by-field equality, a matching hash and a readable string. The
 * constructor checks for null only on email, nameOnAccount and accountNumber; the other four
 * fields are stored as given.
 */
package unnamed;

import java.util.Objects;

public final class BacsMandateConfirmationViewState {
    public final String accountNumber;
    public final String email;
    public final String nameOnAccount;
    public final sm4 payer;
    public final String sortCode;
    public final sm4 supportAddressAsHtml;
    public final sm4 debitGuaranteeAsHtml;

    /**
     * Argument order differs from field declaration order: email comes first, and accountNumber
     * comes fourth, after sortCode, so positional string arguments must follow this signature.
     */
    public BacsMandateConfirmationViewState(String email, String nameOnAccount, String sortCode, String accountNumber, sm4 payer, sm4 supportAddressAsHtml, sm4 debitGuaranteeAsHtml) {
        Objects.requireNonNull(email);
        Objects.requireNonNull(nameOnAccount);
        Objects.requireNonNull(accountNumber);
        this.email = email;
        this.nameOnAccount = nameOnAccount;
        this.sortCode = sortCode;
        this.accountNumber = accountNumber;
        this.payer = payer;
        this.supportAddressAsHtml = supportAddressAsHtml;
        this.debitGuaranteeAsHtml = debitGuaranteeAsHtml;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BacsMandateConfirmationViewState)) {
            return false;
        }
        BacsMandateConfirmationViewState bacsMandateConfirmationViewState = (BacsMandateConfirmationViewState) obj;
        // Compares fields in the same order the hash combines them, so equal objects get equal
        // hashes. The strings email, nameOnAccount and accountNumber go through lz4.r, while
        // sortCode and the sm4 fields use their own equals.
        return lz4.r(this.email, bacsMandateConfirmationViewState.email) && lz4.r(this.nameOnAccount, bacsMandateConfirmationViewState.nameOnAccount) && this.sortCode.equals(bacsMandateConfirmationViewState.sortCode) && lz4.r(this.accountNumber, bacsMandateConfirmationViewState.accountNumber) && this.payer.equals(bacsMandateConfirmationViewState.payer) && this.supportAddressAsHtml.equals(bacsMandateConfirmationViewState.supportAddressAsHtml) && this.debitGuaranteeAsHtml.equals(bacsMandateConfirmationViewState.debitGuaranteeAsHtml);
    }

    public final int hashCode() {
        // Starts from email's hash times 31 and folds in nameOnAccount, sortCode and accountNumber
        // through FragmentUtils.combineStringHash with multiplier 31. It then adds payer,
        // multiplies by 31, adds supportAddressAsHtml, multiplies by 31 and adds
        // debitGuaranteeAsHtml.
        return this.debitGuaranteeAsHtml.hashCode() + ((this.supportAddressAsHtml.hashCode() + ((this.payer.hashCode() + FragmentUtils.combineStringHash(FragmentUtils.combineStringHash(FragmentUtils.combineStringHash(this.email.hashCode() * 31, 31, this.nameOnAccount), 31, this.sortCode), 31, this.accountNumber)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BacsMandateConfirmationViewState(email=");
        sb.append(this.email);
        sb.append(", nameOnAccount=");
        sb.append(this.nameOnAccount);
        sb.append(", sortCode=");
        // The sort code, the accountNumber label, the account number and the payer label go
        // through one MessageFormatter.appendAll call. The next append writes the payer value
        // right after them, so the arguments must stay in output order.
        MessageFormatter.appendAll(sb, this.sortCode, ", accountNumber=", this.accountNumber, ", payer=");
        sb.append(this.payer);
        sb.append(", supportAddressAsHtml=");
        sb.append(this.supportAddressAsHtml);
        sb.append(", debitGuaranteeAsHtml=");
        sb.append(this.debitGuaranteeAsHtml);
        sb.append(")");
        return sb.toString();
    }
}
