/*
 * Immutable holder that pairs a node with its depth, viewport bounds and coordinates.
 */
package unnamed;

public final class ScrollCaptureCandidate {
    public final AccessibilityNode node;
    public final int depth;
    public final Rect2 viewportBounds;
    public final Listener2 coordinates;

    public ScrollCaptureCandidate(AccessibilityNode node, int depth, Rect2 viewportBounds, Listener2 coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBounds = viewportBounds;
        this.coordinates = coordinates;
    }

    @Override
    public final String toString() {
        // Prints the bounds under the label viewportBoundsInWindow rather than the field name, so
        // search logs for that label.
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBounds + ", coordinates=" + this.coordinates + ")";
    }
}
