/*
 * Identifies a customer session by an ElementsSessionCustomer and a session client secret. getId
 * and getName return the customer id and client secret read from elementsCustomer.session at
 * construction. Equality, hashing and toString use only the two constructor arguments.
 */
package unnamed;

public final class CustomerSessionKey implements Identified {
    public final ElementsSessionCustomer elementsCustomer;
    public final String customerSessionClientSecret;
    public final String customerId;
    public final String clientSecret;

    @Override
    public final String getName() {
        return this.clientSecret;
    }

    @Override
    public final String getId() {
        return this.customerId;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(elementsCustomer) + hash(customerSessionClientSecret) over the same
        // two fields that equals compares, so equal keys hash alike.
        final int result = (this.elementsCustomer.hashCode()) * 31;
        return (this.customerSessionClientSecret.hashCode()) + result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof CustomerSessionKey))
            return false;
        final CustomerSessionKey casted = (CustomerSessionKey) other;
        if (!(ObjectsUtil.equal(this.elementsCustomer, casted.elementsCustomer)))
            return false;
        if (!(ObjectsUtil.equal(this.customerSessionClientSecret, casted.customerSessionClientSecret))) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "CustomerSession(elementsSessionCustomer=" + this.elementsCustomer + ", customerSessionClientSecret=" + this.customerSessionClientSecret + ")";
    }

    public CustomerSessionKey(ElementsSessionCustomer elementsCustomer, String customerSessionClientSecret) {
        // Both arguments are required: getClass() throws NullPointerException on null.
        elementsCustomer.getClass();
        customerSessionClientSecret.getClass();
        this.elementsCustomer = elementsCustomer;
        this.customerSessionClientSecret = customerSessionClientSecret;
        // These values are copied once here, so later changes to elementsCustomer.session do not
        // show up in getId or getName.
        this.customerId = this.elementsCustomer.session.customerId;
        this.clientSecret = this.elementsCustomer.session.clientSecret;
    }
}
