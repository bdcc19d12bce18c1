/*
 * A form element for card number entry that pairs an identifier with a controller. It is always
 * enabled, returns no spec and adds nothing to the state map in putState. Equality and hashing
 * depend only on identifier and controller.
 */
package unnamed;

import java.util.Map;

public final class CardNumberElement extends Element {

    public final ElementIdentifier identifier;
    public final ElementController controller;
    public final boolean enabled;

    @Override
    public final DeferredIntentCallback getSpec() {
        // Returns null, so callers must handle a missing spec for this element.
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CardNumberElement) {
                CardNumberElement other = (CardNumberElement) o;
                return ObjectsUtil.equal(this.identifier, other.identifier) && ObjectsUtil.equal(this.controller, other.controller);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes identifier hash times 31 plus controller hash, using the same two fields as
        // equals; enabled is left out since it is always true.
        return this.controller.hashCode() + (this.identifier.hashCode() * 31);
    }

    @Override
    public final AuthStateSource getController() {
        return this.controller;
    }

    @Override
    public final String toString() {
        return "CardNumberElement(_identifier=" + this.identifier + ", controller=" + this.controller + ")";
    }

    @Override
    public final void putState(Map state) {
    }

    public CardNumberElement(ElementIdentifier identifier, ElementController controller) {
        super(identifier);
        this.identifier = identifier;
        this.controller = controller;
        this.enabled = true;
    }
}
