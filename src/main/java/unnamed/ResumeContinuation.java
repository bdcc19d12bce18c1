/*
 * Continuation that reruns its SuspendTask on resume. It first stores the resume value and sets
 * the top bit of label. A suspended marker is passed through unchanged, and any other value is
 * wrapped in Result.
 */
package unnamed;

public final class ResumeContinuation extends Continuation3 {

    public final SuspendTask delegate;
    public Object result;
    public int label;

    public ResumeContinuation(SuspendTask task, Continuation3 completion) {
        super(completion);
        this.delegate = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object res = delegate.run(this);
        return res == CoroutineSingletons.COROUTINE_SUSPENDED ? res : new Result(res);
    }
}
