/*
 * Drawable that paints its shape everywhere except inside a rectangle held in its state, and draws
 * the whole shape when that rectangle is empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class RectClipDrawable extends ShapeDrawableBase {
    public static final int ZERO = 0;
    public RectFDrawable state;

    public final void setRect(float left, float top, float right, float bottom) {
        RectFDrawable state = this.state;
        // Returns early when the rectangle is unchanged, so setting the same values does not
        // trigger a redraw.
        if (left == state.bounds.left && top == state.bounds.top && right == state.bounds.right && bottom == state.bounds.bottom) return;
        state.bounds.set(left, top, right, bottom);
        this.invalidateSelf();
    }

    public RectClipDrawable(ShapeDrawableState data) {
        super(data);
        this.state = (RectFDrawable) data;
    }

    @Override
    public final void drawShape(Canvas canvas) {
        if(state.bounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // save and restore bracket the clip so it does not carry over into later drawing on the
        // same canvas.
        canvas.save();
        // clipOutRect on API 26 and later, and clipRect with Region.Op.DIFFERENCE before that,
        // both exclude the rectangle from the drawable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CanvasHelper.clipOutRect(canvas, state.bounds);
        } else {
            canvas.clipRect(state.bounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        // Replaces the state with a new RectFDrawable built from the current one, so later setRect
        // calls write to that new object rather than the one passed at construction.
        state = new RectFDrawable(state);
        return this;
    }
}
