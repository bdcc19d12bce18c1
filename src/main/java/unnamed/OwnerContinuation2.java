/*
 * Continuation state for a suspending load call. On resume it stores the result, marks the label
 * and re-enters the owner's load, passing itself so the call can continue where it stopped.
 */
package unnamed;

public final class OwnerContinuation2 extends CoroutineContinuation {
    public Object result;
    public int label;
    public final ResultLoader owner;

    public OwnerContinuation2(ResultLoader owner, CoroutineContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label so the re-entered load treats the call as a
        // resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        Object load = owner.load(null, null, this);
        // The suspension marker passes through unwrapped, and any other value is wrapped in a
        // Result.
        if (load == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return load;
        }
        return new Result(load);
    }
}
