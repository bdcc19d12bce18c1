/*
 * Continuation for ChannelHandler.handle. On resumption it records the result, sets the top bit of
 * resultState, reruns handle with itself, and always reports COROUTINE_SUSPENDED.
 */
package unnamed;

public final class HandleContinuation extends Continuation3 {
    public Object result;
    public int resultState;
    public final ChannelHandler owner;

    public HandleContinuation(ChannelHandler owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= 0x80000000;
        this.owner.handle(null, this);
        return CoroutineMarker.COROUTINE_SUSPENDED;
    }
}
