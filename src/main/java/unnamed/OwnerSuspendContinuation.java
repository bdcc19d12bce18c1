/*
 * Carries the state of the suspending StateHolder.awaitIdle call between suspensions and resumes
 * it.
 */
package unnamed;

/**
 * Continuation for {@link StateHolder#awaitIdle}; the extra fields keep its
 * state across suspensions.
 */
public final class OwnerSuspendContinuation extends Continuation3 {
    public final StateHolder owner;
    public int labelBits;
    public Object result;

    public StateHolder stateFlow;
    public FlowCollector innerFlow;

    public OwnerSuspendContinuation(StateHolder owner, Continuation3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of labelBits, then re-enters awaitIdle with this same object as its
        // continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return owner.awaitIdle(this);
    }
}
