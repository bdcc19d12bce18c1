/*
 * Continuation for FilterCallback.awaitResult. On resume it stores the result, marks the label and
 * re-enters awaitResult, returning its value directly.
 */
package unnamed;

public final class ResultContinuation3 extends Continuation3 {

    public Callback callback;
    public int label;
    public final FilterCallback owner;
    public Object result;

    public ResultContinuation3(FilterCallback filterCallback, Continuation3 completion) {
        super(completion);
        this.owner = filterCallback;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.awaitResult(null, this);
    }
}
