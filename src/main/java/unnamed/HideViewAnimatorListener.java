/*
 * Reads the sizes saved in a shared ViewHeightAnimator and writes them back onto its view once the
 * animation finishes: layout height, top and bottom padding, top and bottom margins, and full
 * opacity when alpha was animated.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.welsaza.android.util.AnimUtils;

/**
 * At the end of a hide animation, puts the view back to its original size, then sets it to GONE.
 */
public final class HideViewAnimatorListener extends AnimUtils.AnimatorListenerImpl {
    public final ViewHeightAnimator state;

    public HideViewAnimatorListener(ViewHeightAnimator viewHeightAnimator) {
        super();
        this.state = viewHeightAnimator;
    }

    @Override // com.welsaza.android.util.AnimUtils.AnimatorListenerImpl, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        animator.getClass();
        ViewHeightAnimator viewHeightAnimator = this.state;
        viewHeightAnimator.view.getLayoutParams().height = viewHeightAnimator.fullHeight;
        View view = viewHeightAnimator.view;
        // Left and right padding stay as they are now; only top and bottom padding come from the
        // saved state.
        view.setPadding(view.getPaddingLeft(), viewHeightAnimator.paddingTop, view.getPaddingRight(), viewHeightAnimator.paddingBottom);
        if (viewHeightAnimator.animateAlpha) {
            view.setAlpha(1.0f);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margins are restored only when the layout params support margins; other layout params
        // types leave margins untouched.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams != null) {
            marginLayoutParams.topMargin = viewHeightAnimator.topMargin;
            marginLayoutParams.bottomMargin = viewHeightAnimator.bottomMargin;
        }
        // Hiding comes last, after every size value has been set back to its saved value.
        view.setVisibility(View.GONE);
    }
}
