/*
 * Routes a result given to an ActivityResultHandler to one of thirteen behaviours, chosen by the
 * kind fixed at construction: cases 0 to 11, plus a default for any other value. Each branch casts
 * target and output to the types it expects, so a kind paired with the wrong target or result type
 * fails with a ClassCastException. Several branches turn a platform result (a Google Pay task
 * result, an Instant Debits result or a Stripe result) into a callback value or a view model
 * emission, logging analytics on failure. Any throwable raised inside is rethrown unchanged.
 */
package unnamed;

import android.os.Build;
import android.os.PowerManager;
import android.view.Window;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.contract.ApiTaskResult;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment;
import com.welsaza.android.util.BluetoothUtils;
import com.stripe.android.core.exception.StripeException;
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ResultDispatcher implements ActivityResultHandler {
   /**
    * Selects the branch in onResult; values outside 0 to 11 fall to the default branch.
    */
   public final int kind;
   /**
    * Receiver of the result; the type it must have depends on kind.
    */
   public final Object target;

   public ResultDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so checked exceptions pass through unwrapped. The
      // RuntimeException return type lets callers write throw rethrow(...), so the compiler treats
      // that path as ending.
      throw (T) thrown;
   }

   @Override
   public final void onResult(Object output) {
      try {
         int kind = this.kind;
         // These locals are shared by several branches: the two event kinds and the empty message
         // by cases 6 and 7, and the null failure result by case 4.
         PaymentEventKind missingIntentData = PaymentEventKind.GOOGLE_PAY_MISSING_INTENT_DATA;
         CallbackKind googlePayFailed = CallbackKind.GOOGLE_PAY_FAILED;
         String emptyMessage = "";
         FailureResult noFailureResult = null;
         Object target = this.target;
         switch (kind) {
         // The target holds a function as its value, and the raw output is passed straight to it.
         case 0: {
            ((Function1) ((ValueState) target).getValue()).invoke(output);
            return;
         }
         case 1:
            BluetoothUtils.onEnableBluetoothActivityResult((androidx.fragment.app.n) target, (ActivityResultData) output);
            return;
         // Only an app already exempt from battery optimizations goes on to refresh the
         // missing-permission state. Otherwise the battery optimization dialog is shown instead.
         case 2: {
            CarLocatorPreferenceFragment fragment = (CarLocatorPreferenceFragment) target;
            ((ActivityResultData) output).getClass();
            if (!fragment.requireContext().getApplicationContext().getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(fragment.requireContext().getPackageName())) {
               fragment.showBatteryOptimizationDialog();
               return;
            }

            fragment.refreshMissingPermissionsState();
            return;
         }
         // Maps the Instant Debits result to the value the callback expects: a cancellation, an
         // authorized result with the payment details, or a FailedResult.
         case 3: {
            SpotInfoSuccessReference callback = (SpotInfoSuccessReference) target;
            InstantDebitsResult debitsResult = (InstantDebitsResult) output;
            debitsResult.getClass();
            Object mapped;
            if (debitsResult instanceof InstantDebitsCancelled) {
               mapped = InstantDebitsCancelledValue.INSTANCE;
            } else if (debitsResult instanceof InstantDebitsSuccess) {
               InstantDebitsPayload payload = ((InstantDebitsSuccess) debitsResult).payload;
               InstantDebitsData data = payload.data;
               // A success without data becomes a failure carrying an IllegalArgumentException, so
               // the callback never gets an authorized result with its fields missing.
               if (data == null) {
                  IllegalArgumentException error = new IllegalArgumentException("instant debits data cannot be null");
                  mapped = new FailedResult(error);
               } else {
                  PaymentDocument document = payload.document;
                  PaymentMethodModel paymentMethod = data.paymentMethod;
                  String last4 = data.last4;
                  String bankName = data.bankName;
                  boolean eligibleForIncentive = data.eligibleForIncentive;
                  mapped = new InstantDebitsAuthorized(document, paymentMethod, last4, bankName, eligibleForIncentive);
               }
            } else {
               // An unrecognised result type is logged, and the callback is not invoked.
               if (!(debitsResult instanceof InstantDebitsFailure)) {
                  ErrorUtils.logUnexpected();
                  return;
               }

               Throwable error = ((InstantDebitsFailure) debitsResult).error;
               mapped = new FailedResult(error);
            }

            callback.invoke(mapped);
            return;
         }
         // Callbacks are held through weak references keyed by event id. A cleared reference or a
         // missing entry means no callback runs, but the entry is still removed below.
         case 4: {
            CallbackRegistry registry = (CallbackRegistry) target;
            ResultEvent event = (ResultEvent) output;
            event.getClass();
            LinkedHashMap callbacks = registry.callbacks;
            Reference reference = (WeakReference) callbacks.get(event.getId());
            if (reference != null) {
               CallbackHolder holder = (CallbackHolder) reference.get();
               if (holder != null) {
                  ResultWrapper wrapper;
                  if (event instanceof SuccessEvent) {
                     EventPayload payload = ((SuccessEvent) event).payload;
                     wrapper = new SuccessWrapper(payload);
                  } else {
                     if (!(event instanceof FailureEvent)) {
                        ErrorUtils.logUnexpected();
                        return;
                     }

                     EventPayload payload = ((FailureEvent) event).payload;
                     wrapper = new FailureWrapper(payload);
                  }

                  EventPayload wrappedPayload = wrapper.getPayload();
                  Map map;
                  if (wrappedPayload != null) {
                     map = MapConverter.getMap(wrappedPayload);
                  } else {
                     map = null;
                  }

                  Object callbackResult;
                  if (wrapper instanceof SuccessWrapper) {
                     callbackResult = new SuccessResult(map);
                  } else {
                     if (!(wrapper instanceof FailureWrapper)) {
                        ErrorUtils.logUnexpected();
                        return;
                     }

                     // A failure whose payload gives no map produces no result, so the callback is
                     // skipped. A success always calls back, even with a null map.
                     callbackResult = map != null ? new FailureResult(map) : noFailureResult;
                  }

                  if (callbackResult != null) {
                     CallbackWrapper callback = holder.callback;
                     if (callback != null) {
                        callback.invoke(callbackResult);
                     }
                  }
               }
            }

            // After removal, a repeat event with the same id finds no callback. The early returns
            // for unrecognised event or wrapper types leave the entry in place.
            callbacks.remove(event.getId());
            return;
         }
         case 5: {
            ClickHolder holder = (ClickHolder) target;
            ClickEvent clickEvent = (ClickEvent) output;
            clickEvent.getClass();
            holder.callback.invoke(clickEvent);
            return;
         }
         // Google Pay launcher result: status 0 is handled as success, 16 as cancellation, and any
         // other code as failure.
         case 6: {
            GooglePayLauncherActivity activity = (GooglePayLauncherActivity) target;
            DateFormatLazy reporterLazy = activity.c;
            ApiTaskResult taskResult = (ApiTaskResult) output;
            int ignored = GooglePayLauncherActivity.e;
            taskResult.getClass();
            int statusCode = taskResult.getStatus().getStatusCode();
            if (statusCode != 0) {
               if (statusCode != 16) {
                  Status status = taskResult.getStatus();
                  status.getClass();
                  String statusMessage = status.getStatusMessage();
                  // A null status message becomes an empty string, so the analytics event always
                  // gets a string.
                  String message = statusMessage == null ? "" : statusMessage;
                  String code = String.valueOf(status.getStatusCode());
                  Analytics.logEvent((Logger3) reporterLazy.getValue(), googlePayFailed, null,
                        JsonMaps.mapOf(new Pair2("status_message", message), new Pair2("status_code", code)), 2);
                  LauncherViewModel viewModel = activity.r();
                  int failedCode = status.getStatusCode();
                  String failedMessage = status.getStatusMessage();
                  // For example, code 8 with the message internal yields "Google Pay failed with
                  // error 8: internal".
                  String errorText = "Google Pay failed with error " + failedCode + ": "
                        + (failedMessage != null ? failedMessage : emptyMessage);
                  RuntimeException error = new RuntimeException(errorText);
                  PaymentFailure failure = new PaymentFailure(error);
                  viewModel.resultFlow.emit(failure);
               } else {
                  LauncherViewModel viewModel = activity.r();
                  PaymentCancelled cancelled = PaymentCancelled.INSTANCE;
                  viewModel.resultFlow.emit(cancelled);
               }
            } else {
               PaymentData paymentData = (PaymentData) taskResult.getResult();
               if (paymentData != null) {
                  String json = paymentData.toJson();
                  ParsedPaymentSource source = UtilsKtUtilsKt.parseSource(new JSONObject(json), null);
                  Integer statusBarColor;
                  Window window;
                  // The status bar color is captured only on API level 34 and below, and only when
                  // a window exists; otherwise null is passed on.
                  if (Build.VERSION.SDK_INT <= 34 && (window = activity.getWindow()) != null) {
                     statusBarColor = window.getStatusBarColor();
                  } else {
                     statusBarColor = null;
                  }

                  StatusBarConfig statusBarConfig = new StatusBarConfig(activity, statusBarColor);
                  LauncherViewModel viewModel = activity.r();
                  // The parsed payment is processed in a coroutine on the view model's scope and
                  // dispatcher, so this handler returns before that work completes.
                  BuildersKtUtilsKt.launch$default(ChangedFlags.scopeOf(viewModel), viewModel.dispatcher, null,
                        new UpdateRequest(viewModel, source, statusBarConfig, null, 7), 2);
               } else {
                  // A success status that carries no PaymentData is logged as missing intent data
                  // and then emitted as a failure.
                  Analytics.logEvent((Logger3) reporterLazy.getValue(), missingIntentData, null, null, 6);
                  LauncherViewModel viewModel = activity.r();
                  RuntimeException error = new RuntimeException("Google Pay missing result data.");
                  PaymentFailure failure = new PaymentFailure(error);
                  viewModel.resultFlow.emit(failure);
               }
            }

            return;
         }
         // Status handling matches case 6, but results go to the helper's availability state as
         // typed error results.
         case 7: {
            GooglePayPaymentMethodLauncherActivity activity = (GooglePayPaymentMethodLauncherActivity) target;
            DateFormatLazy reporterLazy = activity.c;
            ApiTaskResult taskResult = (ApiTaskResult) output;
            int ignored = GooglePayPaymentMethodLauncherActivity.e;
            taskResult.getClass();
            int statusCode = taskResult.getStatus().getStatusCode();
            if (statusCode != 0) {
               if (statusCode != 16) {
                  Status status = taskResult.getStatus();
                  status.getClass();
                  String statusMessage = status.getStatusMessage();
                  String message = statusMessage == null ? "" : statusMessage;
                  String code = String.valueOf(status.getStatusCode());
                  Analytics.logEvent((Logger3) reporterLazy.getValue(), googlePayFailed, null,
                        JsonMaps.mapOf(new Pair2("status_message", message), new Pair2("status_code", code)), 2);
                  // Codes outside this fixed list also log an unexpected-status event, on top of
                  // the failure event above.
                  if (!CollectionUtils.asList(new Integer[]{8, 10, 17, 20, 405, 409, 412}).contains(status.getStatusCode())) {
                     Logger3 reporter = (Logger3) reporterLazy.getValue();
                     Map statusCodeMap = Collections.singletonMap("status_code", code);
                     statusCodeMap.getClass();
                     Analytics.logEvent(reporter, PaymentEventKind.GOOGLE_PAY_UNEXPECTED_STATUS_CODE, null, statusCodeMap, 2);
                  }

                  GooglePayHelper helper = activity.r();
                  int failedCode = status.getStatusCode();
                  String failedMessage = status.getStatusMessage();
                  String errorText = "Google Pay failed with error " + failedCode + ": "
                        + (failedMessage != null ? failedMessage : emptyMessage);
                  RuntimeException error = new RuntimeException(errorText);
                  int errorCode = status.getStatusCode();
                  // Error type mapping: code 7 gives 3, code 10 gives 2, and any other code gives
                  // 1. For example, code 7 is also outside the list above, so it logs both events
                  // and emits type 3.
                  int errorType = errorCode != 7 ? errorCode != 10 ? 1 : 2 : 3;
                  PaymentErrorResult errorResult = new PaymentErrorResult(errorType, error);
                  ResultState state = helper.availabilityState;
                  state.getClass();
                  state.emit(null, errorResult);
               } else {
                  ResultState state = activity.r().availabilityState;
                  state.getClass();
                  state.emit(null, PaymentCancelledResult.INSTANCE);
               }
            } else {
               PaymentData paymentData = (PaymentData) taskResult.getResult();
               if (paymentData != null) {
                  // On success, the work runs on the activity's lifecycle scope rather than on a
                  // view model scope.
                  BuildersKtUtilsKt.launch$default(LifecycleUtils.lifecycleScope(activity), null, null,
                        new UpdateRequest(activity, paymentData, null, 9), 3);
               } else {
                  Analytics.logEvent((Logger3) reporterLazy.getValue(), missingIntentData, null, null, 6);
                  RuntimeException error = new RuntimeException("Google Pay failed with missing data.");
                  // Missing payment data always uses error type 1.
                  PaymentErrorResult errorResult = new PaymentErrorResult(1, error);
                  ResultState state = activity.r().availabilityState;
                  state.getClass();
                  state.emit(null, errorResult);
               }
            }

            return;
         }
         case 8: {
            // Turns a Stripe result into request parameters. A failure carries a null value, the
            // code 2 and the converted StripeException. A success carries the value and 0. Any
            // other subtype is logged and dropped.
            ConfirmCallback callback = (ConfirmCallback) target;
            StripeResult stripeResult = (StripeResult) output;
            stripeResult.getClass();
            RequestParams params;
            if (stripeResult instanceof StripeResultFailure) {
               int ignored = StripeException.e;
               StripeException exception = StripeErrors.toStripeException(((StripeResultFailure) stripeResult).error);
               params = new RequestParams(null, 2, exception, false, null, null, null, 121);
            } else {
               if (!(stripeResult instanceof StripeResultSuccess)) {
                  ErrorUtils.logUnexpected();
                  return;
               }

               String value = ((StripeResultSuccess) stripeResult).value;
               params = new RequestParams(value, 0, null, false, null, null, null, 126);
            }

            callback.onResult(params);
            return;
         }
         case 9: {
            ((ActivityResultFunction) target).invoke((ActivityResultData) output);
            return;
         }
         case 10: {
            MainActivity activity = (MainActivity) target;
            ActivityResultData activityResult = (ActivityResultData) output;
            DelegatedProperty[] properties = MainActivity.delegatedProperties;
            activityResult.getClass();
            boolean ignoringBatteryOptimizations = activity.getApplicationContext()
                  .getSystemService(PowerManager.class)
                  .isIgnoringBatteryOptimizations(activity.getPackageName());
            // The dialog is shown only when the app is not exempt, but the tracking call below
            // records the outcome in both cases.
            if (!ignoringBatteryOptimizations) {
               activity.showBatteryOptimizationDialog();
            }

            TrackHelper.INSTANCE.batteryOptimizationBatterySettingsResult(ignoringBatteryOptimizations);
            return;
         }
         case 11: {
            DispatchingLambda2 lambda = (DispatchingLambda2) target;
            TimeoutBase timeout = (TimeoutBase) output;
            int ignored = Stripe3ds2TransactionActivity.e;
            timeout.getClass();
            lambda.invoke(timeout);
            return;
         }
         // Any kind not listed above lands here, so target must be a Stripe3ds2TransactionActivity
         // and output a RequestParams.
         default: {
            Stripe3ds2TransactionActivity activity = (Stripe3ds2TransactionActivity) target;
            RequestParams params = (RequestParams) output;
            int ignored = Stripe3ds2TransactionActivity.e;
            params.getClass();
            activity.q(params);
            return;
         }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
