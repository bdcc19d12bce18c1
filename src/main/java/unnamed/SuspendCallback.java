/*
 * Continuation for BookingState.awaitResult: on resume it stores the result, sets the top bit of
 * label and calls awaitResult again with itself.
 */
package unnamed;

public final class SuspendCallback extends Continuation3 {
   public Object result;
   public BookingState owner;
   public final BookingState outer;
   public int label;

   public SuspendCallback(BookingState outer, Continuation3 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      return BookingState.awaitResult(this.outer, this);
   }
}
