/*
 * Abstract painter base holding three Paint fields and a Renderer; subclasses supply drawContent
 * for a Canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class CanvasPainter  extends BasePainter {
    public Paint paint;

    public Paint outlinePaint;

    public Paint highlightPaint;

    public Renderer renderer;

    public CanvasPainter(Object obj) {
        super(obj);
    }

    public abstract void drawContent(Canvas canvas);
}
