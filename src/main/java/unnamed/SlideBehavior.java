/*
 * Slides a view toward one edge, chosen by mode. Mode 0 moves along Y, with its size taken as
 * height plus bottom margin. Mode 1 moves left, with width plus left margin. Any other mode moves
 * right, with width plus right margin. getAxis returns 1, 2 or 0 for these cases. Example: mode 1
 * with distance 40 animates translationX to -40.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideBehavior extends SlideEdgeStrategy {

    public final int mode;

    public SlideBehavior(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getOuterSize(View view, ViewGroup.MarginLayoutParams lp) {
        return switch (this.mode) {

            case 0 -> view.getMeasuredHeight() + lp.bottomMargin;
            case 1 -> view.getMeasuredWidth() + lp.leftMargin;
            default -> view.getMeasuredWidth() + lp.rightMargin;
        };
    }

    @Override
    public final int getAxis() {
        return switch (this.mode) {

            case 0 -> 1;
            case 1 -> 2;
            default -> 0;
        };
    }

    @Override
    public final ViewPropertyAnimator slideView(View view, int animDistance) {
        return switch (this.mode) {

            case 0 -> view.animate().translationY(animDistance);
            case 1 -> view.animate().translationX(-animDistance);
            default -> view.animate().translationX(animDistance);
        };
    }
}
