/*
 * Carries the saved state for a suspended call of CollectingSession.runCollectAndSwitch;
 * invokeSuspend stores the resumed result, sets the top bit of label and re-enters that method
 * with this object.
 */
package unnamed;

public final class ContinuationState extends Continuation3 {
    public CollectingSession L$0;
    public CollectedItem L$1;
    public SwitchTarget L$2;
    public int label;
    public final CollectingSession this$0;
    public Object result;

    public ContinuationState(CollectingSession collectingSession, Continuation3 continuation3) {
        super(continuation3);
        this.this$0 = collectingSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CollectingSession.runCollectAndSwitch(this.this$0, null, this);
    }
}
