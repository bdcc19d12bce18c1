package unnamed;

/**
 * Continuation for a suspended process call. The result, label and the two saved longs carry state
 * across resumptions.
 */
public final class SuspendingContinuation extends Continuation3 {
    public long firstValue;
    public long secondValue;
    public Object result;
    public int label;
    public final SuspendingHandler owner;

    public SuspendingContinuation(SuspendingHandler owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // set the high bit so the handler knows it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Resumes with zeros for both longs and passes this continuation as the state.
        return this.owner.process(0L, 0L, this);
    }
}
