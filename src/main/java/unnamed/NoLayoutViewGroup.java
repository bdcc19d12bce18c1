/*
 * ViewGroup base that takes no part in the usual view-tree work: it reports no children, measures
 * to 0 by 0, and ignores layout requests and layout passes. Subclasses can still draw a child
 * through drawChildFrom, which first converts a GraphicsCanvas to a platform canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class NoLayoutViewGroup extends ViewGroup {
    public final void drawChildFrom(GraphicsCanvas canvas, View view, long drawingTime) {
        super.drawChild(CanvasConverter.toNativeCanvas(canvas), view, drawingTime);
    }

    @Override // android.view.View
    public final void forceLayout() {
    }

    @Override // android.view.ViewGroup
    public int getChildCount() {
        return 0;
    }

    @Override // android.view.ViewGroup, android.view.ViewParent
    public final ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Returning null ends the walk up the parent chain made by ViewGroup.invalidateChild, so
        // invalidating a child stops at this view.
        return null;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override // android.view.View
    public final void requestLayout() {
    }

    public NoLayoutViewGroup(Context context) {
        super(context);
    }
}
