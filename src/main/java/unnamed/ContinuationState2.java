/*
 * Suspension state for Gateway.handle. invokeSuspend stores the resumed result, sets label's sign
 * bit, and re-enters handle with null arguments and this state.
 */
package unnamed;

public final class ContinuationState2 extends Continuation3 {
    public Object result;
    public int label;
    public final Gateway owner;

    public ContinuationState2(Gateway gateway, Continuation3 continuation) {
        super(continuation);
        this.owner = gateway;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, this);
    }
}
