/*
 * Single composable-content lambda type whose caseIndex picks one of eight bodies. These cover
 * Stripe address, autocomplete, manage and Shop Pay screens, plus field, login and code-input
 * content. The three arg fields are untyped and each case casts them to its own types, so a caller
 * must pass arguments in the order the chosen case expects. Every case first checks whether the
 * composer may skip the group, and renders otherwise. Callbacks are cached with rememberedValue
 * and rebuilt only when their key instances change, so recomposition reuses the same callback
 * objects.
 */
package unnamed;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity;
import com.stripe.android.shoppay.ShopPayActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeContentLambda implements BinaryFunction {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Selects the body run by invoke; values 0 to 6 have their own case, and any other value falls
     * to the code-input body.
     */
    public final int caseIndex;

    public ComposeContentLambda(Object arg1, Object arg2, Object arg3, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * obj2 is the Composer and obj3 the changed flags as a Number; every case returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj2, Object obj3) {
        switch (this.caseIndex) {
            case 0:
                {
                    Composer composer = (Composer) obj2;
                    int changed = ((Number) obj3).intValue();
                    AddressElementActivity activity = (AddressElementActivity) this.arg2;
                    // When the low two bits of the changed flags equal 2 and the composer reports
                    // it may skip, nothing is emitted again; otherwise the body runs.
                    if ((3 & changed) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The navigator is read from the activity's state holder on each
                        // composition and serves as the remember key.
                        ScreenCallbacks navigator = ((AddressActivityState) activity.b.getValue()).navigator;
                        composer.startReplaceGroup(582905322);
                        boolean navigatorChanged = composer.changedInstance(navigator);
                        Object remembered = composer.rememberedValue();
                        // The dismiss reference is rebuilt only for a new navigator instance, or
                        // on first composition, when the slot still holds RememberDefaults.EMPTY.
                        if (navigatorChanged || remembered == RememberDefaults.EMPTY) {
                            remembered = new FunctionRefAdapter(0, navigator, ScreenCallbacks.class, "dismiss", "dismiss(Lcom/stripe/android/paymentsheet/addresselement/AddressLauncherResult;)V", 0, 0);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onDismiss = (Function0) remembered;
                        // Each startReplaceGroup in this class is matched by end(false) before the
                        // next group or render call.
                        composer.end(false);
                        // arg1 is the sheet's MapCallback, and arg3 is the view-model holder
                        // handed to the inner content lambda together with the activity.
                        ModalSheetHost.render((MapCallback) this.arg1, null, 0.0F, onDismiss, Analytics.composableLambda(589712743, new ActivityContentLambda((ViewModelStoreHolder) this.arg3, activity, 1), composer), composer, 24584, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj2;
                    int changed = ((Number) obj3).intValue();
                    AutocompleteActivity activity = (AutocompleteActivity) this.arg2;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Back presses go to the form view model's onBackPressed through a
                        // remembered function reference keyed on that view model.
                        FormViewModel viewModel = (FormViewModel) activity.c.getValue();
                        composer.startReplaceGroup(-1980177564);
                        boolean viewModelChanged = composer.changedInstance(viewModel);
                        Object remembered = composer.rememberedValue();
                        if (viewModelChanged || remembered == RememberDefaults.EMPTY) {
                            ReceiverDispatchFunction backPressed = new ReceiverDispatchFunction(0, viewModel, FormViewModel.class, "onBackPressed", "onBackPressed()V", 0, 2);
                            composer.updateRememberedValue(backPressed);
                            remembered = backPressed;
                        }
                        ReflectedFunction onBack = (ReflectedFunction) remembered;
                        composer.end(false);
                        ModalSheetHost.render((MapCallback) this.arg1, null, 0.0F, (Function0) onBack, Analytics.composableLambda(-1329885986, new AutocompleteContentLambda(activity, (ScreenScaffold) this.arg3, 1), composer), composer, 24584, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj2;
                    int changed = ((Number) obj3).intValue();
                    AutocompleteState state = (AutocompleteState) this.arg2;
                    AutocompleteActivity activity = (AutocompleteActivity) this.arg1;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // mapCallback comes from rememberMapCallback. It serves as a key for the
                        // effect and is also passed into the nested content.
                        MapCallback mapCallback = ObjectsUtil.rememberMapCallback(null, composer, 3);
                        composer.startReplaceGroup(-1747446857);
                        // The non-short-circuit | means changedInstance is called for all three
                        // keys on every pass, so the number of key comparisons stays fixed.
                        boolean keysChanged = composer.changedInstance(activity) | composer.changedInstance(state) | composer.changedInstance(mapCallback);
                        Object rememberedEffect = composer.rememberedValue();
                        if (keysChanged || rememberedEffect == RememberDefaults.EMPTY) {
                            rememberedEffect = new AutocompleteEffect(activity, state, mapCallback, null);
                            composer.updateRememberedValue(rememberedEffect);
                        }
                        BinaryFunction effect = (BinaryFunction) rememberedEffect;
                        composer.end(false);
                        // Hands the remembered effect to launchEffect with Unit as its key.
                        ComposeHandlers.launchEffect(composer, effect, Unit.INSTANCE);
                        composer.startReplaceGroup(-1747422842);
                        boolean activityChanged = composer.changedInstance(activity);
                        Object rememberedAction = composer.rememberedValue();
                        if (activityChanged || rememberedAction == RememberDefaults.EMPTY) {
                            rememberedAction = new ActivityAction(activity, 2);
                            composer.updateRememberedValue(rememberedAction);
                        }
                        Function0 onBack = (Function0) rememberedAction;
                        composer.end(false);
                        // Registers the remembered back action, which closes over the activity,
                        // with BackHandlers.handle.
                        BackHandlers.handle(false, onBack, composer, 0, 1);
                        ScreenScaffold scaffold = (ScreenScaffold) this.arg3;
                        // Worked example of argument order: this nested lambda is built as
                        // (mapCallback, activity, scaffold, 1), and case 1 reads arg1 as the
                        // MapCallback, arg2 as the AutocompleteActivity and arg3 as the
                        // ScreenScaffold.
                        scaffold.render(Analytics.composableLambda(-1690993354, new ComposeContentLambda(mapCallback, activity, scaffold, 1), composer), composer);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj2;
                    int changed = ((Number) obj3).intValue();
                    ManageActivity activity = (ManageActivity) this.arg3;
                    ManageStateSource source = (ManageStateSource) this.arg1;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(-2084016887);
                        // changed compares the source by equality, while the other keys in this
                        // class use changedInstance, which compares identity.
                        boolean sourceChanged = composer.changed(source);
                        Object rememberedStream = composer.rememberedValue();
                        if (sourceChanged || rememberedStream == RememberDefaults.EMPTY) {
                            // The state flow is taken from the source only when the source
                            // changes, so collectAsState below keeps collecting the same stream
                            // across recompositions.
                            rememberedStream = source.stateFlow();
                            composer.updateRememberedValue(rememberedStream);
                        }
                        StateStream stream = (StateStream) rememberedStream;
                        composer.end(false);
                        // Reads the latest collected screen state; a new emitted value leads to
                        // recomposition.
                        ManageScreenState screenState = (ManageScreenState) FlowCompose.collectAsState(stream, composer, 0).getValue();
                        // arg2 supplies the ManageArgs whose mode decides the active flag passed
                        // to the renderer.
                        boolean active = ((ManageArgs) this.arg2).mode.isActive();
                        composer.startReplaceGroup(-2084007014);
                        boolean activityChanged = composer.changedInstance(activity);
                        Object rememberedAction = composer.rememberedValue();
                        if (activityChanged || rememberedAction == RememberDefaults.EMPTY) {
                            rememberedAction = new ManageAction(activity, 3);
                            composer.updateRememberedValue(rememberedAction);
                        }
                        Function0 onAction = (Function0) rememberedAction;
                        composer.end(false);
                        AccessTokens.render(screenState, active, true, onAction, composer, 384);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) obj2;
                    // Case 4 renders one field: arg1 is the text, arg2 the FieldConfig that
                    // supplies the primary and secondary parts, and arg3 a one-argument function.
                    if ((((Number) obj3).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        FieldConfig config = (FieldConfig) this.arg2;
                        BundleUtils.field((String) this.arg1, config.primary, true, (Function1) this.arg3, config.secondary, null, composer, 384, 32);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) obj2;
                    int changed = ((Number) obj3).intValue();
                    MapCallback mapCallback = (MapCallback) this.arg1;
                    CoroutineScope coroutineScope = (CoroutineScope) this.arg2;
                    ShopPayActivity shopPayActivity = (ShopPayActivity) this.arg3;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(1623079083);
                        // The dismiss task is rebuilt whenever the scope, the sheet callback or
                        // the activity instance changes.
                        boolean keysChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(mapCallback) | composer.changedInstance(shopPayActivity);
                        Object remembered = composer.rememberedValue();
                        if (keysChanged || remembered == RememberDefaults.EMPTY) {
                            remembered = new ParameterizedTask(coroutineScope, mapCallback, shopPayActivity, 13);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onDismiss = (Function0) remembered;
                        composer.end(false);
                        ModalSheetHost.render((MapCallback) this.arg1, null, 0.0F, onDismiss, Analytics.composableLambda(1782822280, new ShopPayContentLambda(shopPayActivity, 0), composer), composer, 24584, 6);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) obj2;
                    if ((((Number) obj3).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ScreenState screenState = (ScreenState) this.arg1;
                        // Login content is enabled only while the screen state is not busy; arg2
                        // is the text controller and arg3 the action.
                        LoginHelper.content(!screenState.busy, screenState.primary, (TextController) this.arg2, screenState.secondary, (VoidAction) this.arg3, composer, 24576);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj2;
                    if ((((Number) obj3).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Code input is enabled unless the OTP state is locked. The text style and
                        // all colors come from ValueWriter for the current composer.
                        boolean enabled = !((OtpState) this.arg1).locked;
                        TextStyleSpec textStyle = ValueWriter.styles(composer).body;
                        // The modifier is tagged verification_otp_tag.
                        Modifier2 modifier = androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.c.m(ComposeModifiers.EMPTY, 328.0f), "verification_otp_tag");
                        long foreground = ValueWriter.colors(composer).foreground;
                        long background = ValueWriter.colors(composer).background;
                        long outline = ValueWriter.colors(composer).outline;
                        long highlight = ValueWriter.colors(composer).highlight;
                        long highlight2 = ValueWriter.colors(composer).highlight;
                        // CodeFieldColors takes foreground, background, highlight, outline and
                        // highlight, in that order.
                        CodeFieldColors fieldColors = new CodeFieldColors(foreground, background, highlight, outline, highlight2);
                        ComposeHandlers.codeInput(enabled, (TextFieldState) this.arg2, modifier, textStyle, null, 8.0f, 8.0f, " ", fieldColors, 1.5f, (VoidAction) this.arg3, composer, 819659200, 6, 16);
                    }
                    return Unit.INSTANCE;
                }
        }

    }
}
