/*
 * Carries state for ExtendPaymentCallback.readObjectMembers across resumptions, with map, key,
 * iterator and label holding its progress. Each resume stores the result, sets the sign bit of
 * label (so 2 becomes 0x80000002) and calls readObjectMembers again with owner, null and this
 * object.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuspendingCallState extends Continuation3 {
    public ResumableContinuation ownerState;
    public Object result;
    public int label;
    public LinkedHashMap map;
    public String key;
    public ExtendPaymentCallback iterator;
    public final ExtendPaymentCallback owner;

    public SuspendingCallState(ExtendPaymentCallback owner, Continuation4 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ExtendPaymentCallback.readObjectMembers(this.owner, null, this);
    }
}
