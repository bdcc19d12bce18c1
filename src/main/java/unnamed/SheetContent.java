/*
 * Composable lambda for a sheet: each run works out whether the sheet is enabled, keeps one
 * remembered confirm callback, then emits the sheet body, a spacer and the action row. The model,
 * theme, strings, callbacks and slot lambdas are handed in once through the constructor, and
 * invoke only reads them.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetContent implements ComposeContent {
    public final SheetModel state;
    public final SheetTheme theme;
    public final SheetStrings strings;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onOpen;
    public final SheetScope sheetState;
    public final Function1 onClose;
    public final Function1 onBack;
    public final Function1 onRetry;
    public final Function1 onReset;
    public final Function0 header;
    public final Function0 footer;
    public final Function0 body;
    public final Function0 fallback;

    public SheetContent(SheetModel sheetModel, SheetTheme sheetTheme, SheetStrings sheetStrings, Function1 function1, Function1 function12, Function1 function13, Function1 function14, SheetScope sheetScope, Function1 function15, Function1 function16, Function1 function17, Function1 function18, Function0 function0, Function0 function02, Function0 function03, Function0 function04) {
        this.state = sheetModel;
        this.theme = sheetTheme;
        this.strings = sheetStrings;
        this.onAction = function1;
        this.onSelect = function12;
        this.onDismiss = function13;
        this.onOpen = function14;
        this.sheetState = sheetScope;
        this.onClose = function15;
        this.onBack = function16;
        this.onRetry = function17;
        this.onReset = function18;
        this.header = function0;
        this.footer = function02;
        this.body = function03;
        this.fallback = function04;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int changedFlags = ((Number) flagsArg).intValue();
        // Skips only when flags have bit 16 set and bit 1 clear and the composer allows skipping;
        // flags 16 masks to 16 and may skip, while flags 17 masks to 17 and always runs.
        if ((changedFlags & 0x11) == 16 && composer.isSkipping()) {
            composer.skipGroup();
        } else {
            SheetModel state = this.state;
            Boolean override = state.enabledOverride;
            boolean enabled;
            // A non-null enabledOverride wins; otherwise the sheet is enabled when nothing is
            // selected or the selected item is not locked.
            if (override != null) {
                enabled = override;
            } else {
                SheetItem selected = state.selectedItem();
                enabled = selected == null || !state.isLocked(selected);
            }
            composer.startGroup(-1694704366);
            // | rather than || so every changed call runs on each pass, in the same order.
            boolean invalid = composer.changed(state) | composer.changed(onDismiss) | composer.changed(onOpen);
            SheetScope sheetState = this.sheetState;
            boolean invalidInstance = invalid | composer.changedInstance(sheetState) | composer.changedInstance(this.onClose);
            Object remembered = composer.rememberedValue();
            // The callback is rebuilt when the model, onDismiss, onOpen, the scope instance or
            // onClose changed, or on the first pass when nothing is stored yet; otherwise the
            // stored one is reused, so sheetBody gets the same instance across runs.
            if (invalidInstance || remembered == ComposerConstants.EMPTY) {
                remembered = new SheetCallback(this.state, onDismiss, onOpen, sheetState, this.onClose, 5);
                composer.updateRememberedValue(remembered);
            }
            Function0 onConfirm = (Function0) remembered;
            composer.endGroup(false);
            Function1 onClose = this.onClose;
            // header goes to the body, while footer, body and fallback go to the action row below
            // the spacer.
            SheetComposables.sheetBody(this.state, enabled, theme, strings, onAction, onSelect, onConfirm, onBack, onRetry, onReset, header, onOpen, onClose, composer, 32774);
            SpacerComposables.spacer(composer, androidx.compose.foundation.layout.c.d(ModifierChain.EMPTY, 16.0F));
            Function0 fallback = this.fallback;
            SheetComposables.sheetActions(this.state, footer, this.body, fallback, composer, 0);
        }
        return NoResult.INSTANCE;
    }
}
