/*
 * Continuation that re-enters the delegate's suspending execute when resumed, storing the resumed
 * result and flagging the resume before the call.
 */
package unnamed;

public final class SuspendResultWrapper extends Continuation3 {
   public Object result;
   public int resultState;
   public final CoroutineOwner delegate;

   public SuspendResultWrapper(CoroutineOwner delegate, Continuation3 completion) {
      super(completion);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the state machine as resumed
      this.resultState |= -2147483648;
      Object outcome = this.delegate.execute(null, null, null, null, this);
      // A suspension marker is passed through unchanged; any other outcome is wrapped in a Result.
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }

      return new Result(outcome);
   }
}
