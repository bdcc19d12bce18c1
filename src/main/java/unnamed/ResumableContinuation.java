/*
 * When resumed, clears its stored continuation and keeps the given result in the result field.
 */
package unnamed;

public final class ResumableContinuation implements hv1 {

    public JsonValueReader reader;
    public hv1 continuation;
    public Object result;

    public final uw1 getContext() {
        return t83.a;
    }

    public final void resumeWith(Object result) {
        this.continuation = null;
        this.result = result;
    }
}
