/*
 * State object for a suspending collect call on Source that holds the resumed result, the state
 * label and a collector across suspensions.
 */
package unnamed;

public final class SuspendingContinuation3 extends Continuation3 {
    public Object result;
    public int label;
    public ValueCollector collector;
    public final Source this$0;

    public SuspendingContinuation3(Source source, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = source;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption before collect is called again with the
        // same continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
