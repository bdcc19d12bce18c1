/*
 * Draws each animation state's current layer clip shifted to its position, then draws the node's
 * own content over them. Attaching stores the node in animator.j, and detaching calls
 * animator.e(). Equality and hashing use animator alone.
 */
package unnamed;

import java.util.ArrayList;

public final class DisplayingDisappearingItemsNode extends ModifierNodeBase implements DrawingNode {
    public androidx.compose.foundation.lazy.layout.a animator;

    @Override
    public final void onReset() {

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayingDisappearingItemsNode)) {
            return false;
        }
        DisplayingDisappearingItemsNode p = (DisplayingDisappearingItemsNode) obj;

        if (!ObjectsUtil.areEqual(animator, p.animator)) {
            return false;
        }
        return true;
    }

    @Override
    public final void draw(DrawingScope scope) {
        DrawContextHolder drawContext = scope.context;

        ArrayList animationStates = this.animator.i;
        for (int e = 0, n = animationStates.size(); e < n; ++e) {

            // States without a current clip are skipped.
            PlaybackAnimationState state = (PlaybackAnimationState) animationStates.get(e);

            LayerClip clip = state.currentClip;
            if (clip != null) {

                long j = state.elapsedTime;
                long l2 = clip.position;

                // Both longs pack x in the high 32 bits and y in the low 32. Example: elapsedTime
                // (30, 10) and clip position (20, 5) give a shift of (10, 5).
                float x = (float) (int) (j >> 32) - (int) (l2 >> 32);
                float y = (float) (int) (j & 4294967295L) - (int) (l2 & 4294967295L);

                ((TranslatingCanvas) drawContext.drawParams.canvas).translate(x, y);
                // The finally block undoes the shift even if drawLayer throws, so later drawing is
                // not offset.
                try {
                    DatabaseFactory.drawLayer(scope, clip);
                } finally {
                    ((TranslatingCanvas) drawContext.drawParams.canvas).translate(-x, -y);
                }

            }
        }

        // Content is drawn last, so it lies over the clips.
        scope.drawContent();
    }

    @Override
    public final int hashCode() {
        return this.animator.hashCode();
    }

    @Override
    public final void onAttach() {
        this.animator.j = this;
    }

    @Override
    public final void onDetach() {
        this.animator.e();

    }

    @Override
    public final String toString() {
        return "DisplayingDisappearingItemsNode(animator=" + this.animator + ')';

    }
}
