/*
 * Continuation for the collector's emit step. On resume it stores the result, sets the label's
 * sign bit so the call is seen as a resumption, and re-enters emitInternal with this object.
 */
package unnamed;

public final class StepContinuation extends CoroutineContinuation {
    public FlowStepCollector stepper;
    public Object result;
    public int label;
    public final FlowStepCollector owner;

    public StepContinuation(FlowStepCollector collector, Continuation2 continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emitInternal(null, this);
    }
}
