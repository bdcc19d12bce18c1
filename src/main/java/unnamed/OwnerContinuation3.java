/*
 * Keeps the state of a suspended dao.load call; invokeSuspend calls load again and wraps its
 * outcome.
 */
package unnamed;

public final class OwnerContinuation3 extends iv1 {
    public final LocalDao dao;
    public Object value;
    public int result;

    public OwnerContinuation3(LocalDao dao, iv1 continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The highest bit of result is set before load runs again with this object.
        this.result |= Integer.MIN_VALUE;
        Object outcome = this.dao.load(null, false, null, null, this);
        // COROUTINE_SUSPENDED is returned unchanged; any other outcome is wrapped in a new xq8.
        return outcome == gx1.COROUTINE_SUSPENDED ? outcome : new xq8(outcome);
    }
}
