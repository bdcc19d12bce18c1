/*
 * Continuation holding a view model, an action, the last result and a label; it resumes
 * ScaffoldHost.run with itself, passes a suspended marker through unchanged and wraps any other
 * result in Result.
 */
package unnamed;

public final class SuspendStateMachine extends Continuation3 {
    public UpdatingViewModel viewModel;
    public SuspendAction action;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object run = ScaffoldHost.run(null, null, null, this);
        return run == CoroutineSingletons.COROUTINE_SUSPENDED ? run : new Result(run);
    }

    public SuspendStateMachine(Continuation2 continuation2) {
        super(continuation2);
    }
}
