/*
 * Abstract base type that implements j35 and adds no members.
 */
package unnamed;

public abstract class PaymentBaseContent implements j35 {
}
