/*
 * Suspension state for ResultCollector.collect. On resume it stores the value, sets the top bit of
 * label and calls collect again with itself, so collect can continue from the saved label.
 */
package unnamed;

public final class ResultContinuation extends Continuation3 {
    public final ResultCollector owner;
    public Object result;
    public int label;
    public ResultTarget currentTarget;
    public ResultCollector currentSource;
    public boolean cancelled;

    public ResultContinuation(ResultCollector owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);

    }

}
