/*
 * Composable body for a card input section, stored as a lambda object that holds every input it
 * needs. invoke emits one layout node with a column measure policy. It then chooses between a
 * collapsed summary row and the full card form, depending on collapsed. Finally it calls
 * androidx.compose.animation.a.b with a visible flag, which is true when details are shown or the
 * stage is InputtingRemainingFields. Group starts and ends must stay paired, and
 * composer.end(true) closes the node opened by startReusableNode.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ParkingBookingContent implements ComposeContent {
    public final Modifier2 modifier;
    public final boolean collapsed;
    public final FieldState cardState;
    public final CardFormState formState;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean showDetails;
    public final FieldState secondaryState;
    public final InputStage inputStage;
    public final boolean compact;
    public final String label;
    public final MutableValueState expandedState;
    public final InputController inputController;
    public final ReadableState errorState;

    public ParkingBookingContent(Modifier2 modifier, boolean collapsed, FieldState cardState, CardFormState formState, boolean enabled, Function0 onClick, boolean showDetails, FieldState secondaryState, InputStage inputStage, boolean compact, String label, MutableValueState expandedState, InputController inputController, MutableValueState errorState) {
        this.modifier = modifier;
        this.collapsed = collapsed;
        this.cardState = cardState;
        this.formState = formState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.showDetails = showDetails;
        this.secondaryState = secondaryState;
        this.inputStage = inputStage;
        this.compact = compact;
        this.label = label;
        this.expandedState = expandedState;
        this.inputController = inputController;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        ((Number) obj3).intValue();
        ColumnPolicy policy = ColumnLayout.measurePolicy(BackPressUtils.top, ComposeIcon.start, composer, 0);
        int keyHash = FontWeightUtils.currentKeyHash(composer);
        LocalMap localMap = composer.currentLocalMap();
        Modifier2 materialized = BaseConfig.materializeModifier(composer, this.modifier);
        TokenHolder.companion.getClass();
        NodeConstructor constructor = ButtonTokens.constructor;
        composer.startReusableNode();
        // A new node is created while the composer is inserting; on recomposition the existing
        // node is reused instead.
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        ComposerUtils.set(composer, ButtonTokens.setMeasurePolicy, policy);
        ComposerUtils.set(composer, ButtonTokens.setLocalMap, localMap);
        ComposeKey setKeyHash = ButtonTokens.setKeyHash;
        // The key hash is pushed only on insertion or when it differs from the remembered value,
        // which avoids redundant updates.
        if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), keyHash)) {
            ComposerHelper.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        ComposerUtils.set(composer, ButtonTokens.setModifier, materialized);
        ComposeModifiers empty = ComposeModifiers.EMPTY;
        DisplayFormat displayFormat = null;
        Integer errorRes = null;
        boolean collapsed = this.collapsed;
        FieldState cardState = this.cardState;
        CardFormState formState = this.formState;
        boolean enabled = this.enabled;
        boolean showDetails = this.showDetails;
        InputStage inputStage = this.inputStage;
        // Collapsed mode shows a summary row; group key -611205623 keeps its slot data separate
        // from the expanded branch.
        if (collapsed) {
            composer.startGroup(-611205623);
            String text = cardState.getDisplayText();
            if (text == null) {
                // A null display text becomes an empty string, so the row always receives text.
                text = "";
            }
            StateField input = formState.input;
            ValueSource format = formState.format;
            // The raw input is first masked with the current format's mask. If the provider also
            // yields a DisplayFormat, that format is applied to the masked text; otherwise the
            // masked text is shown as is. The provider is invoked twice.
            String masked = StringHelpers.applyMask((String) input.getValue(), ((InputFormat) format.provider.invoke()).getMask());
            Object formatValue = format.provider.invoke();
            if (formatValue instanceof DisplayFormat) {
                displayFormat = (DisplayFormat) formatValue;
            }
            BookingComponents.summaryRow(enabled, text, displayFormat != null ? displayFormat.format(masked) : masked,
                    androidx.compose.foundation.layout.a.l(empty, 0.0F, 8.0F, 0.0F, 0.0F, 13), this.onClick, composer, 3072);
            composer.end(false);
        } else {
            composer.startGroup(-610821657);
            ErrorInfo error = (ErrorInfo) errorState.getValue();
            if (error != null) {
                // errorRes stays null when errorState holds no error, so the form receives no
                // error resource.
                errorRes = error.messageRes;
            }
            MutableValueState expandedState = this.expandedState;
            boolean expanded = (Boolean) expandedState.getValue();
            // The second value is 8 when showDetails is true and 0 otherwise; the other arguments
            // are the same in both cases.
            Modifier2 padded = androidx.compose.foundation.layout.a.l(empty, 0.0F, showDetails ? 8.0F : 0.0F, 0.0F, 0.0F, 13);
            composer.startGroup(-573869976);
            boolean changed = composer.changed(expandedState);
            Object remembered = composer.rememberedValue();
            // The toggle lambda is rebuilt only when expandedState has changed or nothing is
            // remembered yet, so recompositions reuse the same instance.
            if (changed || remembered == ComposerEmpty.VALUE) {
                remembered = new StateAction(expandedState, 7);
                composer.updateRememberedValue(remembered);
            }
            Function0 toggle = (Function0) remembered;
            composer.end(false);
            CardForm.content(errorRes, cardState, formState, this.secondaryState, inputStage, enabled, false, compact, showDetails, label, expanded, toggle, padded, inputController, null, null, composer, 1573376,
                    0, 49152);
            composer.end(false);
        }
        // For example, showDetails false with stage InputtingRemainingFields still gives visible
        // true; the flag is false only when both conditions fail.
        boolean visible = showDetails || inputStage == InputStage.InputtingRemainingFields;
        ComposableBlock block = Analytics.rememberLambda(-2051000163, new BookingLambda(showDetails, 0), composer);
        androidx.compose.animation.a.b(ColumnScopeImpl.INSTANCE, visible, null, null, null, null, block, composer, 1572870, 30);
        // Closes the node opened by startReusableNode; the group ends above must already be
        // balanced.
        composer.end(true);
        return UnitValue.INSTANCE;
    }
}
