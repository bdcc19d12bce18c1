/*
 * Runs the callback with the scope, then calls scope.proceed() to continue handling; detaching
 * does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionHandler2 extends NodeBase implements ContentHandler {
   public Function1 callback;

   @Override
   public final void handle(HandlerScope scope) {
      this.callback.invoke(scope);
      scope.proceed();
   }

   @Override
   public final void onDetach() {
   }
}
