/*
 * Animator listener that passes each animated float to the target's setProgress, together with the
 * range fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final float range;
    public final ProgressTarget target;

    public ProgressUpdateListener(ProgressTarget target, float range) {
        this.target = target;
        this.range = range;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes a float animator; an int-valued animator throws ClassCastException
        // here.
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        this.target.setProgress(f, this.range);
    }
}
