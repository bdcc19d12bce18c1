/*
 * A two-argument function whose behaviour is fixed by the constructor used. The one-argument
 * constructor makes one that maps a list of sh7 items to a new list, converting each through a61.V
 * with the state's f and e values and the query string. The two-argument constructor makes one
 * that calls k82.c with the state and the composer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListTransformFunction implements p64 {
   public final int kind;
   public final fha state;

   public ListTransformFunction(fha state) {
      this.kind = 0;
      this.state = state;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      fha lambdaTarget = this.state;
      switch (kind) {
         case 0: {
            Iterable paymentMethods = (List) p1;
            String query = (String) p2;
            // The new list is presized from zd1.g0(paymentMethods, 10) and keeps the input order,
            // one output per item.
            ArrayList destination = new ArrayList<>(zd1.g0(paymentMethods, 10));
            for (sh7 item : (Iterable<sh7>) paymentMethods) {
               destination.add(a61.V(item, (Function1) lambdaTarget.f, (xi7) lambdaTarget.e, query));
            }
            return destination;
         }
         default: {
            vk1 composer = (vk1) p1;
            k82.c(lambdaTarget, composer, g5b.U(1));
            return gma.a;
         }
      }
   }

   public ListTransformFunction(fha state, int kind) {
      this.kind = 1;
      this.state = state;
   }
}
