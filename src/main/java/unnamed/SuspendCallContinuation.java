/*
 * Continuation that stores the value it is resumed with in result, sets the top bit of label while
 * keeping its lower bits, and then re-enters owner.call with itself.
 */
package unnamed;

public final class SuspendCallContinuation extends Continuation3 {
  public int label;
  public final CallOwner owner;
  public PendingState pending;
  public Object result;

  public SuspendCallContinuation(CallOwner owner, Continuation2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label = this.label | Integer.MIN_VALUE;
    return owner.call(null, this);
  }
}
