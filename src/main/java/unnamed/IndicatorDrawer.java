/*
 * Draw callback for a circular progress indicator. It draws a full circle track, then an arc whose
 * sweep comes from the progress state. It reads that state on every invocation, so each redraw
 * uses the current value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndicatorDrawer implements Function1 {
    public final float strokeWidth;
    public final long center;
    public final long brush;
    public final FloatState progressState;

    public IndicatorDrawer(float strokeWidth, long center, long brush, AnimatedFloatState progressState) {
        this.strokeWidth = strokeWidth;
        this.center = center;
        this.brush = brush;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        float strokeWidthPx = drawScope.toPx(strokeWidth);
        float radius = Sizes.minDimension(drawScope.getSize()) / 2;
        // Taking half the stroke off the radius keeps the stroke inside the bounds; on a 100 by 80
        // area with an 8 px stroke the radius is 40 and the circle radius is 36.
        float radiusRedo = radius - (strokeWidthPx / 2);
        StrokeStyle strokeStyle = new StrokeStyle(strokeWidthPx, 0, 1, 0, 26);
        StringFormatter.drawCircle(drawScope, center, radiusRedo, 0L, strokeStyle, 108);
        float progressValue = ((Number) progressState.getValue()).floatValue();
        float startAngle = 90;
        float sweepAngle = progressValue;
        StrokeStyle strokeStyle2 = new StrokeStyle(strokeWidthPx, 0, 1, 0, 26);
        // For the arc, the same inset gives a top-left of (4, 4) and a size of 92 by 72 in that
        // example.
        long size = PackedSizes.pack((Sizes.width(drawScope.getSize()) - strokeWidthPx), (Sizes.height(drawScope.getSize()) - strokeWidthPx));
        long topLeft = Offsets.pack(strokeWidthPx / 2, strokeWidthPx / 2);
        drawScope.drawArc(brush, sweepAngle, startAngle, topLeft, size, strokeStyle2);
        // Function1 must return a value, so the lambda returns Unit.
        return Unit.INSTANCE;
    }
}
