/*
 * Composable body for one digit cell of an OTP input, chosen by the int otpState. It reads that
 * cell's text from the validator model's digitStates. It then builds a modifier chain: a focus
 * change handler, a key handler, an OTP-<index> tag, semantics and, for cell 0 only, a focus
 * requester plus SMS-code autofill. The result goes with the captured options to
 * ComposeHandlers.otpDigitField. Each lambda in the chain is kept in the composer's remembered
 * slots and rebuilt only when the values it captures change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class OtpFieldRenderer implements BinaryFunction {
    public final boolean autoFocus;
    public final boolean enabled;
    public final OtpFieldProps focusProps;
    public final FieldStyle focusRequester;
    public final KeyboardConfig keyboardOptions;
    public final FocusRequesterHandle label;
    public final int otpState;
    public final FocusedIndexState index;
    public final String otpState2;
    public final OtpFieldState validator;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int changedFlags = ((Number) obj2).intValue();
        // When changedFlags has 2 in its low two bits and the composer allows skipping, the body
        // is skipped and nothing is rebuilt.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            OtpFieldState validator2 = this.validator;
            ArrayList digitStates = validator2.model.digitStates;
            int index2 = this.otpState;
            // otpState indexes digitStates, so it must lie within the list's bounds or the get
            // throws.
            MutableBoolState digitText = StateHelpers.rememberState((ValueState) digitStates.get(index2), composer, 0);
            Modifier2 scale = androidx.compose.foundation.layout.c.d(ComposeModifiers.EMPTY, 56.0f);
            composer.startReplaceGroup(448330171);
            boolean indexChanged = composer.changedInt(index2);
            boolean autoFocus2 = this.autoFocus;
            boolean focusInvalid = indexChanged | composer.changedBoolean(autoFocus2);
            Object value$iv = composer.rememberedValue();
            EmptyMarker emptyMarker$iv = DefaultsHolder2.initialState;
            // emptyMarker$iv means no value is remembered yet; a change to otpState or autoFocus
            // also forces a new FocusChangeHandler.
            if (focusInvalid || value$iv == emptyMarker$iv) {
                value$iv = new FocusChangeHandler(index2, autoFocus2, index);
                composer.updateRememberedValue(value$iv);
            }
            Function1 it = (Function1) value$iv;
            composer.endGroup(false);
            Modifier2 focused = androidx.compose.ui.focus.a.c(scale, it);
            composer.startReplaceGroup(448341356);
            boolean keyInvalid = composer.changedInt(index2) | composer.changedObject(digitText);
            KeyboardConfig keyboardOptions2 = this.keyboardOptions;
            // The key handler captures the index, digit text, keyboard options and validator, so a
            // change to any of them replaces it.
            boolean keyHandlerInvalid = keyInvalid | composer.changedInstance(keyboardOptions2) | composer.changedInstance(validator2);
            Object keyHandler = composer.rememberedValue();
            if (keyHandlerInvalid || keyHandler == emptyMarker$iv) {
                keyHandler = new OtpKeyHandler(index2, keyboardOptions2, validator2, digitText);
                composer.updateRememberedValue(keyHandler);
            }
            Function1 handleKeyEvent = (Function1) keyHandler;
            composer.endGroup(false);
            // The key handler is attached before the tag; for otpState 3 the tag reads "OTP-3".
            Modifier2 tagged = androidx.compose.ui.platform.a.a(androidx.compose.ui.input.key.a.b(focused, handleKeyEvent), "OTP-" + index2);
            composer.startReplaceGroup(448364464);
            Object semanticsValue = composer.rememberedValue();
            // No inputs are checked here, so the semantics lambda is created on first composition
            // and reused afterwards.
            if (semanticsValue == emptyMarker$iv) {
                semanticsValue = new SemanticsLambda(22);
                composer.updateRememberedValue(semanticsValue);
            }
            Function1 it2 = (Function1) semanticsValue;
            composer.endGroup(false);
            Modifier2 fieldModifier = SemanticsModifiers.semantics(tagged, false, it2);
            composer.startReplaceGroup(448366354);
            // Only the first cell gets the focus requester and autofill; the replace group around
            // this check is opened and closed either way.
            if (index2 == 0) {
                Modifier2 withFocusRequester = androidx.compose.ui.focus.a.b(fieldModifier, label);
                List list = CollectionHelpers.listOf(AutofillKind.SmsOtpCode);
                OtpInputModel model = validator2.model;
                composer.startReplaceGroup(448374772);
                boolean modelChanged = composer.changedInstance(model);
                Object it3 = composer.rememberedValue();
                // The FunctionRef binds onAutofillDigit to this model instance, so it is rebuilt
                // when the model object changes, and autofilled text reaches the model through
                // that method.
                if (modelChanged || it3 == emptyMarker$iv) {
                    FunctionRef kPFunctionRef = new FunctionRef(1, model, OtpInputModel.class, "onAutofillDigit", "onAutofillDigit(Ljava/lang/String;)V", 0, 2);
                    composer.updateRememberedValue(kPFunctionRef);
                    it3 = kPFunctionRef;
                }
                FunctionHandle onAutofill = (FunctionHandle) it3;
                composer.endGroup(false);
                fieldModifier = AutofillModifiers.autofill(withFocusRequester, list, (Function1) onAutofill, composer, 48);
            }
            composer.endGroup(false);
            String value = (String) digitText.getValue();
            String otpState3 = this.otpState2;
            // The cell is drawn with the current digit text and the finished modifier, which
            // carries autofill only for cell 0.
            ComposeHandlers.otpDigitField(value, this.autoFocus, focusRequester, this.validator, this.otpState, this.keyboardOptions, fieldModifier, enabled, focusProps, otpState3, composer, 0);
        }
        return UnitValue.INSTANCE;
    }

    public OtpFieldRenderer(OtpFieldState validator, int otpState, boolean autoFocus, KeyboardConfig keyboardOptions, FocusRequesterHandle label, FieldStyle focusRequester, boolean enabled, OtpFieldProps focusProps, String otpState2, FocusedIndexState index) {
        this.validator = validator;
        this.otpState = otpState;
        this.autoFocus = autoFocus;
        this.keyboardOptions = keyboardOptions;
        this.label = label;
        this.focusRequester = focusRequester;
        this.enabled = enabled;
        this.focusProps = focusProps;
        this.otpState2 = otpState2;
        this.index = index;
    }
}
