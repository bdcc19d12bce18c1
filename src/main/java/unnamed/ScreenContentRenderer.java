/*
 * Renders one of ten pieces of composable content, chosen by variant, from a three-argument invoke
 * whose third argument is an int flag word. Variant 0 dispatches on an ItemState subtype. Variants
 * 2, 5 and 7 show an error label, 1 and 4 draw icons, 3 and 6 draw text, 8 draws a message label,
 * and any other variant renders a Function0. target must be of the type its variant casts it to.
 * Several branches first test the flag bits and, when composer.z() returns true, call composer.Q()
 * instead of drawing.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function0;

public final class ScreenContentRenderer implements r64 {

    public final Object target;
    public final int variant;

    /**
     * Fixes variant 0, so the target is always handled as an ItemState.
     */
    public ScreenContentRenderer(ItemState fontFamilyResolver) {
        this.variant = 0;
        this.target = fontFamilyResolver;
    }

    /**
     * target must match the cast of the chosen variant; a mismatch throws ClassCastException only
     * when invoke runs.
     */
    public ScreenContentRenderer(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        gma unit = gma.a;
        // str starts null on every call; only one case runs per call, so a value is never carried
        // over from another branch.
        String str = null;
        kl6 composeModifiers = kl6.a;
        int variant = this.variant;
        Object obj = this.target;
        switch (variant) {
            case 0:
                xu8 extraExtraLarge = (xu8) arg1;
                vk1 composer = (vk1) arg2;
                int shimmer = ((Number) arg3).intValue();
                ItemState itemState = (ItemState) obj;
                extraExtraLarge.getClass();
                // When bits 1 and 2 are clear, they are filled with 4 if composer.f(arg1) returns
                // true, or with 2 otherwise; for example flags 0 with f true become 4.
                if ((shimmer & 6) == 0) {
                    shimmer |= composer.f(extraExtraLarge) ? 4 : 2;
                }
                // 19 masks bits 0, 1 and 4, and 18 needs bits 1 and 4 set with bit 0 clear. For
                // example 4 & 19 = 4 draws content, while 18 skips only when composer.z() is true.
                if ((shimmer & 19) != 18 || !composer.z()) {
                    // Each subtype branch calls W with its own constant before drawing and
                    // p(false) after it.
                    if (itemState instanceof PrimaryItemState) {
                        composer.W(205303791);
                        NotificationHelper.primaryContent(((PrimaryItemState) itemState).content, composer, 0);
                        composer.p(false);
                        break;
                    }  else if (itemState instanceof SecondaryItemState) {
                        composer.W(205309889);
                        NotificationHelper.secondaryContent(((SecondaryItemState) itemState).content, composer, 0);
                        composer.p(false);
                        break;
                    }  else if (itemState.equals(DefaultItemState.INSTANCE)) {
                        composer.W(205315399);
                        // shimmer & 14 keeps only bits 1 to 3; for example flags 20 pass on 4.
                        NotificationHelper.defaultContent(extraExtraLarge, composer, shimmer & 14);
                        composer.p(false);
                        break;
                    }
                    // Reached only when itemState is neither subtype and not equal to
                    // DefaultItemState.INSTANCE; the exception comes from
                    // StringFormatter.noBranchMatched.
                    throw StringFormatter.noBranchMatched(205301839, composer, false);
                }
                else {
                    composer.Q();
                    break;
                }
            case 1:
                xu8 small = (xu8) arg1;
                vk1 composer2 = (vk1) arg2;
                int l = ((Number) arg3).intValue();
                ConfigKindB discrete = (ConfigKindB) obj;
                small.getClass();
                // Fills the argument bits in the same way as variant 0, using composer2.f(small).
                if ((l & 6) == 0) {
                    l |= composer2.f(small) ? 4 : 2;
                }
                if ((l & 19) != 18 || !composer2.z()) {
                    // x92.J(composer2) decides between darkTint and lightTint, and the chosen
                    // color is passed through lz4.f.
                    mm4.a(CoroutineUtils.loadPainter(discrete.icon, 0, composer2), null, new VerticalAlignElement(), lz4.f((x92.J(composer2) ? discrete.darkTint : discrete.lightTint).color), composer2, 48, 0);
                    break;
                }  else {
                    composer2.Q();
                    break;
                }
            case 2:
                zo extraExtraLarge2 = (zo) arg1;
                vk1 composer3 = (vk1) arg2;
                ((Number) arg3).intValue();
                extraExtraLarge2.getClass();
                // The modifier carries the tag payment_method_error_tag, which is attached before
                // the remaining layout calls.
                nl6 errorModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.c.c(androidx.compose.ui.platform.a.a(composeModifiers, "payment_method_error_tag"), 1.0f), 0.0f, 16.0f, 0.0f, 0.0f, 13);
                UiMessage paymentError = ((PaymentMethodState) obj).error;
                if (paymentError != null) {
                    str = AccessTokens.stringOf(paymentError, composer3);
                }
                // The label is always drawn, with an empty string when there is no error, so it
                // keeps its place even when empty.
                ErrorLabel.show(str == null ? "" : str, errorModifier, null, null, composer3, 48, 12);
                break;
            case 3:
                xu8 small2 = (xu8) arg1;
                vk1 composer4 = (vk1) arg2;
                int l2 = ((Number) arg3).intValue();
                small2.getClass();
                // With mask 17, skipping needs bit 4 set and bit 0 clear, for example flags 16,
                // and composer4.z() returning true.
                if ((l2 & 17) == 16 && composer4.z()) {
                    composer4.Q();
                    break;
                }
                else {
                    String label = ((UiText) obj).resolve((Context) composer4.j(AndroidCompositionLocals_androidKt.b));
                    // The color from qe1.a and the float from ot1.a are combined by ce1.b into the
                    // text color.
                    long c = ((pe1) composer4.j(qe1.a)).c();
                    float floatValue = ((Number) composer4.j(ot1.a)).floatValue();
                    l9a.b(label, null, ce1.b(floatValue, c), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, PaymentTheme.getTextStyle(TextStyleToken.body, composer4), composer4, 0, 0, 65530);
                    break;
                }
            case 4:
                xu8 extraLarge = (xu8) arg1;
                vk1 composer5 = (vk1) arg2;
                int large = ((Number) arg3).intValue();
                extraLarge.getClass();
                if ((large & 17) != 16 || !composer5.z()) {
                    PaymentMethodInfo paymentMethodInfo = ((PaymentMethodItem) obj).paymentMethod;
                    Card card = paymentMethodInfo.card;
                    if (card != null) {
                        // A method without a card leaves str null, and that null reaches
                        // QueryArgs.
                        str = card.displayBrand;
                    }
                    // The icon resource is taken from the payment method itself; the card brand
                    // only feeds QueryArgs.
                    int cut = ReminderHelper.iconRes(paymentMethodInfo, null, 6);
                    ih0 camera = yi3.w;
                    nl6 iconModifier = androidx.compose.foundation.layout.c.m(androidx.compose.foundation.layout.c.d(composeModifiers, 20.0f), 24.0f);
                    xb5[] parentOfKey = i5a.a;
                    iconModifier.getClass();
                    EmptyTypeSerializers.image(cut, null, camera, m79.a(iconModifier, false, new QueryArgs(str, 12)), composer5, 432);
                    break;
                }  else {
                    composer5.Q();
                    break;
                }
            case 5:
                zo extraExtraLarge3 = (zo) arg1;
                vk1 medium = (vk1) arg2;
                ((Number) arg3).intValue();
                extraExtraLarge3.getClass();
                UiMessage verificationError = ((VerificationState) obj).error;
                if (verificationError != null) {
                    // Unlike variant 2, the message is resolved directly against the Context read
                    // from the composer.
                    str = verificationError.resolve((Context) medium.j(AndroidCompositionLocals_androidKt.b));
                }
                // Shown even without an error, with an empty string, and tagged
                // verification_error_tag.
                ErrorLabel.show(str == null ? "" : str, androidx.compose.foundation.layout.c.c(androidx.compose.ui.platform.a.a(androidx.compose.foundation.layout.a.l(composeModifiers, 0.0f, 16.0f, 0.0f, 0.0f, 13), "verification_error_tag"), 1.0f), null, null, medium, 48, 12);
                break;
            case 6:
                xu8 medium2 = (xu8) arg1;
                vk1 medium3 = (vk1) arg2;
                int medium4 = ((Number) arg3).intValue();
                medium2.getClass();
                if ((medium4 & 17) == 16 && medium3.z()) {
                    medium3.Q();
                }
                else {
                    // target must be a Context here; the OK string is resolved from it, not from
                    // the composer.
                    String okText = DatabaseFactory.fromResource(android.R.string.ok).resolve((Context) obj);
                    medium3.W(-443512897);
                    // The colors are read between W and p(false), and their q entry colors the
                    // text.
                    ms5 colors = (ms5) medium3.j(saa.c);
                    medium3.p(false);
                    l9a.b(okText, null, colors.q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, medium3, 0, 0, 131066);
                }
                break;
            case 7:
                zo medium5 = (zo) arg1;
                vk1 composer6 = (vk1) arg2;
                ((Number) arg3).intValue();
                medium5.getClass();
                UiMessage walletError = (UiMessage) obj;
                // Unlike variants 2 and 5, nothing is drawn when target is null, so the label
                // takes no space.
                if (walletError != null) {
                    ErrorLabel.show(walletError.resolve((Context) composer6.j(AndroidCompositionLocals_androidKt.b)), androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.c.c(androidx.compose.ui.platform.a.a(composeModifiers, "wallet_screen_error_tag"), 1.0f), 0.0f, 16.0f, 0.0f, 0.0f, 13), null, null, composer6, 48, 12);
                    break;
                }
                break;
            case 8:
                zo extraLarge2 = (zo) arg1;
                vk1 composer7 = (vk1) arg2;
                ((Number) arg3).intValue();
                extraLarge2.getClass();
                UiText message = ((MessageState) obj).message();
                // Picker.label runs only for a non-null message; otherwise this variant draws
                // nothing.
                if (message != null) {
                    Picker.label(AccessTokens.stringOf(message, composer7), composer7, 0);
                    break;
                }
                break;
            default:
                ue1 content = (ue1) arg1;
                vk1 composer8 = (vk1) arg2;
                int i3 = ((Number) arg3).intValue();
                content.getClass();
                if ((i3 & 17) != 16 || !composer8.z()) {
                    // Any variant above 8 reaches this branch, so target must be a Function0.
                    SpotUtils.render((Function0) obj, composer8, 0);
                    break;
                }  else {
                    composer8.Q();
                    break;
                }
        }
        return unit;
    }
}
