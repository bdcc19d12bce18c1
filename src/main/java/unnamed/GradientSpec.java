/*
 * Immutable value object of fourteen fields: a title, a list of stops, a mode, two brushes, an
 * alpha, a start point, row and column counts, an offset and a size. equals and hashCode both
 * cover every field, so equal specs hash alike and can serve as map keys.
 */
package unnamed;

import java.util.List;

public final class GradientSpec extends SpecBase {
    public final String title;
    public final Brush startBrush;
    public final float startAlpha;
    public final Brush endBrush;
    public final float startX;
    public final float startY;
    public final int rows;
    public final int columns;
    public final float offsetX;
    public final float offsetY;
    public final float width;
    public final float height;
    public final int mode;
    public final List stops;

    public GradientSpec(String title, List stops, int mode, Brush startBrush, float startAlpha, Brush endBrush, float startX, float startY, int rows, int columns, float offsetX, float offsetY, float width, float height) {
        this.title = title;
        this.stops = stops;
        this.mode = mode;
        this.startBrush = startBrush;
        this.startAlpha = startAlpha;
        this.endBrush = endBrush;
        this.startX = startX;
        this.startY = startY;
        this.rows = rows;
        this.columns = columns;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GradientSpec.class != obj.getClass()) {
            return false;
        }
        GradientSpec that = (GradientSpec) obj;
        // The floats are compared with ==, so a NaN field never equals itself and 0.0f equals
        // -0.0f. If this.title is null, comparing it throws NullPointerException.
        return this.title.equals(that.title)
                && ObjectsUtil.equal(this.startBrush, that.startBrush)
                && this.startAlpha == that.startAlpha
                && ObjectsUtil.equal(this.endBrush, that.endBrush)
                && this.startX == that.startX
                && this.startY == that.startY
                && this.rows == that.rows
                && this.columns == that.columns
                && this.offsetX == that.offsetX
                && this.offsetY == that.offsetY
                && this.width == that.width
                && this.height == that.height
                && this.mode == that.mode
                && ObjectsUtil.equal(this.stops, that.stops);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order title, stops, start brush, alpha, end brush, start point,
        // rows, columns, offset, size and mode, multiplying by 31 between steps. A null brush
        // contributes 0, and mode is added last without a final multiply.
        int result = this.title.hashCode() * 31;
        int stopsHash = StringBuilders.combineHash(this.stops, result, 31);
        Brush startBrush = this.startBrush;
        int startBrushHash = (stopsHash + (startBrush != null ? startBrush.hashCode() : 0)) * 31;
        int startAlphaHash = StringFormatter.floatHash(this.startAlpha, startBrushHash, 31);
        Brush endBrush = this.endBrush;
        int endBrushHash = (startAlphaHash + (endBrush != null ? endBrush.hashCode() : 0)) * 31;
        int startXHash = StringFormatter.floatHash(this.startX, endBrushHash, 31);
        // Rows and columns are ints, so they are added directly: (h + rows) * 31 + columns, then
        // the result is multiplied by 31.
        int columnsHash = ((StringFormatter.floatHash(this.startY, startXHash, 31) + this.rows) * 31 + this.columns) * 31;
        int offsetXHash = StringFormatter.floatHash(this.offsetX, columnsHash, 31);
        int offsetYHash = StringFormatter.floatHash(this.offsetY, offsetXHash, 31);
        int widthHash = StringFormatter.floatHash(this.width, offsetYHash, 31);
        return StringFormatter.floatHash(this.height, widthHash, 31) + this.mode;
    }
}
