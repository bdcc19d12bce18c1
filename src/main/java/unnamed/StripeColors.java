/*
 * Holds eight long color values for themed components together with a MaterialColorScheme, with
 * value-based equals, hashCode and toString. copy builds a new instance mostly from its arguments,
 * using bit flags to keep some source values. equals, hashCode and toString cover the same nine
 * fields in the same order as the constructor.
 */
package unnamed;

public final class StripeColors {
    /**
     * Compared by reference in equals, but through its own hashCode in hashCode.
     */
    public final MaterialColorScheme materialColors;
    public final long componentBorder;
    public final long subtitle;
    public final long component;
    public final long componentDivider;
    public final long textCursor;
    public final long onComponent;
    public final long appBarIcon;
    public final long placeholderText;

    public StripeColors(long component, long componentBorder, long componentDivider, long onComponent, long subtitle, long textCursor, long placeholderText, long appBarIcon, MaterialColorScheme materialColors) {
        this.component = component;
        this.componentBorder = componentBorder;
        this.componentDivider = componentDivider;
        this.onComponent = onComponent;
        this.subtitle = subtitle;
        this.textCursor = textCursor;
        this.placeholderText = placeholderText;
        this.appBarIcon = appBarIcon;
        this.materialColors = materialColors;
    }

    /**
     * component, componentBorder, componentDivider, onComponent, placeholderText and
     * materialColors come from the arguments whatever flags holds. Example: flags 144 (16 plus
     * 128) keeps source.subtitle and source.appBarIcon, while flags 0 takes both from the
     * arguments.
     */
    public static StripeColors copy(StripeColors source, long component, long componentBorder, long componentDivider, long onComponent, long subtitle, long placeholderText, long appBarIcon, MaterialColorScheme materialColors, int flags) {
        long newSubtitle = (flags & 16) != 0 ? source.subtitle : subtitle;
        // textCursor has no parameter, so it is always the source's value.
        long newTextCursor = source.textCursor;
        long newAppBarIcon = (flags & 128) != 0 ? source.appBarIcon : appBarIcon;

        return new StripeColors(
            component,
            componentBorder,
            componentDivider,
            onComponent,
            newSubtitle,
            newTextCursor,
            placeholderText,
            newAppBarIcon,
            materialColors
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StripeColors)) return false;

        StripeColors that = (StripeColors) other;
        // Colors are compared with ColorOps.valueEquals on their long values; materialColors must
        // be the same instance.
        return ColorOps.valueEquals(this.component, that.component) &&
               ColorOps.valueEquals(this.componentBorder, that.componentBorder) &&
               ColorOps.valueEquals(this.componentDivider, that.componentDivider) &&
               ColorOps.valueEquals(this.onComponent, that.onComponent) &&
               ColorOps.valueEquals(this.subtitle, that.subtitle) &&
               ColorOps.valueEquals(this.textCursor, that.textCursor) &&
               ColorOps.valueEquals(this.placeholderText, that.placeholderText) &&
               ColorOps.valueEquals(this.appBarIcon, that.appBarIcon) &&
               this.materialColors == that.materialColors;
    }

    @Override
    public final int hashCode() {
        int stable = ColorOps.stable;

        // The first color is hashed and multiplied by 31; each later color is combined with the
        // running result and 31 in constructor order.
        int result = HashUtils.hashLong(this.component) * 31;
        result = MessageFormatter.combineHash(result, 31, this.componentBorder);
        result = MessageFormatter.combineHash(result, 31, this.componentDivider);
        result = MessageFormatter.combineHash(result, 31, this.onComponent);
        result = MessageFormatter.combineHash(result, 31, this.subtitle);
        result = MessageFormatter.combineHash(result, 31, this.textCursor);
        result = MessageFormatter.combineHash(result, 31, this.placeholderText);
        result = MessageFormatter.combineHash(result, 31, this.appBarIcon);

        // materialColors is added last without a multiplier and must be non-null, or hashCode
        // throws NullPointerException.
        return result + materialColors.hashCode();
    }

    @Override
    public final String toString() {
        // Each color goes through ColorOps.describe before concatenation, so the output shows
        // described colors rather than raw longs.
        String componentStr = ColorOps.describe(this.component);
        String componentBorderStr = ColorOps.describe(this.componentBorder);
        String componentDividerStr = ColorOps.describe(this.componentDivider);
        String onComponentStr = ColorOps.describe(this.onComponent);
        String subtitleStr = ColorOps.describe(this.subtitle);
        String textCursorStr = ColorOps.describe(this.textCursor);
        String placeholderTextStr = ColorOps.describe(this.placeholderText);
        String appBarIconStr = ColorOps.describe(this.appBarIcon);

        return "StripeColors(component=" + componentStr +
               ", componentBorder=" + componentBorderStr +
               ", componentDivider=" + componentDividerStr +
               ", onComponent=" + onComponentStr +
               ", subtitle=" + subtitleStr +
               ", textCursor=" + textCursorStr +
               ", placeholderText=" + placeholderTextStr +
               ", appBarIcon=" + appBarIconStr +
               ", materialColors=" + materialColors + ")";
    }
}
