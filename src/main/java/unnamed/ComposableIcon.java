/*
 * Draws one of two fixed icons inside a composable lambda, tinted with iconColor. Variant 0 draws
 * a 24 by 24 chevron-down with no content description, and any other variant draws the close icon
 * labelled with the close string. Each branch first checks the change bits, so an unchanged call
 * on a skipping composer skips the whole group instead of redrawing.
 */
package unnamed;

import com.welsaza.android.R;

public final class ComposableIcon implements BinaryFunction {
    public final int variant;
    /**
     * A color packed into a long, passed unchanged to IconDrawer.draw in both branches.
     */
    public final long iconColor;

    public ComposableIcon(int variant, long iconColor) {
        this.variant = variant;
        this.iconColor = iconColor;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // (changed & 3) == 2 means nothing changed, so a skipping composer may skip the group.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconDrawer.draw(ErrorMapper.painterResource(R.drawable.stripe_ic_chevron_down, 0, composer), null,
                            androidx.compose.foundation.layout.c.d(ComposeModifiers.EMPTY, 24.0F), iconColor, composer, 432, 0);
                }
                return unit;
            }
            // Every variant other than 0 lands here, so variant 1 and variant 7 both draw the
            // close icon.
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconDrawer.draw(ErrorMapper.painterResource(R.drawable.stripe_ic_paymentsheet_close, 0, composer),
                            FragmentUtils.getString(R.string.stripe_paymentsheet_close, composer), null, iconColor, composer, 0, 4);
                }
                return unit;
            }
        }
    }
}
