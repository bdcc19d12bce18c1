/*
 * Enum with exactly two constants: CustomerAdapter and CustomerSession.
 */
package unnamed;

public enum CustomerKind {
    CustomerAdapter,
    CustomerSession;

    private CustomerKind() {
    }
}
