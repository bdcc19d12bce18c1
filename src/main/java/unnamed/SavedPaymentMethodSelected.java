/*
 * Selection event carrying one saved payment method, which alone decides how it compares, hashes
 * and prints.
 */
package unnamed;

public final class SavedPaymentMethodSelected implements PaymentSelectionEvent {
    public final PaymentMethodInfo savedPaymentMethod;

    public SavedPaymentMethodSelected(PaymentMethodInfo savedPaymentMethod) {
        this.savedPaymentMethod = savedPaymentMethod;

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedPaymentMethodSelected)) {

            return false;
        }
        SavedPaymentMethodSelected p = (SavedPaymentMethodSelected) obj;

        // Two events are equal exactly when their payment methods match under
        // ObjectsUtil.areEqual.
        if (!ObjectsUtil.areEqual(this.savedPaymentMethod, p.savedPaymentMethod)) {

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, since both rely on savedPaymentMethod alone.
        return this.savedPaymentMethod.hashCode();

    }

    @Override
    public final String toString() {
        return "SavedPaymentMethodSelected(savedPaymentMethod=" + this.savedPaymentMethod + ')';

    }
}
