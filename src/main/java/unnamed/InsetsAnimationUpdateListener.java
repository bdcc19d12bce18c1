/*
 * Drives an insets animation one frame at a time. On each ValueAnimator tick it stores the raw
 * fraction in the animation and reads back the interpolated one. It then builds an insets value
 * from the start insets, in which only the types in the mask are adjusted by a share of the
 * start-to-end difference. Finally it dispatches that value, with the animation, to the view as
 * progress. The start insets, end insets, mask and view are fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimation insetsState;
    public final InsetsCompat startInsets;
    public final InsetsCompat endInsets;
    public final int types;
    public final View view;

    public InsetsAnimationUpdateListener(InsetsAnimation insetsState, InsetsCompat startInsets, InsetsCompat endInsets, int types, View view) {
        this.insetsState = insetsState;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.types = types;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        InsetsAnimation animation = this.insetsState;
        // Stores this tick's raw fraction first; the interpolated fraction is read only after
        // that.
        animation.impl.setFraction(animatedFraction);
        float fraction = animation.impl.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsAnimationDispatcher.INTERPOLATOR;
        int sdk = Build.VERSION.SDK_INT;
        // Picks one of five builders by API level (34 and up, 31 to 33, 30, 29, and below 29).
        // Each builder is seeded with the start insets.
        InsetsBuilder builder = sdk >= 34 ? new FieldWriter(this.startInsets) : sdk >= 31 ? new RecordWriter(this.startInsets) : sdk >= 30 ? new InsetsBuilder30(this.startInsets) : sdk >= 29 ? new InsetsBuilder29(this.startInsets) : new InsetsBuilderBase(this.startInsets);
        // Walks the ten single-bit type flags 1, 2, 4 up to 512. The loop ends when type shifts to
        // 1024.
        for (int type = 1; type <= 512; type <<= 1) {
            int mask = this.types;
            InsetsImpl impl = this.startInsets.impl;
            // Types outside the mask pass through at their start values.
            if ((mask & type) == 0) {
                builder.setInsets(type, impl.getInsets(type));
            } else {
                // Animated types are inset by the remaining part of the difference to the end insets.
                Insets insets = impl.getInsets(type);
                Insets otherInsets = this.endInsets.impl.getInsets(type);
                float f = insets.left - otherInsets.left;
                float remaining = 1.0f - fraction;
                // Each edge amount is (start minus end) times (1 minus fraction), rounded by
                // adding 0.5 and truncating to int. For example, with start bottom 300, end bottom
                // 0 and fraction 0.25: 300 times 0.75 is 225, adding 0.5 gives 225.5, and the cast
                // gives 225.
                builder.setInsets(type, InsetsCompat.subtract(insets, (int) (f * remaining + 0.5), (int) ((insets.top - otherInsets.top) * remaining + 0.5), (int) ((insets.right - otherInsets.right) * remaining + 0.5), (int) ((insets.bottom - otherInsets.bottom) * remaining + 0.5)));
            }
        }
        // Runs on every tick and passes a one-element list that holds this animation.
        InsetsAnimationDispatcher.dispatchOnProgress(this.view, builder.build(), Collections.singletonList(this.insetsState));
    }
}
