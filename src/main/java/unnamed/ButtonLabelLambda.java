/*
 * Compose content lambda with two behaviours, chosen by which constructor ran. Kind 0 draws the
 * given painter as an image filling its space, tinted with color and labelled from a string
 * resource. Kind 1 draws the given text in color with the theme's body style. Both paths skip the
 * work when the change mask and the composer allow it, and both return Unit.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import com.welsaza.android.R;

public final class ButtonLabelLambda implements ComposeContent {
    public final int kind;
    public final long color;
    public final Object content;

    /**
     * Kind 0: content must be a Painter, since case 0 casts it to one.
     */
    public ButtonLabelLambda(long j, Painter painter) {
        this.kind = 0;
        this.color = j;
        this.content = painter;
    }

    /**
     * Kind 1: content is the text, and the call's first argument must be a WeightModifier.
     */
    public ButtonLabelLambda(String str, long j) {
        this.kind = 1;
        this.content = str;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i3 = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj7 = this.content;
        switch (i3) {
            case 0: {
                String str = (String) obj;
                ComposerImpl $composer = (ComposerImpl) obj2;
                int $dirty2 = ((Number) obj3).intValue();
                // When the mask under 17 reads 16 and the composer can skip, the previous output
                // stands and the group is skipped.
                if (($dirty2 & 17) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    String label2024 = FragmentUtils.stringResource(R.string.stripe_link, $composer);
                    TintFilter tintFilter = new TintFilter(5, this.color);
                    FillElement fillVar = androidx.compose.foundation.layout.SizeKt.FillWholeMaxSize;
                    Toggle.image((Painter) obj7, label2024, fillVar, null, null, 0.0f, tintFilter, $composer, 384, 56);
                }
                return unit;
            }
            default: {
                WeightModifier scope = (WeightModifier) obj;
                ComposerImpl $composer = (ComposerImpl) obj2;
                int $dirty2 = ((Number) obj3).intValue();
                if (($dirty2 & 17) == 16 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    // The typography lookup sits in its own replace group, which is closed before
                    // the text is drawn.
                    $composer.startReplaceGroup(-1418551394);
                    TypographyTheme typography = (TypographyTheme) $composer.consume(TypographyLocals.LocalTypography);
                    $composer.end(false);
                    TextAppearance textStyle = typography.bodyStyle;
                    TextComposables.text((String) obj7, null, this.color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, $composer, 0, 0, 65530);
                }
                return unit;
            }
        }
    }
}
