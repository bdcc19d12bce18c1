/*
 * Immutable pair of packed colour values, for a separator and a disclosure element. Equality,
 * hashing and the text form are all built from ColorLongs and LongHashes helpers.
 */
package unnamed;

public final class EmbeddedDisclosureColors {
    public final long separatorColor;
    public final long disclosureColor;

    public EmbeddedDisclosureColors(long j, long j2) {
        this.separatorColor = j;
        this.disclosureColor = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmbeddedDisclosureColors)) {
            return false;
        }
        EmbeddedDisclosureColors embeddedDisclosureColors = (EmbeddedDisclosureColors) obj;
        // Colours are compared through ColorLongs.equalsColor rather than ==, and both colours
        // must match.
        if (!ColorLongs.equalsColor(this.separatorColor, embeddedDisclosureColors.separatorColor)) {
            return false;
        }
        return ColorLongs.equalsColor(this.disclosureColor, embeddedDisclosureColors.disclosureColor);
    }

    @Override
    public final int hashCode() {
        int i = ColorLongs.sentinel;
        // Combines as 31 * hash(separatorColor) + hash(disclosureColor), so field order matters:
        // swapping the two colours generally gives a different hash.
        return LongHashes.hash(this.disclosureColor) + (LongHashes.hash(this.separatorColor) * 31);
    }

    @Override
    public final String toString() {
        return StringFormatter.concat("EmbeddedDisclosureColors(separatorColor=", ColorLongs.describe(this.separatorColor), ", disclosureColor=", ColorLongs.describe(this.disclosureColor), ")");
    }
}
