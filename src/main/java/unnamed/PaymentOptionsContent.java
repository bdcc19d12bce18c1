/*
 * Builds the nested content of the payment options screen as three composable bodies chosen by
 * kind. Kind 2, or any other value, passes a kind 1 body to zz9.a. Kind 1 turns the view model's z
 * flow into a sheet state and starts an effect that pairs the activity with that sheet state. It
 * then passes a kind 0 body and a cancel callback to zp4.e. Kind 0 draws ab4.l with the view
 * model. Each child body is wrapped by eka.N with a fixed key before it is handed down.
 */
package unnamed;

import com.stripe.android.paymentsheet.PaymentOptionsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentOptionsContent implements p64 {
   public final int kind;
   public final PaymentOptionsActivity activity;

   public PaymentOptionsContent(PaymentOptionsActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      gma unit = gma.a;
      PaymentOptionsActivity activity = this.activity;
      switch (kind) {
         case 0: {
            vk1 composer = (vk1) p1;
            // When the low two bits of p2 equal 2, for example p2 = 6, and composer.z() is true,
            // the body is skipped through composer.Q() and nothing is drawn.
            if ((((Number) p2).intValue() & 3) == 2 && composer.z()) {
               composer.Q();
            } else {
               ab4.l(activity.q(), composer, 0);
            }
            return unit;
         }
         case 1: {
            vk1 composer = (vk1) p1;
            if ((((Number) p2).intValue() & 3) == 2 && composer.z()) {
               composer.Q();
            } else {
               tp6 visible = jv1.m(activity.q().z, composer, 0);
               // Each W and p(false) pair brackets one cached slot. K() reads the stored value,
               // which is rebuilt and saved with h0 when an input reports a change or the slot
               // still holds the nk1.a marker. The value is reused across calls until visible,
               // activity, sheetState or viewModel changes.
               composer.W(1788268271);
               boolean invalid = composer.f(visible);
               Object value = composer.K();
               ua9 empty = nk1.a;
               if (invalid || value == empty) {
                  value = new qz3(visible, 3);
                  composer.h0(value);
               }
               Function1 toggleable = (Function1) value;
               composer.p(false);
               lw9 sheetState = lz4.f0(toggleable, composer, 1);
               composer.W(1788270998);
               // The single | makes both h calls run, so both inputs are always checked.
               boolean handlerInvalid = composer.h(activity) | composer.h(sheetState);
               Object handlerValue = composer.K();
               if (handlerInvalid || handlerValue == empty) {
                  handlerValue = new tw3(activity, sheetState, null, 25);
                  composer.h0(handlerValue);
               }
               p64 handler = (p64) handlerValue;
               composer.p(false);
               dv.j(composer, handler, unit);
               ql7 viewModel = activity.q();
               composer.W(1788285685);
               boolean cancelInvalid = composer.h(viewModel);
               Object cancelValue = composer.K();
               if (cancelInvalid || cancelValue == empty) {
                  kw5 onUserCancel = new kw5(0, viewModel, ql7.class, "onUserCancel", "onUserCancel()V", 0, 14);
                  composer.h0(onUserCancel);
                  cancelValue = onUserCancel;
               }
               ga5 onCancel = (ga5) cancelValue;
               composer.p(false);
               zp4.e(sheetState, null, 0.0F, (Function0) onCancel, eka.N(-1016729028, new PaymentOptionsContent(activity, 0), composer), composer, 24584, 6);
            }
            return unit;
         }
         default: {
            vk1 composer = (vk1) p1;
            if ((((Number) p2).intValue() & 3) == 2 && composer.z()) {
               composer.Q();
            } else {
               zz9.a(null, null, null, null, null, null, null, eka.N(-1453511964, new PaymentOptionsContent(activity, 1), composer), composer,
                     12582912, 127);
            }
            return unit;
         }
      }
   }
}
