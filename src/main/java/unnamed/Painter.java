/*
 * Base for drawable content that caches alpha and color filter and draws itself at a requested
 * size within the scope. draw passes alpha and filter to subclasses only when they change. It
 * insets the right and bottom edges so that the drawing area equals the packed size. It calls
 * onDraw only when alpha and both dimensions are positive, and always undoes the inset, also when
 * onDraw throws.
 */
package unnamed;

public abstract class Painter {
    /**
     * Last applied alpha; it starts at 1, so a first draw at alpha 1 does not call applyAlpha.
     */
    public float alpha = 1.0f;
    public ColorFilter colorFilter;
    public Constraints layoutDirection = Constraints.Ltr;
    public RenderState renderState;

    public abstract void applyAlpha(float alpha);

    public abstract void applyColorFilter(ColorFilter colorFilter);

    public abstract long getIntrinsicSize();

    public abstract void onDraw(DrawScope drawScope);

    /**
     * j is the target size packed as two float bit patterns, the same way getSize packs the scope
     * size.
     */
    public final void draw(DrawScope drawScope, long j, float alpha, ColorFilter colorFilter) {
        DrawContext drawContext = drawScope.drawContext;
        if (this.alpha != alpha) {
            applyAlpha(alpha);
            this.alpha = alpha;
        }
        if (!ObjectsUtil.areEqual(this.colorFilter, colorFilter)) {
            applyColorFilter(colorFilter);
            this.colorFilter = colorFilter;
        }
        Constraints layoutDirection2 = drawScope.getLayoutDirection();
        if (this.layoutDirection != layoutDirection2) {
            this.layoutDirection = layoutDirection2;
        }
        // packed sizes keep the width in the high and the height in the low 32 bits
        int i = (int) (j >> 32);
        // Example: with a 100x80 scope and j of 60x40, the right edge is inset by 40 and the
        // bottom edge by 40.
        float intBitsToFloat = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - Float.intBitsToFloat(i);
        int i2 = (int) (4294967295L & j);
        float intBitsToFloat2 = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) - Float.intBitsToFloat(i2);
        ((DrawTransform) drawContext.transformScope.transform).inset(0.0f, 0.0f, intBitsToFloat, intBitsToFloat2);
        if (alpha > 0.0f) {
            try {
                // A zero or negative width or height skips onDraw, but the inset is still undone
                // afterwards.
                if (Float.intBitsToFloat(i) > 0.0f && Float.intBitsToFloat(i2) > 0.0f) {
                    onDraw(drawScope);
                }
            } catch (Throwable th) {
                ((DrawTransform) drawContext.transformScope.transform).inset(-0.0f, -0.0f, -intBitsToFloat, -intBitsToFloat2);
                // The inset is undone before rethrowing, so the caller's transform is restored on
                // failure too.
                throw th;
            }
        }
        ((DrawTransform) drawContext.transformScope.transform).inset(-0.0f, -0.0f, -intBitsToFloat, -intBitsToFloat2);
    }
}
