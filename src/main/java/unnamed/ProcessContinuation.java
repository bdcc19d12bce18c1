/*
 * Continuation for a suspending SuspendTask call. It stores the resumed result and re-enters
 * runSuspending with itself.
 */
package unnamed;

public final class ProcessContinuation extends Continuation3 {
    public SuspendTask previousOwner;
    public Object result;
    public int label;
    public final SuspendTask owner;

    public ProcessContinuation(SuspendTask owner, Continuation3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return SuspendTask.runSuspending(this.owner, this);
    }
}
