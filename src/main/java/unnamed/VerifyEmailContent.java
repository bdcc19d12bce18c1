/*
 * Composable content for a sign-up screen that keeps its callbacks and state. On each invoke it
 * draws an intro, a bordered header section, three conditionally shown sections and a footer. The
 * three sections hold the email input, a secondary input and a phone input, each gated by a
 * condition on the sign-up state or on showContent.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VerifyEmailContent implements ComposeContent {
    public final SignUpState state;
    public final boolean showContent;
    public final Function0 onDismiss;
    public final ScreenNavigator navigator;
    public final TextFieldController onStart;
    public final VoidAction onCancel;
    public final Function1 onValueChange;
    public final PhoneNumberController controller;
    public final TextFieldController onPhoneChanged;

    public VerifyEmailContent(SignUpState state, boolean showContent, Function0 onDismiss, ScreenNavigator navigator, TextFieldController onStart, VoidAction onCancel, Function1 onValueChange, PhoneNumberController controller, TextFieldController onPhoneChanged) {
        this.state = state;
        this.showContent = showContent;
        this.onDismiss = onDismiss;
        this.navigator = navigator;
        this.onStart = onStart;
        this.onCancel = onCancel;
        this.onValueChange = onValueChange;
        this.controller = controller;
        this.onPhoneChanged = onPhoneChanged;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Bridges the generic three-argument call by unboxing the int flags.
        invoke((ContentScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.a;
    }

    public final void invoke(ContentScope scope, Composer vk, int i) {
        scope.getClass();
        // When bits 1 and 2 are clear, they are filled from vk.f(scope): 4 if it returns true,
        // otherwise 2.
        if ((i & 6) == 0) {
            i |= vk.f(scope) ? 4 : 2;
        }
        // nothing changed since the last composition: skip
        if ((i & 19) == 18 && vk.z()) {
            vk.Q();
            return;
        }
        // Bits 1 to 3 (mask 14) carry the scope's flags on to each child call, and visibilityFlags
        // adds further fixed bits.
        int scopeFlags = i & 14;
        LoginHelper.renderIntro(scope, vk, scopeFlags);
        SignUpState state = this.state;
        ButtonColors headerContent = Analytics.composableLambda(-1596536181, new SectionContent(state, this.onStart, this.onCancel, 6), vk);
        SectionHeader.render(BorderStyle.Bordered, headerContent, vk, 54, 0);

        // The email section shows only while an email input exists and the step is not
        // VerifyingEmail.
        boolean z2 = state.emailInput != null && state.step != SignUpStep.VerifyingEmail;
        ComposeModifiers modifiers = ComposeModifiers.INSTANCE;
        Modifier2 fullWidth = androidx.compose.foundation.layout.c.c(modifiers, 1.0f);
        ButtonColors inputContent = Analytics.composableLambda(24485352, new InputContent(5, state, this.onValueChange), vk);
        int visibilityFlags = scopeFlags | 0x180180;
        androidx.compose.animation.a.b(scope, z2, fullWidth, null, null, null, inputContent, vk, visibilityFlags, 28);

        // The secondary section shows when showContent is false and a secondary input exists, so
        // it and the phone section below are never shown together.
        androidx.compose.animation.a.b(scope, !this.showContent && state.secondaryInput != null, androidx.compose.foundation.layout.c.c(modifiers, 1.0f),
                null, null, null, Analytics.composableLambda(512474193, new StateContent(state, 1), vk), vk, visibilityFlags, 28);

        ButtonColors phoneContent = Analytics.composableLambda(1285516144, new PhoneContent(this.controller, this.onPhoneChanged, state, 1), vk);
        // The phone section gets no width modifier, unlike the two sections above, and its last
        // argument is 30 rather than 28.
        androidx.compose.animation.a.b(scope, this.showContent, null, null, null, null, phoneContent, vk, scopeFlags | 0x180000, 30);

        LoginHelper.renderFooter(this.showContent, this.state, this.onDismiss, this.navigator, vk, 0);
    }
}
