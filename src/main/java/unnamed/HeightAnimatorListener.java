/*
 * Drives a view's height from a running ValueAnimator by writing each animated value into shared
 * layout params and reapplying them to the owner's view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewResizer owner;
    public final ViewGroup.LayoutParams layoutParams;

    public HeightAnimatorListener(ViewResizer owner, ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values. Reapplying the params below is what makes the
        // view lay out at the new height.
        this.layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        this.owner.view.setLayoutParams(this.layoutParams);
    }
}
