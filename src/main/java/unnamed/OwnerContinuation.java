/*
 * Continuation frame for a suspending OwnerHelper routine, keeping its owner, saved state, last
 * result and label bits.
 */
package unnamed;

public final class OwnerContinuation extends Continuation3 {
    public OwnerHelper cache;
    public final OwnerHelper owner;
    public Object state;
    public Object suspendResult;
    public int labelBits;

    public OwnerContinuation(OwnerHelper ownerHelper, Continuation3 continuation) {
        super(continuation);
        this.owner = ownerHelper;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object object) {
        this.suspendResult = object;
        // The top bit is set before re-entering resumeOwner, which receives this same frame.
        this.labelBits |= 0x80000000;
        return OwnerHelper.resumeOwner(this.owner, this);
    }
}
