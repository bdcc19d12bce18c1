/*
 * Constant state for a clipped shape drawable that carries a RectF bounds. newDrawable creates a
 * RectClipDrawable tied to this state, and the copy constructor keeps the same RectF reference.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectFDrawable extends ShapeDrawableState {
    public final RectF bounds;

    public RectFDrawable(ShapeModel shapeModel, RectF rectF) {
        super(shapeModel);
        this.bounds = rectF;
    }

    @Override
    public final Drawable newDrawable() {
        RectClipDrawable bitmapLoader = new RectClipDrawable(this);
        bitmapLoader.drawableState = this;
        bitmapLoader.invalidateSelf();
        return bitmapLoader;
    }

    public RectFDrawable(RectFDrawable rectFDrawable) {
        super(rectFDrawable);
        this.bounds = rectFDrawable.bounds;
    }
}
