/*
 * Holds five menu colors, each packed in a long, and gives them value equality, hashing and a
 * readable string form through ColorValues helpers.
 */
package unnamed;

public final class ContextMenuColors {
    public final long backgroundColor;
    public final long disabledIconColor;
    public final long disabledTextColor;
    public final long iconColor;
    public final long textColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof ContextMenuColors)) {
            return false;
        }
        ContextMenuColors contextMenuColors = (ContextMenuColors) other;
        // Colors are compared field by field with ColorValues.areEqual rather than ==, and a
        // mismatch in any one of the five fields makes the objects unequal.
        if (!ColorValues.areEqual(this.backgroundColor, contextMenuColors.backgroundColor) || !ColorValues.areEqual(this.textColor, contextMenuColors.textColor) || !ColorValues.areEqual(this.iconColor, contextMenuColors.iconColor) || !ColorValues.areEqual(this.disabledTextColor, contextMenuColors.disabledTextColor) || !ColorValues.areEqual(this.disabledIconColor, contextMenuColors.disabledIconColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = ColorValues.hashBase;
        // The hash is chained: backgroundColor's hash times 31 is mixed in turn with textColor,
        // iconColor and disabledTextColor using multiplier 31, and disabledIconColor's hash is
        // added last.
        return LongHashing.hash(this.disabledIconColor) + MessageFormatter.mixHash(MessageFormatter.mixHash(MessageFormatter.mixHash(LongHashing.hash(this.backgroundColor) * 31, 31, this.textColor), 31, this.iconColor), 31, this.disabledTextColor);
    }

    @Override
    public String toString() {
        // Each color is printed through ColorValues.asString instead of as its raw long value.
        return "ContextMenuColors(backgroundColor=" + ColorValues.asString(this.backgroundColor) + ", textColor=" + ColorValues.asString(this.textColor) + ", iconColor=" + ColorValues.asString(this.iconColor)
                + ", disabledTextColor=" + ColorValues.asString(this.disabledTextColor) + ", disabledIconColor=" + ColorValues.asString(this.disabledIconColor) + ")";
    }
}
