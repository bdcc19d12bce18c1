/*
 * Routes each per-frame update from a ValueAnimator to one of several targets, chosen by the
 * variant number fixed at construction. The target is cast to the type that each case expects, so
 * a mismatched pair throws ClassCastException on the first frame. Some cases post work to the main
 * thread through AnimationThreadController. Others apply the animated value directly to a view, a
 * paint or a state object.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.mapbox.maps.threading.AnimationThreadController;
import com.welsaza.android.util.extension.ViewKt;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final Object target;

    public AnimationUpdateDispatcher(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    public AnimationUpdateDispatcher(ValueHolder holder, View view) {
        // Always selects the default branch, which treats the target as a ValueHolder.
        this.variant = 8;
        this.target = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.variant) {
            case 0:
                MainThreadUpdate update = (MainThreadUpdate) this.target;
                AnimationThreadController.INSTANCE.postOnMainThread(update);
                return;
            case 1:
                CompassController controller = (CompassController) this.target;
                Object animatedValue = valueAnimator.getAnimatedValue();
                float floatValue = ((Float) animatedValue).floatValue();
                // Alpha is only ever lowered: values at or above the configured opacity are
                // ignored. For example, with opacity 0.8 a frame value of 0.9 leaves the compass
                // unchanged, while 0.5 is applied.
                if (floatValue < controller.settings.opacity) {
                    CompassWidget compassView = controller.compassView;
                    if (compassView != null) {
                        compassView.setCompassAlpha(floatValue);
                        return;
                    } else {
                        // Reaching here means the compass view was never set; the helper reports
                        // it, and the throw ends the update.
                        ObjectsUtil.throwUninitialized("compassView");
                        throw null;
                    }
                }
                return;
            case 2:
                AnimatedTransition transition = (AnimatedTransition) this.target;
                TransitionState state = transition.state;
                // Progress is the interpolated animator fraction, not the raw animated value.
                state.progress = transition.interpolator.getInterpolation(transition.animator.getAnimatedFraction());
                return;
            case 3:
                FadeHolder fadeHolder = (FadeViewHolder) this.target;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                fadeHolder.target.setAlpha(floatValue2);
                return;
            case 4:
                IntValueListener listener = (IntValueListener) this.target;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                listener.onValue((Integer) animatedValue3);
                return;
            case 5:
                FadingIndicator indicator = (FadingIndicator) this.target;
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Paint alpha uses the 0 to 255 scale, so 0.5 gives 127.5, which truncates to 127;
                // fraction keeps the raw value.
                indicator.paint.setAlpha((int) (255.0f * floatValue3));
                indicator.fraction = floatValue3;
                return;
            case 6:
                FrameRenderer renderer = (FrameRenderer) this.target;
                AnimationThreadController.INSTANCE.postOnMainThread(new TaskRunnable(22, valueAnimator, renderer));
                return;
            case 7:
                ViewKt.pulseUpdate((View) this.target, valueAnimator);
                return;
            default:
                ((View) ((ViewContainer) ((ValueHolder) this.target).value).childView.getParent()).invalidate();
                return;
        }
    }
}
