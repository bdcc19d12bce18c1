/*
 * Suspension frame for InvalidationTracker.refresh that keeps a WrapperHolder in state across
 * suspension. Each resume stores the result, sets the sign bit of label and calls refresh again
 * with itself.
 */
package unnamed;

public final class InvalidationTrackerContinuation extends Continuation3 {
    public WrapperHolder state;
    public Object result;
    public int label;
    public final InvalidationTracker owner;

    public InvalidationTrackerContinuation(InvalidationTracker invalidationTracker, Continuation3 continuation) {
        super(continuation);
        this.owner = invalidationTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
