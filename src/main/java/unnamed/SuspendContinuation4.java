/*
 * Continuation for the owner's suspending process call. On resume, invokeSuspend stores the
 * incoming value, sets the sign bit of flags and calls process again with this continuation, which
 * carries label and state for the owner to use.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendContinuation4 extends Continuation3 {
    public int label;
    public final SuspendOwner owner;
    public Object pendingValue;
    public int flags;
    public Object result;
    public Serializable state;

    public SuspendContinuation4(SuspendOwner owner, Continuation3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        flags |= Integer.MIN_VALUE;
        return this.owner.process(null, null, this);
    }
}
