/*
 * Provides a shared default text style and a wrapper over the text-style factory. The style is
 * derived from TextStyleSpec.DEFAULT with a line-height spec of 0 and standard mode.
 */
package unnamed;

public abstract class DefaultTextStyles {
    public static final TextStyleSpec defaultStyle;
    public static final StyleWrapper defaultWrapper;

    static {
        TextStyleSpec p = TextStyleSpec.DEFAULT;
        LineHeightSpec category = new LineHeightSpec(0, HeightMode.standard);
        defaultStyle =
                TextStyleSpec.copy(p, 0L, 0L, null, null, 0L, 0, 0L, Constants.NOT_SET, category, 15204351);
        DefaultValueFactory h = DefaultValueFactory.textStyleFactory;
        defaultWrapper = new StyleWrapper(h);
    }

    public static final TextStyleSpec withFallbackStyle(TextStyleSpec h, FontSource og) {
        // A style that already names a font source is returned as is; only other styles get og
        // copied in.
        if (h.spanAttributes.fontSource != null) {
            return h;

        }
        return TextStyleSpec.copy(h, 0L, 0L, null, og, 0L, 0, 0L, null, null, 16777183);

    }
}
