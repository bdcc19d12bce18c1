/*
 * Base class of hooks for a child of a CoordinatorLayout, covering dependencies, measuring,
 * layout, touch, nested scrolling and saved state. Almost every hook does nothing by default: each
 * boolean hook returns false, and the void hooks are empty. onNestedScroll is the exception,
 * because it reports the whole scroll as consumed. onSaveInstanceState returns the empty saved
 * state, so subclasses override only the hooks they need.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean blocksInteractionBelow(View dependency) {
        return false;
    }

    public boolean dependsOnView(View child, View dependency) {
        return false;
    }

    public boolean getInsetDodgeRect(Rect out, View view) {
        return false;
    }

    public void onAttachedToLayoutParams(CoordinatorParams params) {}

    public void onChildDetached(CoordinatorLayout parent, View child) {}

    public void onDetachedFromLayoutParams() {}

    public void onNestedPreScroll(
            CoordinatorLayout parent,
            View child,
            View target,
            int dx,
            int dy,
            int[] consumed,
            int type) {}

    public void onNestedScroll(
            CoordinatorLayout parent,
            View child,
            int type,
            int dx,
            int dy,
            int[] consumed) {
        // Unlike the other defaults, this marks all of dx and dy as consumed by adding them to the
        // array, so consumed needs at least two slots; for example, dx 5 and dy 10 applied to {0,
        // 0} leave {5, 10}.
        consumed[0] = consumed[0] + dx;
        consumed[1] = consumed[1] + dy;
    }

    public boolean onInterceptTouchEvent(
            CoordinatorLayout parent,
            View child,
            MotionEvent event) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(
            CoordinatorLayout parent,
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int heightUsed) {
        return false;
    }

    public boolean onNestedStart(
            CoordinatorLayout parent,
            View child,
            View directTargetChild,
            int layoutDirection,
            int target) {
        return false;
    }

    public void onNestedScrollAccepted(
            CoordinatorLayout parent,
            View child,
            View directTargetChild,
            int layoutDirection) {}

    public boolean onRequestChildRectangleOnScreen(
            CoordinatorLayout parent,
            View child,
            Rect rectangle,
            boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {}

    public Parcelable onSaveInstanceState(View child) {
        // Returns the shared empty state rather than null, so a subclass that saves nothing still
        // hands back a non-null Parcelable.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean layoutDependsOn(CoordinatorLayout cl, View dependent, View dependency) {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }
}
