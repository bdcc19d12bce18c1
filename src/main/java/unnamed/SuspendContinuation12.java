/*
 * Continuation for PointerGestures.awaitGesture. It stores the resumed result, sets the sign bit
 * of label and calls back in with a null first argument.
 */
package unnamed;

public final class SuspendContinuation12 extends Continuation3 {
    public PointerEventTimeoutScope scope;
    public Object result;
    public int label;

    public SuspendContinuation12(Continuation2 continuation1) {
        super(continuation1);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PointerGestures.awaitGesture(null, this);
    }
}
