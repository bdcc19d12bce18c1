/*
 * Bundles several no-argument callbacks for a FormActivity into one class, and caseIndex picks
 * which body invoke runs. Case 0 reads FormArgs from the launching intent's extras, case 1 wraps
 * case 2 in a StateLazy, and case 2 returns the value held in the activity's field b. Any other
 * index runs the confirmation path. That path either hands off to a stored session callback, or
 * forwards the current state to the result sink and then branches on the navigator's dispatch
 * mode. Only the ordinal-0 branch produces a ConfirmResult, which is passed to the activity before
 * it finishes.
 */
package unnamed;

public final class FormActivityFunction implements kotlin.jvm.functions.Function0 {
    /**
     * Indices 0, 1 and 2 select their own cases; every other value falls to the confirmation path
     * in the default case.
     */
    public final int caseIndex;
    public final com.stripe.android.paymentelement.embedded.form.FormActivity activity;

    public FormActivityFunction(com.stripe.android.paymentelement.embedded.form.FormActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:

                int staticValue = com.stripe.android.paymentelement.embedded.form.FormActivity.s;
                android.content.Intent intent = this.activity.getIntent();
                // Calling getClass() dereferences the intent, so a null intent throws
                // NullPointerException here.
                intent.getClass();
                android.os.Bundle extras = intent.getExtras();
                Object o;
                // Returns null both when the intent has no extras and when "extra_activity_args"
                // yields no FormArgs.
                if (extras == null || ((o = unnamed.BundleUtils.getParcelable(extras, "extra_activity_args", unnamed.FormArgs.class)) == null)) {
                    o = null;
                }
                return (unnamed.FormArgs) o;
            case 1:

                int staticValueForLazy = com.stripe.android.paymentelement.embedded.form.FormActivity.s;
                // Case 1 builds a StateLazy whose initializer is case 2 on the same activity, so
                // the read of field b is deferred until the lazy is first evaluated.
                return new unnamed.StateLazy(new unnamed.FormActivityFunction(this.activity, 2), 6);
            case 2:

                int staticValueForArgs = com.stripe.android.paymentelement.embedded.form.FormActivity.s;
                unnamed.FormArgs args = (unnamed.FormArgs) this.activity.b.getValue();
                // A null value is logged through Logger2.error, and args is then returned whether
                // or not it is null.
                if (args == null) {
                    unnamed.Logger2.error("Required value was null.");
                }
                return args;
            default:

                com.stripe.android.paymentelement.embedded.form.FormActivity form = this.activity;
                unnamed.PaymentSessionCoordinator coordinator = form.confirmationHelper;
                // confirmationHelper must be assigned before this case runs; throwUninitialized
                // reports the field name, and throw null ends the branch for the compiler.
                if (coordinator == null) {
                    unnamed.ObjectsUtil.throwUninitialized("confirmationHelper");
                    throw null;
                }
                // Stays null unless dispatch ordinal 0 is taken, and only a non-null result makes
                // the activity finish below.
                unnamed.ConfirmResult result = null;
                unnamed.ConfirmationRequest navigator = coordinator.navigator;

                unnamed.DispatcherHolder dispatcher = coordinator.dispatcher;

                unnamed.PaymentSessionCoordinatorSessionStore sessionStore = coordinator.sessionStore;
                kotlin.jvm.functions.Function0 callback = sessionStore.callback;
                // A stored session callback replaces all of the dispatch logic, so result remains
                // null and the activity is not finished here.
                if (callback != null) {
                    callback.invoke();
                } else {
                    unnamed.StateCell stateFlow = dispatcher.workDispatcher.stateFlow;
                    // Both names refer to the same cell, so resultFlow reads below see the same
                    // value as stateFlow.
                    unnamed.StateCell resultFlow = dispatcher.workDispatcher.stateFlow;
                    Object value = stateFlow.getValue();
                    // A non-null state is pushed to the result sink before the dispatch mode is
                    // checked.
                    if (value != null) {
                        unnamed.PaymentSessionCoordinatorResultSink sink = coordinator.resultSink;
                        unnamed.PaymentMethodResult paymentResult = (unnamed.PaymentMethodResult) value;
                        sink.onResult(paymentResult);
                    }

                    // Ordinal 0 yields an immediate result, ordinal 1 may launch a challenge, and
                    // any other ordinal calls unexpectedBranch and returns null.
                    int ordinal = navigator.dispatchMode.ordinal();
                    if (ordinal == 0) {
                        // Wraps the current state, or null if the cell is empty, with the flag
                        // false.
                        result = new unnamed.ConfirmResult((unnamed.PaymentMethodResult) resultFlow.getValue(), false);
                    } else if (ordinal == 1) {
                        unnamed.ConfirmationState config = coordinator.config;
                        Object pending = resultFlow.getValue();
                        unnamed.ChallengeInput input = null;

                        // The element config and challenge state are built only when the state
                        // cell holds a value; otherwise input stays null and nothing is launched.
                        if (pending != null) {
                            String merchantName = navigator.merchantName;
                            unnamed.CustomerConfig customer = navigator.customer;
                            unnamed.ShippingConfig shipping = navigator.shipping;
                            unnamed.AppearanceConfig appearance = navigator.appearance;
                            unnamed.BillingConfig billing = navigator.billing;
                            boolean isGooglePay = navigator.isGooglePay;
                            boolean isTest = navigator.isTest;
                            unnamed.OptionsConfig options = navigator.options;
                            java.util.ArrayList methods = navigator.methods;
                            boolean hasSaved = navigator.hasSaved;
                            java.util.List regions = navigator.regions;
                            java.util.List countries = navigator.countries;
                            unnamed.ThemeConfig theme = navigator.theme;
                            java.util.ArrayList list = navigator.list;
                            unnamed.DisplayConfig displayConfig = navigator.displayConfig;
                            java.util.LinkedHashMap map = navigator.map;
                            boolean flagEnabled = navigator.flagEnabled;
                            String label = navigator.label;
                            unnamed.SettingsConfig settings = navigator.settings;

                            // Copies the navigator's settings into a PaymentElementConfig
                            // positionally, with four positions passed as null; argument order
                            // must match the constructor.
                            unnamed.PaymentElementConfig elementConfig = new unnamed.PaymentElementConfig(
                                    merchantName,
                                    customer,
                                    shipping,
                                    displayConfig,
                                    appearance,
                                    billing,
                                    isGooglePay,
                                    isTest,
                                    options,
                                    methods,
                                    hasSaved,
                                    regions,
                                    countries,
                                    theme,
                                    list,
                                    null,
                                    null,
                                    null,
                                    map,
                                    null,
                                    flagEnabled,
                                    label,
                                    settings
                            );

                            unnamed.ConfigSpec spec = config.spec;
                            // The spec id is passed only when config.spec is set, and a challenge
                            // input is created only when createChallengeState returns non-null.
                            unnamed.ChallengeState challengeState = unnamed.BackPressUtils.createChallengeState((unnamed.PaymentMethodResult) pending, elementConfig, spec != null ? spec.id : null);
                            if (challengeState != null) {
                                input = new unnamed.ChallengeInput(challengeState, config);
                            }
                        }

                        if (input != null) {
                            // Launches ConfirmChallengeLambda with the coordinator and input,
                            // while result stays null, so this branch leaves the activity open.
                            unnamed.ComposerUtils.launch(coordinator.eventLogger, null, null, new unnamed.ConfirmChallengeLambda(coordinator, input, null, 13), 3);
                        }
                    } else {
                        unnamed.ErrorUtils.unexpectedBranch();
                        return null;
                    }
                }
                if (result != null) {
                    form.q(result);
                    form.finish();
                }
                // Every default path returns UnitValue.INSTANCE except an unexpected dispatch
                // ordinal, which returns null.
                return unnamed.UnitValue.INSTANCE;
        }
    }
}
