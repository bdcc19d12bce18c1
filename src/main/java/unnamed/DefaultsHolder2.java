/*
 * Provides one shared PaymentFormState instance, created once at class load.
 */
package unnamed;

public final class DefaultsHolder2 {
    public static final PaymentFormState DEFAULT = new PaymentFormState(13);
}
