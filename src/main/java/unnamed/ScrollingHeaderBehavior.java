/*
 * Coordinator layout behavior that sizes and places a scrolling child beneath a header found
 * through the parent. It shifts the child up by a share of offsetRange that follows how far an
 * AppBarLayout header has scrolled. Measuring makes the child tall enough to fill the parent once
 * the header scrolls away, and layout puts it just under the header and records the gap in
 * childOffset. Without a header, both steps fall back to the parent's default handling.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar$ScrollingViewBehavior;

public abstract class ScrollingHeaderBehavior extends OffsetBehavior {
    public int offsetRange;
    public final Rect tempRect = new Rect();
    public final Rect outRect = new Rect();
    /**
     * Distance from the header's bottom to the child's top after gravity, before the header offset
     * is applied; 0 when there is no header.
     */
    public int childOffset = 0;

    public ScrollingHeaderBehavior() {
    }

    public ScrollingHeaderBehavior(int i) {
        super(0);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int height = child.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are handled here; a fixed height
        // returns false and is measured normally.
        if (height == -1 || height == -2) {
            AppBarLayout appBarLayout = AppBarLayout.ScrollingViewBehavior.z(parent.k(child));
            if (appBarLayout != null) {
                int size = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0 falls back to the parent's current height. When the app bar
                // fits system windows, the top and bottom insets are added back to the spec size.
                if (size > 0) {
                    if (appBarLayout.getFitsSystemWindows()) {
                        InsetsCompat lastWindowInsets = parent.getLastWindowInsets();
                        if (lastWindowInsets != null) {
                            int top = lastWindowInsets.getTop();
                            size += lastWindowInsets.getBottom() + top;
                        }
                    }
                } else {
                    size = parent.getHeight();
                }
                // Example: size 1000, scroll range 200 and header height 300 give 900 for a normal
                // child. For the search-bar behavior the height stays 1200, and the child is
                // translated up by 300 instead.
                int totalScrollRange = appBarLayout.getTotalScrollRange() + size;
                int measuredHeight = appBarLayout.getMeasuredHeight();
                if (this instanceof SearchBar$ScrollingViewBehavior) {
                    child.setTranslationY(-measuredHeight);
                } else {
                    child.setTranslationY(0.0f);
                    totalScrollRange -= measuredHeight;
                }
                // MATCH_PARENT measures at exactly this height, and WRAP_CONTENT at most this
                // height.
                parent.s(parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(totalScrollRange, height == -1 ? 1073741824 : Integer.MIN_VALUE),
                        child);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = AppBarLayout.ScrollingViewBehavior.z(parent.k(child));
        if (header != null) {
            CoordinatorParams coordinatorParams = (CoordinatorParams) child.getLayoutParams();
            int paddingLeft = parent.getPaddingLeft() + coordinatorParams.leftMargin;
            int top = header.getBottom() + coordinatorParams.topMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - coordinatorParams.rightMargin;
            int height = parent.getHeight();
            // The area starts at the header's bottom and runs one parent height down, less padding
            // and margin.
            int bottom = header.getBottom() + height - parent.getPaddingBottom() - coordinatorParams.bottomMargin;
            Rect rect = this.tempRect;
            rect.set(paddingLeft, top, right, bottom);
            InsetsCompat lastWindowInsets = parent.getLastWindowInsets();
            // Horizontal insets narrow the area only when the parent fits system windows and the
            // child does not.
            if (lastWindowInsets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                int left = rect.left;
                rect.left = lastWindowInsets.getLeft() + left;
                rect.right -= lastWindowInsets.getRight();
            }
            int keyline = coordinatorParams.keyline;
            // default to top|start
            int gravity = keyline == 0 ? 8388659 : keyline;
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            Rect rect2 = this.outRect;
            Gravity.apply(gravity, measuredWidth, measuredHeight, rect, rect2, layoutDirection);
            int headerOffset = getHeaderOffset(header);
            child.layout(rect2.left, rect2.top - headerOffset, rect2.right, rect2.bottom - headerOffset);
            this.childOffset = rect2.top - header.getBottom();
            return;
        }
        parent.r(child, layoutDirection);
        this.childOffset = 0;
    }

    /**
     * Returns 0 when offsetRange is 0 or the header is not an AppBarLayout. Otherwise fraction is
     * offset / (totalScrollRange - downNestedPreScrollRange) + 1, with offset taken from the base
     * behavior's y(), and the result is clamped to 0..offsetRange. Example: range 200, down range
     * 0, offset -100 and offsetRange 40 give 0.5 and 20, while offset 0 gives 40.
     */
    public final int getHeaderOffset(View headerView) {
        if (this.offsetRange == 0) {
            return 0;
        }
        float fraction = 0.0f;
        if (headerView instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) headerView;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
            CoordinatorBehavior coordinatorBehavior = ((CoordinatorParams) appBarLayout.getLayoutParams()).behavior;
            int offset;
            if (coordinatorBehavior instanceof AppBarLayout.BaseBehavior) {
                offset = ((AppBarLayout.BaseBehavior) coordinatorBehavior).y();
            } else {
                offset = 0;
            }
            if (downNestedPreScrollRange == 0 || totalScrollRange + offset > downNestedPreScrollRange) {
                int range = totalScrollRange - downNestedPreScrollRange;
                // A zero range leaves fraction at 0 and avoids dividing by zero.
                if (range != 0) {
                    fraction = (float) offset / range + 1.0f;
                }
            }
        }
        int offsetRange = this.offsetRange;
        return AndroidUtils.clamp((int) (fraction * offsetRange), 0, offsetRange);
    }
}
