/*
 * Payment method data carrying SEPA debit details. equals delegates to ObjectsUtil.equals on the
 * details, and hashCode calls the details' hashCode directly, so it throws when sepaDebit is null.
 */
package unnamed;

public final class SepaDebitData implements PaymentMethodData {

    public final SepaDebitDetails sepaDebit;

    public SepaDebitData(SepaDebitDetails sepaDebitDetails) {
        this.sepaDebit = sepaDebitDetails;
    }

    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SepaDebitData)) {
            return false;
        }
        final SepaDebitData paymentMethod = (SepaDebitData)other;
        return ObjectsUtil.equals(this.sepaDebit, paymentMethod.sepaDebit);
    }

    public final int hashCode() {
        return this.sepaDebit.hashCode();
    }

    public final String toString() {
        final String sepaDebitDetails = "SepaDebit(" +
                       "sepaDebit=" + this.sepaDebit +
                       ")";
        return sepaDebitDetails;
    }
}
