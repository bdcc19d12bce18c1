/*
 * Composable lambda body whose kind picks one of three nested layers. Any kind other than 0 or 1
 * wraps a theme surface around a kind 1 instance. Kind 1 shows a modal sheet that finishes the
 * activity on dismiss and holds a kind 0 instance. Kind 0 draws the mandate screen with the label
 * and confirm and cancel actions. Each layer returns Unit and skips its body when the composer
 * allows it.
 */
package unnamed;

import com.stripe.android.paymentsheet.ui.SepaMandateActivity;

import kotlin.jvm.functions.Function0;

public final class SepaMandateComposable implements BinaryFunction {
    public final int kind;
    public final SepaMandateActivity activity;
    public final String label;

    public SepaMandateComposable(String str, SepaMandateActivity sepaMandateActivity) {
        this.kind = 0;
        this.label = str;
        this.activity = sepaMandateActivity;
    }

    /**
     * Takes the kind explicitly; its argument order differs from the other constructor's.
     */
    public SepaMandateComposable(SepaMandateActivity sepaMandateActivity, String str, int kind) {
        this.kind = kind;
        this.activity = sepaMandateActivity;
        this.label = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // The second argument carries Compose change flags; when bits 0 and 1 equal exactly 2 (bit
        // 1 set, bit 0 clear) and the composer is skipping, a layer skips its body.
        int changedFlags = ((Number) obj2).intValue();
        PaymentFormState empty = DefaultsHolder2.initialState;
        String str = this.label;
        SepaMandateActivity sepaMandateActivity = this.activity;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-3848641);
                    boolean activityChanged = composer.changed(sepaMandateActivity);
                    Object remembered = composer.rememberedValue();
                    // An action is rebuilt only when the activity instance changed or the slot
                    // still holds the initial-state sentinel; otherwise the remembered action is
                    // reused across recompositions.
                    if (activityChanged || remembered == empty) {
                        remembered = new SepaMandateAction(sepaMandateActivity, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onConfirm = (Function0) remembered;
                    composer.end(false);
                    composer.startReplaceGroup(-3836662);
                    boolean activityChanged2 = composer.changed(sepaMandateActivity);
                    Object remembered2 = composer.rememberedValue();
                    if (activityChanged2 || remembered2 == empty) {
                        // Variant 1 of the action sits in its own replace group, which keeps the
                        // remembered slots in a fixed order.
                        remembered2 = new SepaMandateAction(sepaMandateActivity, 1);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function0 onCancel = (Function0) remembered2;
                    composer.end(false);
                    MandateScreen.render(0, composer, str, onConfirm, onCancel);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if ((changedFlags & 3) != 2 || !composer2.getSkipping()) {
                    // The sheet state is obtained before the dismiss group opens, so its slot
                    // comes first on every pass.
                    MapCallback sheetState = ObjectsUtil.rememberSheetState(null, composer2, 3);
                    composer2.startReplaceGroup(-934017577);
                    boolean activityChanged3 = composer2.changed(sepaMandateActivity);
                    Object remembered3 = composer2.rememberedValue();
                    if (activityChanged3 || remembered3 == empty) {
                        // Dismissing the sheet calls the activity's finish through this reference,
                        // which is rebuilt only when the activity changes or the slot is empty.
                        ActivityFinishReference finishReference = new ActivityFinishReference(0, sepaMandateActivity, SepaMandateActivity.class, "finish", "finish()V", 0, 26);
                        composer2.updateRememberedValue(finishReference);
                        remembered3 = finishReference;
                    }
                    BoundFunction onDismiss = (BoundFunction) remembered3;
                    composer2.end(false);
                    // The sheet's content is a new kind 0 instance that carries the same label and
                    // activity.
                    Extras.modalSheet(sheetState, null, 0.0f, (Function0) onDismiss, Analytics.composableLambda(740170406, new SepaMandateComposable(str, sepaMandateActivity), composer2), composer2, 24584, 6);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer3 = (Composer) obj;
                if ((changedFlags & 3) != 2 || !composer3.getSkipping()) {
                    // Wraps a kind 1 instance as the surface's content and passes null for the
                    // other surface parameters.
                    PaymentTheme.PaymentThemeSurface(null, null, null, null, null, null, null, Analytics.composableLambda(324657918, new SepaMandateComposable(sepaMandateActivity, str, 1), composer3), composer3, 12582912, 127);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
