/*
 * Immutable value holding a payment element callback identifier, a custom payment method type and
 * optional billing details, with equals, hashCode and toString covering all three fields.
 */
package unnamed;

public final class CustomPaymentMethodInput {
    public final BillingDetails2 billingDetails;
    public final String paymentElementCallbackIdentifier;
    public final CustomPaymentMethodType type;

    public CustomPaymentMethodInput(String str, CustomPaymentMethodType customPaymentMethodType, BillingDetails2 billingDetails) {
        // Identifier and type are null-checked through getClass(), so neither is null afterwards;
        // billingDetails is not checked and may be null.
        str.getClass();
        customPaymentMethodType.getClass();
        this.paymentElementCallbackIdentifier = str;
        this.type = customPaymentMethodType;
        this.billingDetails = billingDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomPaymentMethodInput)) {
            return false;
        }
        CustomPaymentMethodInput other = (CustomPaymentMethodInput) obj;
        return ObjectsUtil.r(this.paymentElementCallbackIdentifier, other.paymentElementCallbackIdentifier) && ObjectsUtil.r(this.type, other.type) && ObjectsUtil.r(this.billingDetails, other.billingDetails);
    }

    @Override
    public final int hashCode() {
        // Result is (identifier hash * 31 + type hash) * 31 + billing hash, where null billing
        // details count as 0.
        int iHashCode = this.paymentElementCallbackIdentifier.hashCode() * 31;
        int iHashCode2 = (this.type.hashCode() + iHashCode) * 31;
        BillingDetails2 billingDetails = this.billingDetails;
        return iHashCode2 + (billingDetails == null ? 0 : billingDetails.hashCode());
    }

    @Override
    public final String toString() {
        return "CustomPaymentMethodInput(paymentElementCallbackIdentifier=" + this.paymentElementCallbackIdentifier + ", type=" + this.type + ", billingDetails=" + this.billingDetails + ")";
    }
}
