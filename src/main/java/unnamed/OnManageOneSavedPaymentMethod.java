/*
 * Action value carrying one saved payment method; equality, hash code and string form all come
 * from that item alone, so two instances wrapping equal items compare equal.
 */
package unnamed;

public final class OnManageOneSavedPaymentMethod
implements PaymentMethodAction {
    public final SavedPaymentMethodItem savedPaymentMethod;

    public OnManageOneSavedPaymentMethod(SavedPaymentMethodItem savedPaymentMethod) {
        // getClass() rejects a null item with NullPointerException, which lets hashCode call the
        // item's hashCode without a check.
        savedPaymentMethod.getClass();
        this.savedPaymentMethod = savedPaymentMethod;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OnManageOneSavedPaymentMethod)) {
            return false;
        }
        OnManageOneSavedPaymentMethod onManageOneSavedPaymentMethod = (OnManageOneSavedPaymentMethod)object;
        if (!ObjectsUtil.areEqual(this.savedPaymentMethod, onManageOneSavedPaymentMethod.savedPaymentMethod)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.savedPaymentMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "OnManageOneSavedPaymentMethod(savedPaymentMethod=" + this.savedPaymentMethod + ")";
    }
}
