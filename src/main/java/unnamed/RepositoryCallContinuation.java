/*
 * Continuation that re-enters PaymentMethodRepository.runDetachRequests when resumed, storing the
 * resume value in result first.
 */
package unnamed;

public final class RepositoryCallContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final PaymentMethodRepository repository;

    public RepositoryCallContinuation(PaymentMethodRepository paymentMethodRepository, SuspendContinuation continuation) {
        super(continuation);
        this.repository = paymentMethodRepository;
    }

    @Override // unnamed.SuspendContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so the re-entered method treats this as a resume.
        this.label |= Integer.MIN_VALUE;
        Object runDetachRequests = this.repository.runDetachRequests(null, null, false, this);
        // The suspension marker passes through unchanged; any other value is wrapped in Result.
        return runDetachRequests == CoroutineStatus.COROUTINE_SUSPENDED ? runDetachRequests : new Result(runDetachRequests);
    }
}
