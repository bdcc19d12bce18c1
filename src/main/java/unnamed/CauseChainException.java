/*
 * A runtime exception whose message is always one fixed heading line for a chain of causes.
 */
package unnamed;

public final class CauseChainException extends RuntimeException {
   private static final long serialVersionUID = 3875212506787802066L;

   @Override
   public final String getMessage() {
      return "Chain of Causes for CompositeException In Order Received =>";
   }
}
