/*
 * Routes each value emitted by a collected flow to one receiver object, picking the handling
 * branch by the case number fixed at construction. An instance pairs one receiver with one case,
 * and emit casts both the value and the receiver to the types that case expects, so a mismatched
 * pairing fails with ClassCastException. Branches variously retry compare-and-set updates on a
 * state holder, return a bundled result from an activity and finish it, or pass the value to a
 * view, controller or callback. Branches that start suspending work hand the frame on and return
 * the suspension marker unchanged so the caller can resume; the other normal paths return the unit
 * value.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.welsaza.android.R;
import com.stripe.android.attestation.AttestationActivity;
import com.stripe.android.challenge.passive.PassiveChallengeActivity;
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerActivity;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.PaymentAuthWebViewActivity;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ActionDispatcher2 implements ValueCollector {
    /**
     * Picks the branch in emit: 0 to 26 have dedicated branches, and any other number falls
     * through to the slider default.
     */
    public final int caseId;
    /**
     * Receiver for the chosen branch; its runtime type must match what that branch casts it to.
     */
    public final Object target;

    public ActionDispatcher2(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Returns the unit value once handling completes, the suspension marker when a suspending call
     * did not finish, or null after an unreachable-result report.
     */
    @Override
    public final Object emit(Object value, Continuation2 frame) {
        int caseId = this.caseId;
        CoroutineMarker coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED;
        // Shared scratch slots used only by branches 8 and 22; both stay null unless those
        // branches assign them.
        String formValueRef = null;
        String formValue = null;
        Object unitResult = UnitValue.INSTANCE;
        Object receiver = target;
        // caseId selects which collected value this instance handles
        switch (caseId) {
            // Only API 34 and later get the input-method call with the holder's primary view;
            // older devices do nothing.
            case 0:
                UnitValue imeSignal = (UnitValue) value;
                DispatchHolder dispatchHolder = (DispatchHolder) receiver;
                if (Build.VERSION.SDK_INT >= 34) {
                    InputMethodManager manager = dispatchHolder.getInputMethodManager();
                    View view = (View) dispatchHolder.primary;
                    InputMethodApi34.INSTANCE.apply(manager, view);
                }
                return unitResult;
            // Wraps the result under the attestation contract key, returns it with a fixed result
            // code and closes the activity.
            case 1:
                AttestationResult attestationResult = (AttestationResult) value;
                AttestationActivity attestationActivity = (AttestationActivity) receiver;
                int attestationConstant = AttestationActivity.d;
                Bundle attestationBundle = BundleUtils.bundleOf(new Pair2("com.stripe.android.attestation.AttestationActivityContract.extra_result", attestationResult));
                attestationActivity.setResult(4851, new Intent().putExtras(attestationBundle));
                attestationActivity.finish();
                return unitResult;
            // Empty text sets the trailing-icon state to null; any other text installs a
            // clear-button state built with the drawable and a callback bound to the view model.
            case 2:
                String text = (String) value;
                FormViewModel formViewModel = ((FormViewModel) receiver);
                PhoneNumberInputConfig inputConfig = formViewModel.inputConfig;
                if (text.length() == 0) {
                    ValueState state = inputConfig.value;
                    Object current;
                    // getValue then compareAndSet retries until no other writer changed the state
                    // in between, so a concurrent update is never overwritten.
                    do {
                        current = state.getValue();
                        current = (FormUiState) current;
                    } while (!state.compareAndSet(current, null));
                } else {
                    ValueState state = inputConfig.value;
                    Object current;
                    do {
                        current = state.getValue();
                        current = (FormUiState) current;
                    } while (!state.compareAndSet(current, new ClearButtonState(R.drawable.stripe_ic_clear, true, new ProviderFunction(formViewModel, 8), 2)));
                }
                return unitResult;
            // Forwards the boolean straight to the card brand view's CBC eligibility.
            case 3:
                ((CardMultilineWidget) receiver).getCardBrandView$payments_core_release().setCbcEligible(((Boolean) value).booleanValue());
                return unitResult;
            // A success launches the financial-connections flow with the key, secret and account
            // from the result; a cancel returns it to the caller; any other subtype is reported as
            // unreachable.
            case 4:
                CollectBankAccountResult bankAccountResult = (CollectBankAccountResult) value;
                CollectBankAccountActivity collectActivity = (CollectBankAccountActivity) receiver;
                if (bankAccountResult instanceof CollectBankAccountSuccess) {
                    CollectBankAccountSuccess success = (CollectBankAccountSuccess) bankAccountResult;
                    FinancialConnectionsLauncher financialConnectionsLauncher = collectActivity.c;
                    // The launcher must be set before a success arrives; otherwise the missing
                    // field name is reported and the branch throws.
                    if (financialConnectionsLauncher != null) {
                        financialConnectionsLauncher.launch(new FinancialConnectionsArgs(success.publishableKey, success.clientSecret, success.stripeAccountId), success.sessionContext);
                    } else {
                        ObjectsUtil.reportUninitialized("financialConnectionsLauncher");
                        throw null;
                    }
                } else if (bankAccountResult instanceof CollectBankAccountCancel) {
                    CollectBankAccountCancel cancel = (CollectBankAccountCancel) bankAccountResult;
                    int collectConstant = CollectBankAccountActivity.e;
                    Intent putExtras = new Intent().putExtras(BundleUtils.bundleOf(new Pair2("com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract.extra_result", new BankAccountResult(cancel.result))));
                    collectActivity.setResult(-1, putExtras);
                    collectActivity.finish();
                } else {
                    ErrorUtils.unreachable();
                    return null;
                }
                return unitResult;
            // Refreshes are skipped while the controller's current state is InactiveState.
            case 5:
                UnitValue refreshSignal = (UnitValue) value;
                PaymentSheetController sheetController = (PaymentSheetController) receiver;
                if (!(sheetController.stateSource.current() instanceof InactiveState)) {
                    Object updateResult = PaymentSheetController.update(sheetController, true, frame);
                    // If update suspends, the marker goes back to the collector so emission
                    // resumes later instead of continuing past unfinished work.
                    if (updateResult == coroutineSuspended) {
                        return updateResult;
                    }
                }
                return unitResult;
            // Added events insert the whole change object, while removed and canceled events
            // remove only the item they carry; unrecognised subtypes are ignored.
            case 6:
                ListChange change = (ListChange) value;
                MutableListState listState = (MutableListState) receiver;
                if (change instanceof ItemAdded) {
                    listState.add(change);
                } else if (change instanceof ItemRemoved) {
                    listState.remove(((ItemRemoved) change).item);
                } else if (change instanceof ItemAddedV2) {
                    listState.add(change);
                } else if (change instanceof ItemRemovedV2) {
                    listState.remove(((ItemRemovedV2) change).item);
                } else if (change instanceof ItemAddedV3) {
                    listState.add(change);
                } else if (change instanceof ItemRemovedV3) {
                    listState.remove(((ItemRemovedV3) change).item);
                } else if (change instanceof ItemCanceledV3) {
                    listState.remove(((ItemCanceledV3) change).item);
                }
                return unitResult;
            case 7:
                boolean enabled = ((Boolean) value).booleanValue();
                ContextHolder contextHolder = (ContextHolder) receiver;
                ValueState contextStateFlow = contextHolder.state;
                Object contextValue;
                Object contextUpdated;
                do {
                    contextValue = contextStateFlow.getValue();
                    contextUpdated = (ContextState) contextValue;
                    // The flag is stored inverted: emitting true writes false into the copied
                    // context state.
                    contextUpdated = ContextState.copy((ContextState) contextUpdated, null, !enabled, 7);
                } while (!contextStateFlow.compareAndSet(contextValue, contextUpdated));
                return unitResult;
            // Notifies the state listener for every value, including null, then fires the
            // completion listener only for a newly completed form.
            case 8:
                UiState uiStateMapped = (UiState) value;
                PaymentFormController formController = (PaymentFormController) receiver;
                formController.onStateChanged.invoke(uiStateMapped);
                if (uiStateMapped != null) {
                    formValue = UiStateKeys.keyOf(uiStateMapped);
                    formValueRef = formValue;
                }
                SavedStateStore savedState = formController.savedState;
                // All three must hold: a key was derived, that form's state equals
                // PaymentFormState.COMPLETED, and the saved "previously_completed_payment_form"
                // entry differs from the key, so a repeated emission of an already recorded key is
                // skipped.
                if (formValueRef != null &&
                        formController.stateFor(formValue).equals(PaymentFormState.COMPLETED) &&
                        !ObjectsUtil.areEqual((String) savedState.get("previously_completed_payment_form"), formValueRef)) {
                    formController.completionListener.onCompleted(formValue);
                    savedState.set(formValueRef, "previously_completed_payment_form");
                }
                return unitResult;
            // Runs the view model's task on its own dispatcher and propagates suspension like
            // branch 5.
            case 9:
                UnitValue trigger = (UnitValue) value;
                CheckoutViewModel checkoutViewModel = (CheckoutViewModel) receiver;
                Object runResult = ComposerUtils.runIn(checkoutViewModel.dispatcher, new CoroutineTask(checkoutViewModel, null, 7), frame);
                if (runResult == coroutineSuspended) {
                    return runResult;
                }
                return unitResult;
            // A URL result loads into the embedded WebView, a success returns the session with
            // RESULT_OK and finishes, a browser result opens a custom tab; other subtypes are
            // unreachable.
            case 10:
                ConnectionsResult connectionsResult = (ConnectionsResult) value;
                FinancialConnectionsSheetLiteActivity liteActivity = (FinancialConnectionsSheetLiteActivity) receiver;
                if (connectionsResult instanceof WebViewUrlResult) {
                    WebView webView = liteActivity.a;
                    if (webView != null) {
                        webView.loadUrl(((WebViewUrlResult) connectionsResult).url);
                    } else {
                        ObjectsUtil.reportUninitialized("webView");
                        throw null;
                    }
                } else if (connectionsResult instanceof ConnectionsSheetSuccess) {
                    ConnectionsSessionResult sessionResult = ((ConnectionsSheetSuccess) connectionsResult).result;
                    int liteConstant = FinancialConnectionsSheetLiteActivity.d;
                    liteActivity.setResult(-1, new Intent().putExtras(BundleUtils.bundleOf(new Pair2("com.stripe.android.financialconnections.ConnectionsSheetContract.extra_result", sessionResult))));
                    liteActivity.finish();
                } else if (connectionsResult instanceof ConnectionsSheetBrowser) {
                    String url = ((ConnectionsSheetBrowser) connectionsResult).url;
                    int liteConstant = FinancialConnectionsSheetLiteActivity.d;
                    CustomTabsBuilder customTabsBuilder = new CustomTabsBuilder();
                    Intent intent = (Intent) customTabsBuilder.intent;
                    // These extras are written onto the builder's intent before build, so the
                    // launched tab carries title visibility 1 and a disabled star button.
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    customTabsBuilder.configure();
                    intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true);
                    CustomTabsLauncher tabsLauncher = customTabsBuilder.build();
                    tabsLauncher.launchUrl(liteActivity, Uri.parse(url));
                } else {
                    ErrorUtils.unreachable();
                    return null;
                }
                return unitResult;
            // With no controller the sheet state is dropped; otherwise it is stored on the view
            // and relaid out under an animated bounds transition.
            case 11:
                SheetState sheetStateValue = (SheetState) value;
                TaskDispatcher2 taskDispatcher = ((SheetHolder) receiver).controller;
                Object outcome;
                if (taskDispatcher != null) {
                    SheetView sheetView = (SheetView) taskDispatcher.view;
                    sheetView.sheetState = sheetStateValue;
                    TransitionSpec transition = new BoundsTransition();
                    transition.duration = 300L;
                    // Cubic Bézier control points (0.2, 0) and (0, 1) over 300 ms.
                    transition.interpolator = new PathInterpolator(0.2F, 0.0F, 0.0F, 1.0F);
                    TransitionRunner.begin(sheetView, transition);
                    sheetView.requestLayout();
                    outcome = unitResult;
                } else {
                    outcome = null;
                }
                // Neither branch produces the suspension marker, so this always yields the unit
                // value.
                return outcome == coroutineSuspended ? outcome : unitResult;
            // Null results are ignored; a non-null one goes to the activity's q method.
            case 12:
                GooglePayResult googlePayResult = (GooglePayResult) value;
                if (googlePayResult != null) {
                    GooglePayLauncherActivity googlePayActivity = (GooglePayLauncherActivity) receiver;
                    int launcherConstant = GooglePayLauncherActivity.e;
                    googlePayActivity.q(googlePayResult);
                }
                return unitResult;
            // Same pattern as branch 12, for the payment-method launcher.
            case 13:
                GooglePayPaymentMethodResult paymentMethodResult = (GooglePayPaymentMethodResult) value;
                if (paymentMethodResult != null) {
                    GooglePayPaymentMethodLauncherActivity paymentMethodActivity = (GooglePayPaymentMethodLauncherActivity) receiver;
                    int launcherConstant = GooglePayPaymentMethodLauncherActivity.e;
                    paymentMethodActivity.q(paymentMethodResult);
                }
                return unitResult;
            // Replaces the form part of the sign-up state through the usual compare-and-set retry.
            case 14:
                FormUpdate formUpdate = (FormUpdate) value;
                ValueState signUpStateFlow = ((LinkSignUpViewModel) receiver).state;
                Object signUpCurrent;
                Object signUpUpdated;
                do {
                    signUpCurrent = signUpStateFlow.getValue();
                    signUpUpdated = (SignUpState) signUpCurrent;
                    signUpUpdated = SignUpState.copy((SignUpState) signUpUpdated, formUpdate, false, false, null, 4094);
                } while (!signUpStateFlow.compareAndSet(signUpCurrent, signUpUpdated));
                return unitResult;
            // Rebuilds billing info from the current value and the result, reports it to the
            // optional callback as a success or cancel event, then emits it.
            case 15:
                PaymentFlowResult flowResult = (PaymentFlowResult) value;
                PaymentFlowViewModel flowViewModel = (PaymentFlowViewModel) receiver;
                ValueState billingState = flowViewModel.billingState;
                BillingInfo billingInfo = (BillingInfo) billingState.getValue();
                BillingAddress resultAddress = flowResult != null ? flowResult.address() : null;
                // Only the address comes from the result; name, email and phone keep existing
                // values. Example: current (name "A", address X) plus a result with address Y
                // gives ("A", Y); a null result or address keeps X.
                BillingInfo updatedBilling = new BillingInfo(billingInfo != null ? billingInfo.name : null, resultAddress != null ? resultAddress : (billingInfo != null ? billingInfo.address : null), billingInfo != null ? billingInfo.email : null, billingInfo != null ? billingInfo.phone : null);
                Map billingMap = BillingParams.toMap(updatedBilling, null);
                if (flowResult instanceof PaymentFlowSuccess) {
                    CallbackWrapper successCallback = flowViewModel.callback;
                    if (successCallback != null) {
                        successCallback.invoke(new SuccessEvent(billingMap));
                    }
                } else if (flowResult instanceof PaymentFlowCancel) {
                    CallbackWrapper cancelCallback = flowViewModel.callback;
                    if (cancelCallback != null) {
                        cancelCallback.invoke(new CancelEvent(billingMap));
                    }
                } else {
                    if (!(flowResult == null)) {
                        ErrorUtils.unreachable();
                        return null;
                    }
                }
                billingState.emit(updatedBilling, frame);
                return unitResult;
            // A null state clears the callback; the second update argument is true only for a
            // saved method whose type is SepaDebit.
            case 16:
                UiState uiStateNullable = (UiState) value;
                StateHolder4 stateHolder = (StateHolder4) receiver;
                DeferredIntentCallback callback = uiStateNullable != null ? uiStateNullable.createCallback(stateHolder.config, ((Boolean) stateHolder.flagProvider.invoke()).booleanValue()) : null;
                SavedPaymentMethod savedMethod = uiStateNullable instanceof SavedPaymentMethod ? (SavedPaymentMethod) uiStateNullable : null;
                stateHolder.update(callback, (savedMethod != null && savedMethod.paymentMethod.type == PaymentMethodType2.SepaDebit));
                return unitResult;
            // Branches 17 and 18 mirror branch 1: bundle the result under the contract key, set a
            // fixed code and finish.
            case 17:
                PassiveChallengeResult challengeResult = (PassiveChallengeResult) value;
                Activity challengeActivity = (PassiveChallengeActivity) receiver;
                int challengeConstant = PassiveChallengeActivity.d;
                challengeActivity.setResult(4638, new Intent().putExtras(BundleUtils.bundleOf(new Pair2("com.stripe.android.challenge.PassiveChallengeActivityContract.extra_result", challengeResult))));
                challengeActivity.finish();
                return unitResult;
            case 18:
                PassiveChallengeWarmerResult warmerResult = (PassiveChallengeWarmerResult) value;
                Activity warmerActivity = (PassiveChallengeWarmerActivity) receiver;
                int warmerConstant = PassiveChallengeWarmerActivity.d;
                warmerActivity.setResult(4639, new Intent().putExtras(BundleUtils.bundleOf(new Pair2("com.stripe.android.challenge.warmer.activity.PassiveChallengeWarmerContract.extra_result", warmerResult))));
                warmerActivity.finish();
                return unitResult;
            // True hides the s().b view with GONE (8); false leaves visibility unchanged, so this
            // branch never reshows it.
            case 19:
                if (((Boolean) value).booleanValue()) {
                    PaymentAuthWebViewActivity authActivity = (PaymentAuthWebViewActivity) receiver;
                    int authConstant = PaymentAuthWebViewActivity.f;
                    authActivity.s().b.setVisibility(8);
                }
                return unitResult;
            // Null results are ignored; a non-null one goes to the confirmation activity's q
            // method.
            case 20:
                PaymentLauncherResult launcherResult = (PaymentLauncherResult) value;
                if (launcherResult != null) {
                    PaymentLauncherConfirmationActivity confirmationActivity = (PaymentLauncherConfirmationActivity) receiver;
                    int confirmationConstant = PaymentLauncherConfirmationActivity.e;
                    confirmationActivity.q(launcherResult);
                }
                return unitResult;
            // Passes the confirmation data to the function held as receiver.
            case 21:
                ConfirmationData confirmationData = (ConfirmationData) value;
                ((Function1) receiver).invoke(confirmationData);
                return unitResult;
            // Applies the selection to the country picker only when the number typed so far is
            // absent or blank once its country prefix is stripped.
            case 22:
                String selection = (String) value;
                PhoneNumberElement phoneElement = (PhoneNumberElement) receiver;
                if (phoneElement != null) {
                    PhoneNumberController controller = phoneElement.controller;
                    if (controller != null) {
                        formValue = StringExt.removePrefix((String) controller.rawValue.getValue(), ((CountryFormat) controller.formatSource.provider.invoke()).prefix());
                        formValueRef = formValue;
                    }
                }
                // Example: raw value "+1" with prefix "+1" strips to "", which is blank, so the
                // selection is applied; raw "+1555" strips to "555" and the picker is left alone.
                if ((formValueRef == null || StringExt.isBlank(formValue)) && phoneElement != null) {
                    PhoneNumberController controller = phoneElement.controller;
                    if (controller != null) {
                        OptionPickerState optionPickerState = controller.picker;
                        if (optionPickerState != null) {
                            optionPickerState.select(selection);
                        }
                    }
                }
                return unitResult;
            // Copies the packed long from the holder into the booking UI state with the
            // compare-and-set retry.
            case 23:
                long packedValue = ((DispatchersHolder) value).value;
                ValueState bookingStateFlow = ((BookingState) receiver).state;
                Object bookingValue;
                Object bookingUpdated;
                do {
                    bookingValue = bookingStateFlow.getValue();
                    bookingUpdated = (BookingUiState) bookingValue;
                    bookingUpdated = BookingUiState.copy((BookingUiState) bookingUpdated, packedValue, null, false, 14);
                } while (!bookingStateFlow.compareAndSet(bookingValue, bookingUpdated));
                return unitResult;
            // Stores the emitted callback as the holder's current one, replacing any earlier one.
            case 24:
                Callback2 callbackValue = (Callback2) value;
                ((ObservableHolder) receiver).current.set(callbackValue);
                return unitResult;
            // A null selection is skipped; otherwise it goes to the booking phone picker.
            case 25:
                String phoneSelection = (String) value;
                if (phoneSelection != null) {
                    ((BookingViewModel) receiver).phoneController.picker.select(phoneSelection);
                }
                return unitResult;
            // Loads only for a non-null key, passing suspension back to the caller.
            case 26:
                String resultKey = (String) value;
                if (resultKey != null) {
                    Object loadResult = ((ResultRepository) receiver).load(resultKey, frame);
                    if (loadResult == coroutineSuspended) {
                        return loadResult;
                    }
                }
                return unitResult;
            // Any number outside 0 to 26 lands here, so the value must be a Number and the
            // receiver a SliderHolder.
            default:
                float sliderValue = ((Number) value).floatValue();
                ((SliderHolder) receiver).state.update(sliderValue);
                return unitResult;
        }
    }
}
