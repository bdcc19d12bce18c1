/*
 * Continuation that stores the resumed value and re-enters owner.process with itself. The
 * suspension marker passes through unchanged, and any other outcome is wrapped in a Result.
 */
package unnamed;

public final class CoroutineStateMachine extends Continuation3 {
   public int label;
   public Object result;
   public final StateOwner owner;

   public CoroutineStateMachine(StateOwner owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its lower bits.
      label |= -2147483648;
      Object outcome = owner.process(null, null, null, this);
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
   }
}
