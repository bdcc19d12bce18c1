/*
 * A single layout-change listener that serves two kinds of target, chosen by kind. For kind 0 the
 * target is a carousel layout manager, and a size change posts an action for it to run later. Any
 * other kind treats the target as a popup container. That path refits the anchor drawable to the
 * anchor view while the anchor is visible, then may grow the content view to fit the changed view
 * plus the inner view's margins.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    /**
     * 0 selects the carousel path and every other value selects the popup path; target must have
     * the matching type or the cast throws.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom
    ) {
        switch (kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                // Only a change in width or height counts. A pure move, for example left 0 to 10
                // with right 100 to 110, keeps width 100 and posts nothing.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    // The action runs later from the view's message queue instead of inside this
                    // callback.
                    view.post(new PostedAction(carouselLayoutManager, 16));
                    break;
                }
                break;
            default:
                PopupContainerView bottomSheetDialog = (PopupContainerView) target;
                View bottomSheet = bottomSheetDialog.contentView;

                View behavior = bottomSheetDialog.anchorView;
                // A hidden anchor leaves the drawable's bounds as they were.
                if (behavior.getVisibility() == View.VISIBLE) {
                    AnchoredDrawable shapeDrawable = bottomSheetDialog.anchorDrawable;
                    if (shapeDrawable != null) {
                        Rect rect = new Rect();
                        behavior.getDrawingRect(rect);
                        shapeDrawable.setBounds(rect);
                        shapeDrawable.updateAnchor(behavior, null);
                    }
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomSheetDialog.innerView.getLayoutParams();
                int horizontalMargins = params.rightMargin + params.leftMargin;
                int verticalMargins = params.topMargin + params.bottomMargin;
                // New size plus margins; for example width 200 with left and right margins of 16
                // gives 232.
                int newWidth = right - left + horizontalMargins;
                int newHeight = bottom - top + verticalMargins;
                boolean changed = false;
                // Only a wrap-content width in this mode follows the inner view's size.
                if (bottomSheetDialog.sizeMode == 1 && bottomSheetDialog.layoutWidth == -2) {
                    FrameLayout.LayoutParams bottomSheetParams = (FrameLayout.LayoutParams) bottomSheet.getLayoutParams();
                    if (bottomSheetDialog.layoutWidth == -2 && bottomSheet.getMeasuredWidth() != newWidth) {
                        // Width is at least newWidth, otherwise the smaller of maxWidth and the
                        // container width less edgeMargin on each side. For example, newWidth 232,
                        // maxWidth 400, container 360 and edgeMargin 16 give max(232, min(400,
                        // 328)) = 328.
                        bottomSheetParams.width = Math.max(newWidth, Math.min(bottomSheetDialog.maxWidth, bottomSheetDialog.getMeasuredWidth() - (bottomSheetDialog.edgeMargin * 2)));
                        changed = true;
                    }
                    // Height only grows: a content view already at least newHeight tall keeps its
                    // height.
                    if (bottomSheet.getMeasuredHeight() < newHeight) {
                        bottomSheetParams.height = newHeight;
                        changed = true;
                    }
                    if (changed) {
                        // Params are set only when a value changed, so an unchanged size requests
                        // no new layout.
                        bottomSheet.setLayoutParams(bottomSheetParams);
                        break;
                    }
                }
                break;
        }
    }
}
