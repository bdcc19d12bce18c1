/*
 * Turns path commands into an android.graphics.Path. It tracks the end of the last segment in
 * lastX and lastY, and the start of the current subpath in startX and startY. The constructor
 * hands the builder to the stream's writeTo, so commands are applied as part of construction. Arcs
 * need the tracked current point because they are given only by their end point.
 */
package unnamed;

import android.graphics.Path;

public final class PathDrawBuilder implements PathCommandHandler {
    public float lastX;
    public float lastY;
    private float startX;
    private float startY;
    public final Path path = new Path();

    /**
     * A null stream leaves the path empty.
     */
    public PathDrawBuilder(OutputStream2 stream) {
        if (stream != null) {
            stream.writeTo(this);
        }

    }

    @Override
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.path.cubicTo(x1, y1, x2, y2, x3, y3);
        // After every command, lastX and lastY hold the end point of the last segment.
        this.lastX = x3;
        this.lastY = y3;
    }

    @Override
    public final void close() {
        // Moves lastX and lastY back to the start of the closed subpath.
        this.path.close();
        this.lastX = this.startX;
        this.lastY = this.startY;
    }

    @Override
    public final void moveTo(float x, float y) {
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        // moveTo also opens a new subpath, so a later close returns the current point to here.
        this.startX = x;
        this.startY = y;
    }

    @Override
    public final void lineTo(float x, float y) {
        this.path.lineTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public final void arcTo(float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        // The arc is given only by its end point, so the current point and this builder go to
        // ArcConverter. Example: after moveTo(0,0) and lineTo(10,0), the arc starts at (10,0). The
        // end point is then set directly to x and y.
        ArcConverter.appendArc(this.lastX, this.lastY, radiusX, radiusY, rotation, largeArc, sweep, x, y, this);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public final void quadTo(float x1, float y1, float x2, float y2) {
        // For a quadratic segment, the second point is its end point.
        this.path.quadTo(x1, y1, x2, y2);
        this.lastX = x2;
        this.lastY = y2;
    }
}
