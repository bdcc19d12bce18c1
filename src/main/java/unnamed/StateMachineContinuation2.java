/*
 * Resumes FilterStateHolder.isAllowed: it saves the incoming result, sets the top bit of label,
 * and calls isAllowed again with itself to continue.
 */
package unnamed;

public final class StateMachineContinuation2 extends Continuation3 {
    public final FilterStateHolder owner;
    public Object result;
    public int label;

    public StateMachineContinuation2(FilterStateHolder owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.isAllowed(null, this);
    }
}
