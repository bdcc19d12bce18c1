/*
 * b turns a method call into a suspending one. It obtains a retrofit2 Call from responseConverter
 * and takes the last argument as the continuation, wrapping it in an mw0. It registers dg5 on that
 * wrapper, passes eg5 to call.G, and returns cont.r(). A thrown exception goes to gp4.Z with the
 * continuation, and COROUTINE_SUSPENDED is returned.
 */
package unnamed;

import okhttp3.Call;

public final class SuspendCallAdapter extends cl4 {
   public final zs0 responseConverter;

   public SuspendCallAdapter(ap8 requestFactory, Call.Factory callFactory, ov1 converter, zs0 responseConverter) {
      super(requestFactory, callFactory, converter);
      this.responseConverter = responseConverter;
   }

   @Override
   public final Object b(d27 method, Object[] args) {
      retrofit2.Call call = (retrofit2.Call) this.responseConverter.b(method);
      hv1 continuation = (hv1) args[args.length - 1];
      try {
         mw0 cont = new mw0(1, rf8.y(continuation));
         cont.s();
         cont.u(new dg5(call, 2));
         call.G(new eg5(cont, 1));
         return cont.r();
      } catch (Exception e) {
         gp4.Z(e, continuation);
         return gx1.COROUTINE_SUSPENDED;
      }
   }
}
