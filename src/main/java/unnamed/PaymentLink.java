/*
 * Payment selection wrapping payment details; equality, hash and text form all depend only on
 * those details.
 */
package unnamed;

public final class PaymentLink implements PaymentSelection {
    public final PaymentDetails paymentDetails;

    public PaymentLink(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentLink)) {
            return false;
        }
        PaymentLink paymentLink = (PaymentLink) obj;
        return ObjectsUtil.areEqual(this.paymentDetails, paymentLink.paymentDetails);
    }

    @Override
    public final int hashCode() {
        // paymentDetails must be non-null here, as its hashCode is called directly; equal details
        // give equal hashes, matching equals.
        return this.paymentDetails.hashCode();
    }

    @Override
    public final String toString() {
        return "Link(paymentDetails=" + this.paymentDetails + ")";
    }
}
