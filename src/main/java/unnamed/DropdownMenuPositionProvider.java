/*
 * Places a dropdown popup next to its anchor in window pixels. It tries ordered candidate x
 * positions, then candidate y positions, and takes the first of each that fits. It reports the
 * anchor and the chosen rectangle to a callback, then returns the packed offset. Packed longs keep
 * x or width in the high 32 bits and y or height in the low 32 bits; layout direction flips the
 * horizontal offset and the order of the x candidates.
 */
package unnamed;

import java.util.List;

public final class DropdownMenuPositionProvider implements PositionProvider {
    /**
     * Holds two raw float bit patterns, x in the high 32 bits and y in the low 32 bits, which
     * roundToPx converts to pixels.
     */
    public final long contentOffset;
    public final DensityScale density;
    public final BinaryFunction onPositionCalculated;

    public DropdownMenuPositionProvider(long contentOffset, DensityScale density, BinaryFunction onPositionCalculated) {
        this.contentOffset = contentOffset;
        this.density = density;
        this.onPositionCalculated = onPositionCalculated;
    }

    @Override
    public long calculatePosition(PixelRect anchorBounds,
                                  long windowSize,
                                  Direction layoutDirection,
                                  long popupContentSize) {
        // A 48-unit margin is kept from the top and bottom of the window; it is not applied
        // horizontally.
        int verticalMargin = this.density.roundToPx(48.0F);
        // In right-to-left layout the x offset is negated, so it pushes toward the start side.
        int contentOffsetX = this.density.roundToPx(Float.intBitsToFloat((int) (this.contentOffset >> 32))) * (layoutDirection == Direction.Ltr ? 1 : -1);
        int contentOffsetY = this.density.roundToPx(Float.intBitsToFloat((int) (this.contentOffset & 0xFFFFFFFFL)));
        int leftAnchor = anchorBounds.left;
        int rightAnchor = anchorBounds.right;
        int leftX = leftAnchor + contentOffsetX;
        // Aligns the popup's right edge with the anchor's right edge.
        int rightX = rightAnchor - (int) (popupContentSize >> 32) + contentOffsetX;
        int screenWidth = (int) (windowSize >> 32);
        int windowRightSpace = screenWidth - (int) (popupContentSize >> 32);
        // Left-to-right tries start-aligned, then end-aligned, then a window edge: 0 if the anchor
        // begins off-screen, else flush with the right edge. Right-to-left tries the same in
        // mirror order.
        List<Integer> xCandidates = layoutDirection == Direction.Ltr
                ? ArrayUtils.asList(leftX, rightX, anchorBounds.left < 0 ? 0 : windowRightSpace)
                : ArrayUtils.asList(rightX, leftX, rightAnchor > screenWidth ? windowRightSpace : 0);
        // rightX is the fallback when no candidate fits. Example: screen 1080, popup 400, anchor
        // 800..1000, offset 0, left-to-right: leftX 800 fails (800+400>1080), so rightX 600 is
        // chosen.
        int finalX = rightX;
        for (int x : xCandidates) {
            if (x >= 0 && x + (int) (popupContentSize >> 32) <= screenWidth) {
                finalX = x;
                break;
            }
        }

        // Candidates are: below the anchor (never above the margin), above it, centred on its top
        // edge, and pinned to the bottom margin. bottomY is the fallback when none fits between
        // the margins.
        int topY = Math.max(anchorBounds.bottom + contentOffsetY, verticalMargin);
        int bottomY = anchorBounds.top - (int) (popupContentSize & 0xFFFFFFFFL) + contentOffsetY;
        int centerY = anchorBounds.top - (int) (popupContentSize & 0xFFFFFFFFL) / 2 + contentOffsetY;
        int screenHeight = (int) (windowSize & 0xFFFFFFFFL);
        int bottomMarginY = screenHeight - (int) (popupContentSize & 0xFFFFFFFFL) - verticalMargin;
        List<Integer> yCandidates = ArrayUtils.asList(topY, bottomY, centerY, bottomMarginY);
        int finalY = bottomY;

        for (int y : yCandidates) {
            boolean topOK = y >= verticalMargin;
            boolean bottomOK = y + (int) (popupContentSize & 0xFFFFFFFFL) <= screenHeight - verticalMargin;
            if (topOK && bottomOK) {
                finalY = y;
                break;
            }
        }

        PixelRect menuRect = new PixelRect(finalX, finalY, finalX + (int) (popupContentSize >> 32), finalY + (int) (popupContentSize & 0xFFFFFFFFL));
        // The callback fires on every call, even when fallbacks were used.
        onPositionCalculated.invoke(anchorBounds, menuRect);

        return IntOffsetUtils.of(finalX, finalY);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DropdownMenuPositionProvider)) return false;

        DropdownMenuPositionProvider that = (DropdownMenuPositionProvider) other;

        // All three fields take part here and in hashCode, so equal providers hash alike.
        return this.contentOffset == that.contentOffset
                && ObjectsUtil.equal(this.density, that.density)
                && ObjectsUtil.equal(this.onPositionCalculated, that.onPositionCalculated);
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.contentOffset);
        result = 31 * result + this.density.hashCode();
        result = 31 * result + this.onPositionCalculated.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DropdownMenuPositionProvider(contentOffset="
                + OffsetUtils.format(contentOffset) + ", density="
                + this.density + ", onPositionCalculated="
                + this.onPositionCalculated + ")";
    }
}
