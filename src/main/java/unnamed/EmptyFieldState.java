/*
 * Fixes a field state as never empty, always valid and without an error message; checkPair returns
 * false for any inputs.
 */
package unnamed;

public abstract class EmptyFieldState implements FieldState {

    @Override
    public final boolean isEmpty() { return false; }

    @Override
    public final boolean checkPair(boolean a, boolean b) { return false; }

    @Override
    public final FieldError getErrorMessage() { return null; }

    @Override
    public final boolean isValid() { return true; }

}
