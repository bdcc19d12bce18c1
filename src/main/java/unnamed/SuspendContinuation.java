/*
 * Continuation that stores the resumed result and calls the owner's execute method again, passing
 * itself. Its fields hold the suspended state between resumptions.
 */
package unnamed;

public final class SuspendContinuation extends Continuation3 {
    public LinkInlineSignupOption collectorState;
    public SuspendOwner flowState;
    public EmitterState emitterState;
    public Object result;
    public final SuspendOwner owner;
    public StateHolder stateHolder;
    public int suspendIndex;
    public SharedState sharedState;

    public SuspendContinuation(SuspendOwner suspendOwner, Continuation3 continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspend function is being resumed.
        this.suspendIndex |= Integer.MIN_VALUE;
        // Passes itself so that execute can restore the state saved in these fields.
        return this.owner.execute(null, null, this);
    }
}
