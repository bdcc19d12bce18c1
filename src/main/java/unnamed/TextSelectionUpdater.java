/*
 * A one-argument function that writes a c79 entry under key d79.a into the k79 it receives. The
 * entry uses the current position from positionProvider.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TextSelectionUpdater extends wg5 implements Function1 {
   public final w17 positionProvider;
   public final boolean startHandle;
   public final boolean primary;

   public TextSelectionUpdater(w17 positionProvider, boolean startHandle, boolean primary) {
      super(1);
      this.positionProvider = positionProvider;
      this.startHandle = startHandle;
      this.primary = primary;
   }

   @Override
   public final Object invoke(Object p1) {
      k79 semantics = (k79) p1;
      long position = this.positionProvider.a();
      // The position is read afresh on each call. startHandle picks SelectionStart or
      // SelectionEnd, and primary gives 1, otherwise 3.
      semantics.e(d79.a, new c79(startHandle ? gh4.SelectionStart : gh4.SelectionEnd, position, primary ? 1 : 3, jv1.B(position)));
      return gma.a;
   }
}
