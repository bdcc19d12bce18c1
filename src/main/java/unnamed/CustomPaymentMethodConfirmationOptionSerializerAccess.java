/*
 * Returns the single static serializer instance for confirmation options.
 */
package unnamed;

public final class CustomPaymentMethodConfirmationOptionSerializerAccess {
    public final KSerializer serializer() {
        return CustomPaymentMethodConfirmationOptionSerializer.INSTANCE;
    }
}
