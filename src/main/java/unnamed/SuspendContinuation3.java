/*
 * Continuation for the suspending RequestHandler.fetch call, whose fields hold the values kept
 * across suspension. invokeSuspend stores the resumed result, sets the sign bit of label, and
 * re-enters fetch with null arguments and itself; the COROUTINE_SUSPENDED marker is passed
 * straight back, and any other outcome is wrapped in xq8.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation3 {
    public RequestHandler handler;
    public String key;
    public String name;
    public String path;
    public String tag;
    public String text;
    public RequestScope scope;
    public RequestHandler target;
    public Object result;
    public int label;
    public final RequestHandler owner;

    public SuspendContinuation3(RequestHandler requestHandler, Continuation3 continuation3) {
        super(continuation3);
        this.owner = requestHandler;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetch(null, null, null, null, null, null, this);
        if (outcome == gx1.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new xq8(outcome);
    }
}
