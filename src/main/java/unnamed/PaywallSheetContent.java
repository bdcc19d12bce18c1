/*
 * Composable three-argument lambda (modifier, composer, changed flags) that shows the paywall in a
 * bottom sheet. It remembers a SelectionHandler keyed on the view model and navigator, and wraps
 * the incoming modifier with it. It builds the sheet content from the stored blocks, callbacks,
 * index and theme, then passes it to showBottomSheet with the two long values.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PaywallSheetContent extends LambdaBase implements ComposeContent {

    public final PaywallViewModel viewModel;

    public PaywallSheetContent(PaywallViewModel viewModel, PaywallNavigator navigator, long j, long j2, int int11, ComposableBlock headerContent, ComposableBlock bodyContent, BinaryFunction onDismiss, BinaryFunction onSelect, ComposeContent componentList, PaywallTheme paywallTheme) {
        // 3 is the lambda's arity, matching invoke's three inputs.
        super(3);
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.startMillis = j;
        this.endMillis = j2;
        this.index = int11;
        this.headerContent = headerContent;
        this.bodyContent = bodyContent;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onAction = componentList;
        this.theme = paywallTheme;
    }

    public final PaywallNavigator navigator;
    public final long startMillis;
    public final long endMillis;
    public final int index;
    public final ComposableBlock headerContent;
    public final ComposableBlock bodyContent;
    public final BinaryFunction onDismiss;
    public final BinaryFunction onSelect;
    public final ComposeContent onAction;
    public final PaywallTheme theme;

    @Override
    public Object invoke(Object input1, Object input2, Object input3) {
        UiModifier paywallWrapperMod = (UiModifier) input1;
        ComposerScope composer = (ComposerScope) input2;
        int changedFlags = ((Number) input3).intValue();
        // Record whether the modifier changed unless the caller already did
        if ((changedFlags & 6) == 0) {
            // In the modifier's two-bit slot, 4 means changed and 2 means unchanged.
            changedFlags |= composer.changed(paywallWrapperMod) ? 4 : 2;
        }
        // The body is skipped only when the flags masked with 0x13 equal 0x12 and the composer
        // allows skipping; for example, flags 0x12 while skipping jump to the group end, while
        // 0x14 always recomposes.
        if ((changedFlags & 0x13) != 0x12 || !composer.skipping()) {
            PaywallViewModel rememberedValue = PaywallSheetContent.this.viewModel;
            boolean changed = composer.changed(rememberedValue);
            PaywallNavigator paywallNavigator = PaywallSheetContent.this.navigator;
            boolean changedInstance = changed | composer.changed(paywallNavigator);
            Object rememberedValue2 = composer.rememberedValue();
            // The handler is rebuilt only when the view model or navigator changed or the slot is
            // still at its initial sentinel; otherwise the remembered instance is reused, so its
            // identity stays stable across recompositions.
            if (changedInstance || rememberedValue2 == DefaultsHolder.initialState) {
                rememberedValue2 = new SelectionHandler(4, rememberedValue, paywallNavigator);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 paywallViewModelProxy = (Function1) rememberedValue2;
            ThemeHolder themeHolder = ThemeDefaults.defaultColors;
            UiModifier mod = BaseConfig.applyModifier(paywallWrapperMod, new ModifierCallback(paywallViewModelProxy, 6));
            ComposeContent actionBtnBuilder = PaywallSheetContent.this.onAction;
            PaywallTheme theme = PaywallSheetContent.this.theme;
            int index = PaywallSheetContent.this.index;
            ComposableBlock paywallBackground = PaywallSheetContent.this.headerContent;
            ComposableBlock paywallContent = PaywallSheetContent.this.bodyContent;
            BinaryFunction onSelectCallback = PaywallSheetContent.this.onDismiss;
            PaywallViewModel paywallContent2 = PaywallSheetContent.this.viewModel;
            BinaryFunction selectCallback = PaywallSheetContent.this.onSelect;
            // All stored blocks, callbacks, index and theme go into one content lambda tied to
            // this composer.
            ComposableBlock sheetContent = Analytics.composableLambda(1772955108, new PaywallContent(index, paywallBackground, paywallContent, onSelectCallback, paywallContent2, selectCallback, actionBtnBuilder, theme), composer);
            // startMillis and endMillis are passed straight through as the sheet's two long
            // arguments.
            Dialogs.showBottomSheet(mod, null, this.startMillis, this.endMillis, null, 0.0F, sheetContent, composer, 1572864, 50);
        } else {
            composer.skipToGroupEnd();
        }
        // The result is always Unit, whether the body ran or was skipped.
        return UnitResult.INSTANCE;
    }
}
