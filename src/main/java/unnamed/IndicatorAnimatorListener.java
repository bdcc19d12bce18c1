/*
 * Animator listener whose kind picks its reaction. Kind 0 moves the owner's color index on each
 * repeat. Kind 1 resets the owner's progress and notifies its callback when the animation ends.
 * Every other event, and every other kind, only reaches the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorAnimatorListener extends AnimatorListenerAdapter {
    // 0: advances the color index on repeat; 1: notifies the callback on end
    public final int kind;
    public final IndicatorAnimator owner;

    public IndicatorAnimatorListener(IndicatorAnimator animator, int kind) {
        this.kind = kind;
        this.owner = animator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                IndicatorAnimator target = this.owner;
                // Progress is reset before the callback runs, so the callback is invoked after the
                // reset.
                target.resetProgress();
                AnimationCallback callback = target.callback;
                if (callback != null) {
                    callback.onAnimationEnd((IndicatorDrawable) target.drawable);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationRepeat(animator);
                IndicatorAnimator target = this.owner;
                // Steps by the timing count, wrapped to the color count: with 4 timings and 3
                // colors, index 1 becomes (1 + 4) % 3 = 2.
                target.colorIndex = (target.colorIndex + IndicatorAnimator.TIMINGS.length) % target.spec.indicatorColors.length;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
