/*
 * Continuation frame for a suspended await on a TimedSource. On resume it stores the result, sets
 * the sign bit of label, and calls await again with 0L.
 */
package unnamed;

public final class LongStateContinuation extends Continuation3 {
    public long startTime;
    public Object result;
    public int label;
    public final TimedSource owner;

    public LongStateContinuation(TimedSource owner, Continuation3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(0L, this);
    }
}
