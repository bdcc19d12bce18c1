/*
 * Places items with a fixed dp gap, rounded to pixels, and clamps each item so it never passes
 * totalSize. In right-to-left order the packed run is then moved to the far end. Equality depends
 * only on the spacing.
 */
package unnamed;

public final class SpacedArrangement implements Arrangement, SpacingArrangement {
    public final float spacing;
    public final float resolvedSpacing;

    public SpacedArrangement(float spacing) {
        this.spacing = spacing;
        this.resolvedSpacing = spacing;
    }

    @Override
    public final float getSpacing() {
        return resolvedSpacing;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SpacedArrangement) {
                SpacedArrangement otherArrangement = (SpacedArrangement) other;
                // Only spacing is compared, and DpUtils.areEqual decides the match.
                if (DpUtils.areEqual(spacing, otherArrangement.spacing)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return (((Float.floatToIntBits(spacing) * 31) + 1231) * 31) + Alignments.START.hashCode();
    }

    @Override
    public final void arrange(int totalSize, MeasureScope measureScope, int[] sizes,
                        int[] positions) {
        // This overload always lays out left to right.
        arrangeInDirection(measureScope, totalSize, sizes, Constraints.Ltr, positions);
    }

    @Override
    public final void arrangeInDirection(Measurable measureScope, int totalSize, int[] sizes,
                                   Constraints direction, int[] outPositions) {
        // Empty sizes leave outPositions untouched.
        if (sizes.length != 0) {
            int spacingPx = measureScope.roundToPx(this.spacing);
            int position = 0;
            int occupied = 0;
            if (direction == Constraints.Rtl) {
                for (int i = sizes.length - 1; -1 < i; i--) {
                    int size = sizes[i];
                    // Each position is clamped so the item ends within totalSize, and the gap
                    // shrinks when less room is left. The right-to-left loop starts from the last
                    // index.
                    outPositions[i] = Math.min(position, totalSize - size);
                    occupied = Math.min(spacingPx, totalSize - outPositions[i] - size);
                    position = outPositions[i] + size + occupied;
                }
            } else {
                for (int i = 0; i < sizes.length; i++) {
                    int size = sizes[i];
                    outPositions[i] = Math.min(position, totalSize - size);
                    occupied = Math.min(spacingPx, totalSize - outPositions[i] - size);
                    position = outPositions[i] + size + occupied;
                }
            }

            // The trailing gap is subtracted to give the space the run actually uses. With
            // totalSize 100, sizes 20 and 30 and a 10 px gap, the run uses 60.
            int totalUsed = position - occupied;
            if (totalUsed < totalSize) {
                float factor = direction == Constraints.Ltr ? -1.0f : 1.0f;
                // The factor makes the offset 0 for Ltr and the full leftover for Rtl. In that
                // example, right-to-left shifts everything by 40, placing the items at 80 and 40.
                float offset = (factor + 1.0f) * ((totalSize - totalUsed) / 2.0f);
                int intOffset = Math.round(offset);
                for (int i = 0; i < outPositions.length; i++) {
                    outPositions[i] += intOffset;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return TextBuilders.builderOf("", "Arrangement#spacedAligned(").append(DpUtils.format(spacing)).append(", ")
                .append(Alignments.START).append(')').toString();
    }
}
