/*
 * Continuation for a suspended RequestHandler.handle call: on resume it stores the result, sets
 * the sign bit of label and calls handle again with itself as continuation.
 */
package unnamed;

public final class CallContinuation extends ContinuationImpl {
    public final RequestHandler owner;
    public StateHandle state;
    public ChallengeInput collector;
    public Object value;
    public int label;

    public CallContinuation(RequestHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, null, this);
    }
}
