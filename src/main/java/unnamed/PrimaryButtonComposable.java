/*
 * Composable lambda body that renders one of three pieces of a primary button, chosen by the mode
 * set in the constructor. Mode 0 emits a layout node holding either a completed animation or icon,
 * or a text label whose content depends on whether the state is ready. Mode 1 renders the button
 * content from the label, state, flags and callback. Mode 2 renders a text field coloured from a
 * PaletteColors. Each mode reads changed bits from a3 and skips its body only when those bits show
 * nothing changed and the composer allows skipping.
 */
package unnamed;

import com.welsaza.android.R;

import kotlin.jvm.functions.Function0;

public final class PrimaryButtonComposable implements ComposeContent {
    /**
     * The three constructors set 0, 1 or 2, and invoke casts callback and state to different types
     * per mode, so each constructor's argument types must match its mode.
     */
    public final int mode;
    /**
     * In mode 0 it chooses the animation over the icon, in mode 1 it is passed to content, and in
     * mode 2 it selects the accent text colour and is passed to FieldLabel.
     */
    public final boolean showLoading;
    /**
     * Holds a Function0 in modes 0 and 1 and a PaletteColors in mode 2.
     */
    public final Object callback;
    public final String label;
    /**
     * Holds a PrimaryButtonState in modes 0 and 1 and a String handed to FieldLabel in mode 2.
     */
    public final Object state;
    public final boolean enabled;

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        int mode = this.mode;
        int two = 2;
        int four = 4;
        boolean showLoading = this.showLoading;
        Unit unit = Unit.INSTANCE;
        Object state = this.state;
        Object callback = this.callback;
        switch (mode) {
            case 0:
                boolean targetState = ((Boolean) a1).booleanValue();
                Composer composer = (Composer) a2;
                int changedBits = ((Number) a3).intValue();
                // When bits 1-2 (mask 6) are unset, they are filled with 4 if targetState changed
                // and with 2 if not. Example: a3 = 16 with targetState unchanged gives 18, and 18
                // & 19 = 18, so the body is skipped if the composer is skipping. A changed
                // targetState gives 20, 20 & 19 = 16, and the body runs.
                if ((((changedBits & 6) == 0 ? changedBits | (!composer.changed(targetState) ? two : four) : changedBits) & 19) != 18 || !composer.getSkipping()) {
                    Modifier2 modifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c.c, 8.0F, 0.0F, 2);
                    Function0 function0 = (Function0) callback;
                    PrimaryButtonState resources = (PrimaryButtonState) state;
                    LayoutPolicy localValue = BoxLayouts.measurePolicy(ComposeIcon.CENTER, false);
                    int compositeKeyHash = CompositionKeys.compositeKeyHash(composer);
                    LocalValueMap map = composer.getCurrentCompositionLocalMap();
                    Modifier2 modifierWithDefaults = BaseConfig.resolveModifier(composer, modifier);
                    TokenHolder.INSTANCE.getClass();
                    NodeFactory nodeFactory = ButtonTokens.nodeFactory;
                    // startReusableNode opens the node group, and end(true) at the bottom closes
                    // it. A new node is created only while inserting; otherwise the existing node
                    // is reused.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerUtils.set(composer, ButtonTokens.setMeasurePolicy, localValue);
                    ComposerUtils.set(composer, ButtonTokens.setLocalMap, map);
                    ComposeKey composeKey = ButtonTokens.setKeyHash;
                    // The key hash is reapplied only when inserting or when the remembered value
                    // differs, so an unchanged hash causes no update.
                    if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                        ComposerHelper.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, composeKey);
                    }
                    ComposerUtils.set(composer, ButtonTokens.setModifier, modifierWithDefaults);
                    // Each startReplaceGroup below is paired with an end(false) in the same
                    // branch, which keeps the group stack balanced whichever branch runs.
                    if (targetState) {
                        composer.startReplaceGroup(-576054830);
                        if (showLoading) {
                            composer.startReplaceGroup(-576014964);
                            PrimaryButtons.completedAnimation(function0, composer, 6);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-575922646);
                            PrimaryButtons.completedIcon(function0, composer, 6);
                            composer.end(false);
                        }
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-575803327);
                        composer.startReplaceGroup(2059637786);
                        // A ReadyButtonState shows the caller's label; any other state shows the
                        // processing string resource, and the second label argument is true
                        // exactly in that case.
                        boolean z = resources instanceof ReadyButtonState;
                        String label = z ? this.label : StringResources.get(R.string.stripe_paymentsheet_primary_button_processing, composer);
                        composer.end(false);
                        PrimaryButtons.label(label, !z, this.enabled, composer, 6);
                        composer.end(false);
                    }
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                WeightModifier shrinkModifier = (WeightModifier) a1;
                Composer composer2 = (Composer) a2;
                int changedBits2 = ((Number) a3).intValue();
                shrinkModifier.getClass();
                // Mode 1 has no parameter bits to fill, so the body is skipped only when a3 & 17
                // equals 16 and the composer is skipping; for example, a3 = 17 gives 17 and the
                // body runs.
                if ((changedBits2 & 17) != 16 || !composer2.getSkipping()) {
                    PrimaryButtonState buttonState = (PrimaryButtonState) state;
                    Function0 onClickListener = (Function0) callback;
                    PrimaryButtons.content(this.label, buttonState, this.showLoading, this.enabled, onClickListener, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                ContentScope button = (ContentScope) a1;
                Composer composer3 = (Composer) a2;
                int i4 = ((Number) a3).intValue();
                PaletteColors platformConf = (PaletteColors) callback;
                button.getClass();
                // Fills bits 1-2 as in mode 0, this time from whether the button scope changed.
                if ((i4 & 6) == 0) {
                    i4 |= composer3.changed(button) ? four : two;
                }
                if ((i4 & 19) != 18 || !composer3.getSkipping()) {
                    PaymentRequestKey paymentRequestKey = PaymentRequestKey.INSTANCE;
                    FieldTransform paymentFormState = PaymentFormState.DEFAULT;
                    composer3.startReplaceGroup(-1549839245);
                    Object remembered = composer3.rememberedValue();
                    // The tracker is created once, while the slot still holds the initial
                    // sentinel, and later recompositions of this group reuse it.
                    if (remembered == DefaultsHolder2.initialState) {
                        remembered = new InteractionTracker();
                        composer3.updateRememberedValue(remembered);
                    }
                    InteractionTracker textFieldConfig = (InteractionTracker) remembered;
                    composer3.end(false);
                    ThemeLocal localColors = PaymentTheme.localColors;
                    long onComponent = ((StripeColors) composer3.consume(localColors)).onComponent;
                    // showLoading changes only the text colour; placeholder and hint colours use
                    // contentColor, and background and error colours both use containerColor.
                    long textColor = showLoading ? platformConf.accentColor : platformConf.contentColor;
                    long textCursor = ((StripeColors) composer3.consume(localColors)).textCursor;
                    long placeholderText = platformConf.contentColor;
                    long hintText = platformConf.contentColor;
                    long background = platformConf.containerColor;
                    long error = platformConf.containerColor;
                    FieldColors colors = PaymentRequestKey.colors(onComponent, 0L, textColor, textCursor, placeholderText, placeholderText, hintText, 0L, 0L, background, error, composer3, 524050);
                    InsetValues padding = new InsetValues(0.0F, 0.0F, 0.0F, 0.0F);
                    ComposableBlock icon = Analytics.composableLambda(-1472332780, new FieldLabel((String) state, 0, showLoading), composer3);
                    paymentRequestKey.textField(this.label, button, this.enabled, true, paymentFormState, textFieldConfig, null, icon, null, null, colors, padding, composer3, (i4 << 3 & 112) | 0x6036c00, 27648, 3776);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }

    public PrimaryButtonComposable(String label, PrimaryButtonState state, boolean showLoading, boolean enabled, Function0 callback) {
        mode = 1;
        this.label = label;
        this.state = state;
        this.showLoading = showLoading;
        this.enabled = enabled;
        this.callback = callback;
    }

    public PrimaryButtonComposable(boolean showLoading, PaletteColors callback, String label, boolean enabled, String state) {
        mode = 2;
        this.showLoading = showLoading;
        this.callback = callback;
        this.label = label;
        this.enabled = enabled;
        this.state = state;
    }

    public PrimaryButtonComposable(boolean showLoading, Function0 callback, PrimaryButtonState state, String label, boolean enabled) {
        mode = 0;
        this.showLoading = showLoading;
        this.callback = callback;
        this.state = state;
        this.label = label;
        this.enabled = enabled;
    }
}
