/*
 * Renders one benefit option inside a composable: a phone number field, an optional checkbox row
 * when uiState.showCheckbox is set, and a full-width separator below them. The value of each
 * MutableBoolState is read as a flag and passed to the field or the checkbox. Each of these states
 * also gets a callback that is remembered per state object and attached through a Compose focus
 * modifier, so recompositions reuse the callback until that state instance changes. uiState
 * decides whether the field is enabled and whether the checkbox is drawn. checkedListener goes
 * both to the checkbox row and into the lambda built for its content.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BenefitOptionContent implements TwoArgFunction {
    public final MutableBoolState phoneFocused;
    public final BenefitUiState uiState;
    public final PhoneNumberController phoneController;
    public final MutableBoolState checkboxFocused;
    public final CheckedChangeListener checkedListener;

    public BenefitOptionContent(MutableBoolState mutableBoolState, BenefitUiState benefitUiState, PhoneNumberController phoneNumberController, MutableBoolState mutableBoolState2, CheckedChangeListener checkedChangeListener) {
        this.phoneFocused = mutableBoolState;
        this.uiState = benefitUiState;
        this.phoneController = phoneNumberController;
        this.checkboxFocused = mutableBoolState2;
        this.checkedListener = checkedChangeListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low two bits of the changed mask equal 2 when no argument changed, so while the
        // composer allows skipping, the whole body is skipped and the previous output is kept.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier2 paddedModifier = androidx.compose.foundation.layout.a.j(ComposeModifiers.INSTANCE, 0.0f, 4.0f, 1);
            composer.startReplaceGroup(1675599661);
            MutableBoolState mutableBoolState = this.phoneFocused;
            boolean changed = composer.changed(mutableBoolState);
            Object remembered = composer.rememberedValue();
            // A new callback is built when the state object differs from the one seen last time,
            // or when the slot is still empty on first composition.
            if (changed || remembered == DefaultsHolder2.initialState) {
                remembered = new LambdaBinder(mutableBoolState, 8);
                composer.updateRememberedValue(remembered);
            }
            Function1 focusHandler = (Function1) remembered;
            // Closes the replace group opened above; every startReplaceGroup here needs a matching
            // end, or the group bookkeeping goes out of step.
            composer.end(false);
            Modifier2 focusModifier = androidx.compose.ui.focus.a.c(paddedModifier, focusHandler);
            BenefitUiState benefitUiState = this.uiState;
            boolean loading = benefitUiState.isLoading;
            boolean showCheckbox = benefitUiState.showCheckbox;
            // IME action 6 moves on to the checkbox, 7 finishes input
            PhoneNumberFields.phoneNumberField(!loading, this.phoneController, focusModifier, null, ((Boolean) mutableBoolState.getValue()).booleanValue(), this.phoneController.initialValue.length() == 0, null, showCheckbox ? 6 : 7, composer, 64);
            // The checkbox sits in its own group, so adding or removing it when showCheckbox flips
            // does not shift the slots of the separator that follows.
            composer.startReplaceGroup(1675616459);
            if (showCheckbox) {
                composer.startReplaceGroup(1675620972);
                MutableBoolState mutableBoolState2 = this.checkboxFocused;
                boolean checkboxChanged = composer.changed(mutableBoolState2);
                Object rememberedCheckbox = composer.rememberedValue();
                // This uses the same remember rule as the phone field, keyed on the checkbox state
                // object.
                if (checkboxChanged || rememberedCheckbox == DefaultsHolder2.initialState) {
                    rememberedCheckbox = new LambdaBinder(mutableBoolState2, 9);
                    composer.updateRememberedValue(rememberedCheckbox);
                }
                Function1 checkboxFocusHandler = (Function1) rememberedCheckbox;
                composer.end(false);
                CheckboxFields.checkboxRow(androidx.compose.foundation.layout.a.j(androidx.compose.ui.focus.a.c(ComposeModifiers.INSTANCE, checkboxFocusHandler), 0.0f, 8.0f, 1), this.checkedListener, ((Boolean) mutableBoolState2.getValue()).booleanValue(), Analytics.rememberLambda(-728414982, new CaseLambda(20, benefitUiState, this.checkedListener), composer), composer, 24576, 8);
            }
            composer.end(false);
            Modifier2 separatorModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.c.c(ComposeModifiers.INSTANCE, 1.0f), 0.0f, 8.0f, 0.0f, 16.0f, 5);
            Separators.separator(SeparatorWidth.Full, separatorModifier, 3, composer, 54);
        }
        return Unit.INSTANCE;
    }
}
