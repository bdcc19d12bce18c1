/*
 * Carries ChangeTracker.track across suspensions: tag, keys, state, index and count keep its
 * locals, label its resume point, and result the resumed value.
 */
package unnamed;

public final class ChangeTrackerContinuation extends Continuation3 {
    public Object result;
    public int label;
    public final ChangeTracker owner;
    public String tag;
    public String[] keys;
    public ContinuationState state;
    public int index;
    public int count;

    public ChangeTrackerContinuation(ChangeTracker changeTracker, Continuation3 continuation3) {
        super(continuation3);
        this.owner = changeTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resume, so track continues with this object instead of
        // wrapping it anew.
        this.label |= 0x80000000;
        return ChangeTracker.track(this.owner, null, 0, this);
    }
}
