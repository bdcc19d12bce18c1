/*
 * Continuation for a suspending call to owner.execute. When resumed, it stores the incoming
 * result, marks its label and calls execute again with itself. It returns either the suspension
 * marker or the outcome wrapped in a Result.
 */
package unnamed;

public final class SuspendContinuation7 extends Continuation3 {
    /**
     * Holds the value passed in on resumption, for the state machine to read.
     */
    public Object result;
    public int label;
    public final SuspendingSource owner;

    public SuspendContinuation7(SuspendingSource owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so the state machine knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.execute(null, this);
        // If execute suspends again, the marker is passed through unchanged so the caller suspends
        // as well.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        } else {
            return new Result(outcome);
        }
    }
}
