/*
 * Continuation for BookingState.execute: each resume stores the result, flags label as resumed and
 * calls execute again with this object, which carries label, savedState and result between calls.
 */
package unnamed;

public final class StateMachineContinuation extends Continuation3 {
    public final BookingState owner;

    public int label;
    public BookingState savedState;
    public Object result;

    public StateMachineContinuation(BookingState bookingState, Continuation3 completion) {
        super(completion);
        this.owner = bookingState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
