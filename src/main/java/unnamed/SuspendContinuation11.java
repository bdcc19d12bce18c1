/*
 * Continuation for owner.run: on resumption it stores the result, sets the sign bit of label and
 * re-enters run with itself, returning run's result.
 */
package unnamed;

public final class SuspendContinuation11 extends Continuation3 {
    public int label;
    public final SuspendOwner owner;
    public Object result;

    public SuspendContinuation11(SuspendOwner suspendOwner, ContinuationHandle continuationHandle) {
        super(continuationHandle);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
