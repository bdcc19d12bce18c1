/*
 * A four-argument callback whose kind, fixed at construction, picks one of six unrelated
 * computations on the captured target. They are: resolving a Typeface through a font loader,
 * binding stored arguments to an SQLite query and opening a cursor, and building a list-state
 * value. The rest assemble the checkout state with optional googlePay settings, choose a primary
 * button model, and combine four flags into one enabled result. Each branch casts the target and
 * all four arguments to its own types, so pairing a kind with other types fails with
 * ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;

import com.welsaza.android.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class MultiStepLambda implements s64 {
   public final int kind;
   public final Object target;

   public MultiStepLambda(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object f(Object first, Object second, Object third, Object fourth) {
      int kind = this.kind;
      // emptyList is the shared empty fallback for lists and results in branches 2 and 3. result
      // starts null, so any path that never assigns it returns null.
      a93 emptyList = a93.a;
      Object fallback = emptyList;
      Object result = null;
      boolean alwaysEnabled = true;
      Object lambdaTarget = this.target;
      switch (kind) {
         case 0: {
            cl owner = (cl) lambdaTarget;
            yx3 source = (yx3) first;
            bz3 weight = (bz3) second;
            xy3 style = (xy3) third;
            yy3 variation = (yy3) fourth;
            xx3 loader = owner.e;
            int styleValue = style.a;
            int variationValue = variation.a;
            bka loaded = ((zx3) loader).b(source, weight, styleValue, variationValue);
            Typeface typeface;
            // An aka result already carries the typeface in its a field. Any other result is
            // pushed as a new head node onto owner.u, and the typeface is read from that node's d
            // field.
            if (!(loaded instanceof aka)) {
               // remember the pending load in front of the previous ones
               il6 pending = owner.u;
               Object value = (owner.u = new il6(loaded, pending)).d;
               typeface = (Typeface) value;
            } else {
               Object value = ((aka) loaded).a;
               typeface = (Typeface) value;
            }
            return typeface;
         }
         case 1: {
            e48 owner = (e48) lambdaTarget;
            SQLiteDatabase database = (SQLiteDatabase) first;
            SQLiteCursorDriver driver = (SQLiteCursorDriver) second;
            String editTable = (String) third;
            SQLiteQuery query = (SQLiteQuery) fourth;
            z1a binder = new q54(Objects.requireNonNull(query));
            a2a source = (a2a) owner.a_2;
            // source.d holds one type code per slot. The loop runs from 1 to length - 1, so slot 0
            // is never bound and each slot index is used directly as the bind index.
            int length = source.d.length;
            // bind every argument according to its stored type
            for (int i = 1; i < length; i++) {
               // Codes 1 to 4 read their value from e, f, r or s at the same index, and code 2
               // passes the value before the index. Code 5 binds with the index alone, and any
               // other code leaves that slot unbound.
               int type = source.d[i];
               if (type != 1) {
                  if (type != 2) {
                     if (type != 3) {
                        if (type != 4) {
                           if (type == 5) {
                              binder.m(i);
                           }
                        } else {
                           byte[] blob = source.s[i];
                           binder.j(i, blob);
                        }
                     } else {
                        String text = source.r[i];
                        binder.s(i, text);
                     }
                  } else {
                     binder.s0(source.f[i], i);
                  }
               } else {
                  binder.i(i, source.e[i]);
               }
            }
            // The database argument is not used. The cursor is built from the driver, edit table
            // and query, and the requireNonNull above has already failed fast on a null query.
            return new SQLiteCursor(driver, editTable, query);
         }
         case 2: {
            ml7 config = (ml7) lambdaTarget;
            v62 data = (v62) first;
            Boolean available = (Boolean) second;
            boolean editing = (Boolean) third;
            z32 options = (z32) fourth;
            // Without data the empty list is used and no word is passed. The word also needs
            // options present with options.d set.
            List items = data != null ? data.a : emptyList;
            String word = options != null && options.d && data != null ? data.b : null;
            boolean allowed = config.f;
            // config.f gates both flags, so with editing and available true but config.f false,
            // qc2.w receives false and false. A null available skips the call, and the shared
            // empty fallback is returned instead of null.
            if (available != null) {
               result = qc2.w(items, editing && allowed, available && allowed, config.e, (Boolean) config.g.invoke(), word);
            }
            return result != null ? result : fallback;
         }
         case 3: {
            ls7 viewModel = (ls7) lambdaTarget;
            yp7 arguments = viewModel.L;
            Boolean processing = (Boolean) first;
            String error = (String) second;
            boolean editing = (Boolean) third;
            xi7 selection = (xi7) fourth;
            // A null selection gives flowController false and an empty method list.
            boolean flowController = selection != null && selection.B;
            List methods;
            if (selection != null) {
               methods = selection.s();
            } else {
               methods = null;
            }
            List paymentMethods = methods == null ? emptyList : methods;
            vn7 configuration = arguments.b;
            eo7 googlePay = configuration.c;
            mn7 billing = configuration.u;
            ld4 googlePayState;
            // googlePayState stays null when there is no googlePay config. It is also null when
            // that config's currency c is null while the current selection's a is an ac9. That
            // case also reports the message through viewModel.N before leaving the labeled block.
            googlePayBlock: {
               if (googlePay != null) {
                  if (googlePay.c == null) {
                     xi7 current = (xi7) viewModel.u.getValue();
                     if ((current != null ? current.a : null) instanceof ac9) {
                        viewModel.N.g("GooglePayConfiguration.currencyCode is required in order to use Google Pay when processing a Setup Intent");
                        googlePayState = null;
                        break googlePayBlock;
                     }
                  }
                  do7 environment = googlePay.a;
                  hc4 googlePayEnvironment;
                  // Only mapped case 1 gives Production, and every other environment falls back to
                  // Test.
                  switch (gs7.$SwitchMap$unnamed$do7[environment.ordinal()]) {
                     case 1:
                        googlePayEnvironment = hc4.Production;
                        break;
                     default:
                        googlePayEnvironment = hc4.Test;
                        break;
                  }
                  String code = googlePay.b;
                  String merchantLabel = viewModel.a.a;
                  boolean isEnabled = billing.b();
                  kd4 addressCollection = billing.g();
                  eo7 currentGooglePay = configuration.c;
                  List allowedNetworks;
                  // configuration.c is the same non-null googlePay config here, so only a null r
                  // list selects the empty fallback.
                  if (currentGooglePay == null || (allowedNetworks = currentGooglePay.r) == null) {
                     allowedNetworks = emptyList;
                  }
                  googlePayState = new ld4(googlePayEnvironment, code, merchantLabel, isEnabled, addressCollection, allowedNetworks);
               } else {
                  googlePayState = null;
               }
            }
            eo7 buttonConfig = arguments.b.c;
            co7 buttonType;
            if (buttonConfig != null) {
               buttonType = buttonConfig.f;
            } else {
               buttonType = null;
            }
            dc4 buttonLabel;
            // A missing button type maps to -1 and shares the Pay label with mapped case 8. An
            // unmapped ordinal calls cp4.i() and returns result, which is still null at that
            // point.
            switch (buttonType == null ? -1 : zd4.$SwitchMap$unnamed$co7[buttonType.ordinal()]) {
               case -1:
               case 8:
                  buttonLabel = dc4.Pay;
                  break;
               case 1:
                  buttonLabel = dc4.Buy;
                  break;
               case 2:
                  buttonLabel = dc4.Book;
                  break;
               case 3:
                  buttonLabel = dc4.Checkout;
                  break;
               case 4:
                  buttonLabel = dc4.Donate;
                  break;
               case 5:
                  buttonLabel = dc4.Order;
                  break;
               case 6:
                  buttonLabel = dc4.Subscribe;
                  break;
               case 7:
                  buttonLabel = dc4.Plain;
                  break;
               default:
                  cp4.i();
                  return result;
            }
            // The two kw5 objects are bound to the view model's checkoutWithGooglePay and
            // checkoutWithLink methods and are handed to xn9.c as actions.
            kw5 googlePayAction = new kw5(0, viewModel, ls7.class, "checkoutWithGooglePay", "checkoutWithGooglePay()V", 0, 19);
            kw5 linkAction = new kw5(0, viewModel, ls7.class, "checkoutWithLink", "checkoutWithLink()V", 0, 20);
            // result briefly holds the selection's a so that the call below can pass whether it is
            // an ac9. Without a selection that flag is false.
            if (selection != null) {
               result = selection.a;
            }
            result = xn9.c(processing, error, flowController, buttonLabel, editing, paymentMethods, googlePayState, googlePayAction, linkAction, result instanceof ac9, sza.f, null, false,
                  14336);
            return result;
         }
         case 4: {
            il6 holder = (il6) lambdaTarget;
            mr7 sheetState = (mr7) first;
            boolean enabled = (Boolean) second;
            wm7 uiState = (wm7) third;
            k58 buttonModel = (k58) fourth;
            boolean clickable;
            // The button is clickable only for lr7, zq7 or ar7 sheet states, and only when enabled
            // is true.
            if (!(sheetState instanceof lr7) && !(sheetState instanceof zq7) && !(sheetState instanceof ar7) || !enabled) {
               clickable = false;
            } else {
               clickable = true;
            }
            // A supplied button model is returned unchanged. Otherwise one is built whose label is
            // the override text t from holder.b, or the continue-button string resource when t is
            // null.
            if (buttonModel == null) {
               String overrideText = ((vn7) holder.b).t;
               sp8 label = overrideText != null ? gp4.J(overrideText) : gp4.I(R.string.stripe_continue_button_label);
               Function0 callback = (Function0) holder.c;
               boolean lockVisible = enabled && uiState != null;
               o68 clickAction = new o68(clickable, holder, 0);
               k58 newButtonModel = new k58(label, clickable, callback, clickAction, lockVisible, false);
               // shown needs a non-null uiState with a() true and sheetState.o() true. The built
               // model is returned only when sheetState.d() or shown holds, otherwise the result
               // is null.
               boolean shown = uiState == null || !uiState.a() || !sheetState.o() ? false : alwaysEnabled;
               if (sheetState.d() || shown) {
                  result = newButtonModel;
               }
            } else {
               result = buttonModel;
            }
            return result;
         }
         default: {
            jla owner = (jla) lambdaTarget;
            boolean ready = (Boolean) first;
            boolean valid = (Boolean) second;
            boolean collectedComplete = (Boolean) third;
            boolean addressComplete = (Boolean) fourth;
            ila settings = owner.a;
            mn7 billing = owner.f;
            // When settings.a is false, valid is narrowed to ready && valid. When settings.a is
            // true, ready is ignored.
            if (!settings.a) {
               if (ready && valid) {
                  valid = true;
               } else {
                  valid = false;
               }
            }
            // satisfied is 0 if the collected data is incomplete while billing.b is Always, or if
            // the address is incomplete while billing.d is Full. Example: valid true,
            // collectedComplete false and billing.b Always gives false.
            int satisfied = !collectedComplete && billing.b == ln7.Always || !addressComplete && billing.d == kn7.Full ? 0 : 1;
            return !valid || satisfied == 0 ? false : alwaysEnabled;
         }
      }
   }
}
