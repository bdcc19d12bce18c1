/*
 * Continuation object for FlowLauncher.launch. On resumption it stores the result, sets the top
 * bit of resultState, and calls launch again with null arguments and itself, returning whatever
 * launch returns.
 */
package unnamed;

import android.os.Parcelable;

public final class FlowContinuation extends Continuation3 {
    public Object firstArg;
    public Object secondArg;
    public Parcelable parcelState;
    public FlowState flowState;
    public ResultCollector collector;
    public Object result;
    public int resultState;
    public final FlowLauncher owner;

    public FlowContinuation(FlowLauncher owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= 0x80000000;
        return this.owner.launch(null, null, null, null, this);
    }
}
