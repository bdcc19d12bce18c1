/*
 * Form element for a phone number, built from an identifier and a PhoneNumberController. It is
 * always enabled and never reports an error of its own; its flow combines the controller's
 * showError and fullNumber streams through a LambdaDispatcher given this element. Equality and
 * hash code use the identifier and controller together.
 */
package unnamed;

import java.util.Objects;

public final class PhoneNumberElement extends FormElement {
    public final PhoneNumberController _controller;
    public final IdentifierSpec identifier;
    public final boolean enabled;

    public PhoneNumberElement(IdentifierSpec identifierSpec, PhoneNumberController phoneNumberController) {
        super(identifierSpec);
        // Only the identifier is null-checked; the controller is stored as given.
        Objects.requireNonNull(identifierSpec);
        this.identifier = identifierSpec;
        this._controller = phoneNumberController;
        this.enabled = true;
    }

    @Override
    public final IdentifierSpec getIdentifier() {
        return this.identifier;
    }

    @Override
    public final DeferredIntentCallback getError() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneNumberElement)) {
            return false;
        }
        PhoneNumberElement phoneNumberElement = (PhoneNumberElement) obj;
        return ObjectsUtil.equals(this.identifier, phoneNumberElement.identifier) && ObjectsUtil.equals(this._controller, phoneNumberElement._controller);
    }

    @Override
    public final AuthStateSource getController() {
        return this._controller;
    }

    /**
     * Each call builds a new combined stream rather than reusing one.
     */
    @Override
    public final StateStream getFlow() {
        return FlowUtils.combine(this._controller.showError, this._controller.fullNumber, new LambdaDispatcher(this, 25));
    }

    @Override
    public final int hashCode() {
        // Matches equals by mixing both fields: identifier hash times 31 plus controller hash.
        return this._controller.hashCode() + (this.identifier.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PhoneNumberElement(identifier=" + this.identifier + ", controller=" + this._controller + ")";
    }
}
