/*
 * Form element that pairs a field identifier with a text field controller. It is always
 * interactive, has no text spec and returns its controller from getController; equality and
 * hashing use only the identifier and controller.
 */
package unnamed;

public final class SimpleTextElement extends FormElement {
    public final FieldIdentifier identifier;
    public final TextFieldController controller;
    public final boolean isEnabled;

    public SimpleTextElement(FieldIdentifier identifier, TextFieldController controller) {
        super(identifier);
        // Calling getClass on a null argument throws NullPointerException, so neither argument may
        // be null.
        identifier.getClass();
        controller.getClass();
        this.identifier = identifier;
        this.controller = controller;
        // Fixed at true; no code here changes it.
        this.isEnabled = true;
    }

    @Override
    public final FieldIdentifier getIdentifier() {
        return this.identifier;
    }

    @Override
    public final TextSpec getTextSpec() {
        return null;
    }

    @Override
    public final boolean isInteractive() {
        return this.isEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleTextElement)) {
            return false;
        }
        SimpleTextElement simpleTextElement = (SimpleTextElement) obj;
        if (!ObjectsUtil.areEqual(this.identifier, simpleTextElement.identifier)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.controller, simpleTextElement.controller)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Identifier hash times 31 plus controller hash, the same scheme BinRange uses.
        return this.controller.hashCode() + (this.identifier.hashCode() * 31);
    }

    @Override
    public final AuthStateSource getController() {
        return this.controller;
    }

    @Override
    public final String toString() {
        return "SimpleTextElement(identifier=" + this.identifier + ", controller=" + this.controller + ")";
    }
}
