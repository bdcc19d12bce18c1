/*
 * Holds the state of one suspended call to a ViewStateCollector's collect. On resume it stores the
 * result, sets the sign bit of label, and calls collect again on the same target, passing itself
 * as the continuation.
 */
package unnamed;

public final class SuspendContinuationImpl extends Continuation3 {
    public Object firstArg;
    public ViewStateCollector owner;
    public Object result;
    public int label;
    public final ViewStateCollector target;

    public SuspendContinuationImpl(ViewStateCollector viewStateCollector, Continuation2 continuation2) {
        super(continuation2);
        this.target = viewStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.target.collect(null, (Continuation2)this);
    }
}
