/*
 * Holds the saved locals and resume label for one suspended call to SuspendHelper.execute, and
 * re-enters that call with itself as the continuation when resumed.
 */
package unnamed;

public final class SuspendContinuation10 extends Continuation3 {
    public PointerEventTimeoutScope flowState;
    public ScanMode scope;
    public Object result;
    public int label;

    public SuspendContinuation10(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return SuspendHelper.execute(null, null, (Continuation2)this);
    }
}
