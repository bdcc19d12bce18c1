/*
 * Continuation state for a suspending payment method fetch. When resumed, it stores the result,
 * marks itself resumed and calls the repository's fetchCustomerPaymentMethods again with itself as
 * the continuation.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation3 {
    /**
     * Holds the value delivered on the latest resume.
     */
    public Object result;
    public int label;
    public final PaymentMethodRepository repository;

    public SuspendingContinuation2(PaymentMethodRepository paymentMethodRepository, Continuation3 continuation) {
        super(continuation);
        this.repository = paymentMethodRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark the call as resumed.
        this.label |= Integer.MIN_VALUE;
        Object fetchCustomerPaymentMethods = this.repository.fetchCustomerPaymentMethods(null, null, this);
        // If the call suspends again, the suspension marker is returned unchanged; any other value
        // is wrapped in ResultValue.
        return fetchCustomerPaymentMethods == CoroutineState.COROUTINE_SUSPENDED ? fetchCustomerPaymentMethods : new ResultValue(fetchCustomerPaymentMethods);
    }
}
