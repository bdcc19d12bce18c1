package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightAnimator
{

    public ViewHeightAnimator(View view, boolean animateAlpha) {
        this.view = view;
        this.animateAlpha = animateAlpha;
        duration = (long)this.view.getResources()
            .getInteger(android.R.integer.config_mediumAnimTime);
        ViewGroup.LayoutParams layoutparams;
        int measureSpec;
        layoutparams = this.view.getLayoutParams();
        // A measure spec of size 0 with mode UNSPECIFIED gives the view's natural height,
        // whatever its current layout params.
        measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.view.measure(measureSpec, measureSpec);
        this.fullHeight = this.view.getMeasuredHeight();

        if(layoutparams instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginlayoutparams = 
                (ViewGroup.MarginLayoutParams)layoutparams;
            // Margins and padding are captured once, as the values for full height.
            topMargin = marginlayoutparams.topMargin;
            bottomMargin = marginlayoutparams.bottomMargin;
        } else
        {
            topMargin = 0;
            bottomMargin = 0;
        }
        paddingTop = view.getPaddingTop();
        paddingBottom = view.getPaddingBottom();
    }

    /**
     * Scales the height, margins and alpha by f = height / fullHeight. A fullHeight of 0 yields NaN or
     * infinity rather than an exception.
     */
    public final void applyHeight(int height) {
        int full = fullHeight;
        float f = (float)height / (float)full;
        ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        layoutparams.height = height;
        // Padding shifts by height minus the full height. With full 100, height 60 and paddingTop
        // 10, the top padding becomes -30.
        view.setPadding(view.getPaddingLeft(), (paddingTop - full) + height, 
                view.getPaddingRight(), (paddingBottom - full) + height);
        if(animateAlpha)
            view.setAlpha(f);
        ViewGroup.LayoutParams current = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if(!(current instanceof ViewGroup.MarginLayoutParams))
            params = null;
        else
            params = (ViewGroup.MarginLayoutParams) current;
        if(params != null)
        {
            // For example, topMargin 20 at f = 0.6 becomes 12, truncated toward zero.
            params.topMargin = (int)((float)topMargin * f);
            params.bottomMargin = (int)((float)bottomMargin * f);
        }
        view.requestLayout();
    }

    /**
     * A progress of 0 gives full height and 1 gives zero. For example, 0.25 with fullHeight 200
     * gives 150.
     */
    public final void applyProgress(float progress) {
        applyHeight((int)((float)fullHeight * (1.0F - progress)));
    }

    public final View view;
    public final boolean animateAlpha;
    public final long duration;
    public final int fullHeight;
    public final int topMargin;
    public final int bottomMargin;
    public final int paddingTop;
    public final int paddingBottom;
}
