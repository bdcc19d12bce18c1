/*
 * Composable lambda that renders a BorderedLabel from its captured fields, unless the composer
 * allows skipping this group.
 */
package unnamed;

public final class BorderedLabelContent implements ComposeContent {
    public final String label;
    public final long size;
    public final LabelStyle style;
    public final boolean italic;
    public final boolean enabled;
    public final boolean visible;

    public BorderedLabelContent(String s, long l, LabelStyle h, boolean b1, boolean b2, boolean b3) {
        label = s;
        size = l;
        style = h;
        italic = b1;
        enabled = b2;
        visible = b3;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Composer composer = (Composer)p2;
        // Renders unless bits 0 and 4 of the changed mask equal 16 while the composer is skipping;
        // e.g. p3 = 16 while skipping jumps to the group end, while p3 = 17 gives 17 and always
        // renders.
        if ((((Number)p3).intValue() & 17) != 16 || !composer.getSkipping()) {
            // The current contentAlpha composition local is read here and applied to size through
            // ColorUtils.withAlpha before rendering.
            BorderedLabel.render(label, ColorUtils.withAlpha(((Number)composer.consume(ContentAlphaLocals.contentAlpha)).floatValue(), size), style, italic, enabled, visible, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
