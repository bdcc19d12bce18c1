/*
 * Scales a side container as a back gesture progresses, keeping it anchored at the edge its
 * gravity points to. The constructor reads three pixel distances from dimension resources.
 * applyBackProgress interpolates the progress, turns those distances into scale fractions of the
 * view's current size, and scales the view around a pivot on that edge. For a ViewGroup it also
 * scales each child around pivots on the container's other edges.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welsaza.android.R;

public final class BackProgressAnimator extends ViewAnimatorBase {
    public final float maxScaleXShrinkDistance;
    public final float maxScaleXGrowDistance;
    public final float maxScaleYDistance;

    public BackProgressAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXShrinkDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.maxScaleXGrowDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    public final void applyBackProgress(float progress, boolean leftSwipe, int gravity) {
        float interpolatedProgress = this.interpolator.getInterpolation(progress);
        View view = this.view;
        // Gravity.getAbsoluteGravity resolves START and END against the layout direction. Masking
        // with 3 gives 3 for LEFT but 1 for RIGHT or centre, so only left gravity counts as left
        // here.
        int horizontalGravity = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3;
        boolean leftGravity = horizontalGravity == 3;
        // the container grows when the swipe edge matches its gravity, otherwise it shrinks
        boolean growing = leftSwipe == leftGravity;

        int width = view.getWidth();
        int height = view.getHeight();
        float widthF = (float) width;
        // A view that is not laid out yet has zero size, and skipping it avoids dividing the
        // distances by zero below.
        if (!(widthF <= 0.0F)) {
            float heightF = (float) height;
            if (!(heightF <= 0.0F)) {
                // Distances become fractions of the size. For example, a 24 px shrink distance on
                // a 400 px wide view gives 0.06, so at interpolated progress 0.5 a shrinking view
                // gets scaleXDelta −0.03 and scaleX 0.97.
                float shrinkScale = this.maxScaleXShrinkDistance / widthF;
                float growScale = this.maxScaleXGrowDistance / widthF;
                float scaleYDistance = this.maxScaleYDistance / heightF;

                // With the pivot on the gravity edge, that edge stays put while the opposite edge
                // moves.
                view.setPivotX(leftGravity ? 0.0F : widthF);
                float scaleXDelta = LerpUtils.lerp(0.0F, growing ? growScale : -shrinkScale, interpolatedProgress);
                float scaleX = scaleXDelta + 1.0F;
                float scaleY = 1.0F - LerpUtils.lerp(0.0F, scaleYDistance, interpolatedProgress);
                if (!Float.isNaN(scaleX) && !Float.isNaN(scaleY)) {
                    view.setScaleX(scaleX);
                    view.setScaleY(scaleY);
                    if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;

                        for (int index = 0; index < group.getChildCount(); ++index) {
                            View child = group.getChildAt(index);
                            float pivotX;
                            if (leftGravity) {
                                // In child coordinates, width − child.getLeft() is the container's
                                // right edge and −child.getLeft() below is its left edge, the edge
                                // opposite the container's pivot. −child.getTop() likewise puts
                                // the vertical pivot on the container's top edge.
                                int rightGap = width - child.getRight();
                                pivotX = (float) (child.getWidth() + rightGap);
                            } else {
                                pivotX = (float) (-child.getLeft());
                            }

                            child.setPivotX(pivotX);
                            child.setPivotY((float) (-child.getTop()));
                            float childScaleX;
                            if (growing) {
                                childScaleX = 1.0F - scaleXDelta;
                            } else {
                                childScaleX = 1.0F;
                            }

                            float childScaleY;
                            if (scaleY != 0.0F) {
                                // Ties child height to the container's aspect change. For example,
                                // scaleX 1.03, scaleY 0.98 and childScaleX 0.97 give about 1.0195.
                                // A zero scaleY leaves children unscaled vertically instead of
                                // dividing by zero.
                                childScaleY = scaleX / scaleY * childScaleX;
                            } else {
                                childScaleY = 1.0F;
                            }

                            if (!Float.isNaN(childScaleX) && !Float.isNaN(childScaleY)) {
                                child.setScaleX(childScaleX);
                                child.setScaleY(childScaleY);
                            }
                        }
                    }

                }
            }
        }
    }
}
