/*
 * Turns changes in window insets into an inset animation for a view. Each time insets are applied
 * it compares them, type by type, with the insets it saw before and collects the types whose
 * insets grew or shrank. When some types changed, it picks an interpolator and duration, tells the
 * view's callbacks to prepare, and starts a 0-to-1 ValueAnimator on the view's next pre-draw.
 * lastInsets is the state kept between calls and is the baseline for the next comparison. Every
 * path returns the result of dispatchToView for the raw insets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationCallback callback;
    /**
     * Baseline for the next comparison; null until root insets or the first applied insets are
     * available.
     */
    public InsetsCompat lastInsets;

    public InsetsAnimationListener(View view, InsetsAnimationCallback callback) {
        this.callback = callback;
        WeakHashMap weakHashMap = ViewCompatTags.tagMap;
        InsetsCompat rootWindowInsets = RootInsets.get(view);
        InsetsCompat windowInsets;
        // When the view has no root insets yet, lastInsets starts as null and is filled in on the
        // first onApplyWindowInsets call.
        if (rootWindowInsets != null) {
            // Copy the root insets with the builder matching the platform version
            int sdk = Build.VERSION.SDK_INT;
            windowInsets = (sdk >= 34 ? new InsetsBuilderApi34(rootWindowInsets)
                    : sdk >= 31 ? new InsetsBuilderApi31(rootWindowInsets)
                    : sdk >= 30 ? new InsetsBuilderApi30(rootWindowInsets)
                    : sdk >= 29 ? new InsetsBuilderApi29(rootWindowInsets)
                    : new InsetsBuilderApi20(rootWindowInsets)).build();
        } else {
            windowInsets = null;
        }
        this.lastInsets = windowInsets;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        // A view that has not been laid out only records the insets, so the first layout does not
        // animate from an empty baseline.
        if (!v.isLaidOut()) {
            this.lastInsets = InsetsCompat.forView(v, windowInsets);
            return InsetsAnimationHelper.dispatchToView(v, windowInsets);
        }
        InsetsCompat newInsets = InsetsCompat.forView(v, windowInsets);
        InsetsImpl insetsImpl = newInsets.impl;
        // With no baseline, root insets are tried next; if those are also null, the new insets
        // become the baseline and nothing is animated this time.
        if (this.lastInsets == null) {
            WeakHashMap weakHashMap = ViewCompatTags.tagMap;
            this.lastInsets = RootInsets.get(v);
        }
        if (this.lastInsets == null) {
            this.lastInsets = newInsets;
            return InsetsAnimationHelper.dispatchToView(v, windowInsets);
        }
        InsetsAnimationCallback viewCallback = InsetsAnimationHelper.getCallback(v);
        // If the view's callback already dispatched insets equal to these, no new animation
        // starts, and lastInsets is left as it was.
        if (viewCallback != null && Objects.equals((InsetsCompat) viewCallback.dispatchedInsets, newInsets)) {
            return InsetsAnimationHelper.dispatchToView(v, windowInsets);
        }
        // Collect the inset types that grew and those that shrank since the last insets
        int[] grownTypes = new int[1];
        int[] shrunkTypes = new int[1];
        InsetsCompat lastInsets = this.lastInsets;
        // Visits the ten single-bit types 1, 2, 4 and so on up to 512. A type counts as grown when
        // no side got smaller and at least one side changed, and as shrunk in the opposite case.
        // It counts as neither when all sides are equal or when some sides grew while others
        // shrank.
        for (int type = 1; type <= 512; type <<= 1) {
            InsetValues target = insetsImpl.getInsets(type);
            InsetValues current = lastInsets.impl.getInsets(type);
            boolean notSmaller = true;
            boolean notLarger = target.left <= current.left && target.top <= current.top
                    && target.right <= current.right && target.bottom <= current.bottom;
            if (!(target.left >= current.left && target.top >= current.top
                    && target.right >= current.right && target.bottom >= current.bottom)) {
                notSmaller = false;
            }
            // Example: old bottom 0, new bottom 300, other sides equal gives notLarger false and
            // notSmaller true, so the type goes to grownTypes.
            if (notLarger != notSmaller) {
                if (!notLarger) {
                    grownTypes[0] = type | grownTypes[0];
                } else {
                    shrunkTypes[0] = type | shrunkTypes[0];
                }
            }
        }
        int grown = grownTypes[0];
        int shrunk = shrunkTypes[0];
        int changed = grown | shrunk;
        // Nothing grew or shrank, so the new insets simply become the baseline.
        if (changed == 0) {
            this.lastInsets = newInsets;
            return InsetsAnimationHelper.dispatchToView(v, windowInsets);
        }
        InsetsCompat currentInsets = this.lastInsets;
        // Checked in order: IME growth, IME shrinkage, growth in the bar types, shrinkage in the
        // bar types. For example, if the IME grew while a bar shrank, the show-IME interpolator
        // wins; if none match, the interpolator is null.
        Interpolator interpolator = (grown & 8) != 0 ? InsetsAnimationHelper.SHOW_IME_INTERPOLATOR
                : (shrunk & 8) != 0 ? InsetsAnimationHelper.HIDE_IME_INTERPOLATOR
                : (grown & 0x207) != 0 ? InsetsAnimationHelper.SHOW_BARS_INTERPOLATOR
                : (shrunk & 0x207) != 0 ? InsetsAnimationHelper.HIDE_BARS_INTERPOLATOR : null;
        // Uses 160 ms when the IME bit is among the changed types and 250 ms otherwise.
        InsetsAnimation animation = new InsetsAnimation(changed, interpolator, (changed & 8) != 0 ? 160L : 250L);
        animation.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animation.impl.getDurationMillis());
        // Both values hold the insets of all changed types together, the target from the new
        // insets and the start from the baseline.
        InsetValues finalInsets = insetsImpl.getInsets(changed);
        InsetValues animatingInsets = currentInsets.impl.getInsets(changed);
        // Each side takes the smaller of start and target, and upperBound below takes the larger;
        // for a bottom going from 0 to 300 that is 0 and 300.
        InsetValues lowerBound = InsetValues.of(Math.min(finalInsets.left, animatingInsets.left),
                Math.min(finalInsets.top, animatingInsets.top), Math.min(finalInsets.right, animatingInsets.right),
                Math.min(finalInsets.bottom, animatingInsets.bottom));
        InsetValues upperBound = InsetValues.of(Math.max(finalInsets.left, animatingInsets.left),
                Math.max(finalInsets.top, animatingInsets.top), Math.max(finalInsets.right, animatingInsets.right),
                Math.max(finalInsets.bottom, animatingInsets.bottom));
        TaggedPair bounds = new TaggedPair(7, lowerBound, upperBound);
        // Callbacks are told to prepare, with the target insets, before the animator is set up or
        // started.
        InsetsAnimationHelper.dispatchPrepare(v, animation, newInsets, false);
        // The update listener gets the animation, the target insets, the starting insets, the
        // changed-type mask and the view.
        animator.addUpdateListener(new InsetsAnimationUpdateListener(animation, newInsets, currentInsets, changed, v));
        animator.addListener(new AnimatorCallbacks(2, animation, v));
        // Starting the animation is deferred to the view's next pre-draw pass rather than done
        // here.
        PreDrawRunner.add(v, new StartAnimationRunnable(v, animation, bounds, animator));
        // The target becomes the new baseline, so a later change is compared against where this
        // animation ends.
        this.lastInsets = newInsets;
        return InsetsAnimationHelper.dispatchToView(v, windowInsets);
    }
}
