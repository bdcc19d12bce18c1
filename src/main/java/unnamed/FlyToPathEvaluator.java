/*
 * Produces intermediate map positions for an animation by interpolating in Mercator space between
 * two coordinates fixed at construction and converting the result back to a geographic point. The
 * animator's start and end values are cast to Point, but the path comes from startCoordinate and
 * endCoordinate. The fraction only sets how far along that path the result lies, via progress.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MercatorCoordinate;

public final class FlyToPathEvaluator implements TypeEvaluator {
    public final MapProjection projection;
    public final double totalDistance;
    public final MercatorCoordinate startCoordinate;
    public final MercatorCoordinate endCoordinate;
    public final double zoom;
    public final boolean skipArc;
    public final double curvature;
    public final double initialAngle;
    public final double worldSize;

    public FlyToPathEvaluator(MapProjection projection, double totalDistance, MercatorCoordinate startCoordinate, MercatorCoordinate endCoordinate, double zoom, boolean skipArc, double curvature, double initialAngle, double worldSize) {
        this.projection = projection;
        this.totalDistance = totalDistance;
        this.startCoordinate = startCoordinate;
        this.endCoordinate = endCoordinate;
        this.zoom = zoom;
        this.skipArc = skipArc;
        this.curvature = curvature;
        this.initialAngle = initialAngle;
        this.worldSize = worldSize;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        double progress;
        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;
        // A NaN fraction is treated as 0, so the evaluator yields the start coordinate instead of
        // propagating NaN into the projection.
        float safeFraction = Float.isNaN(fraction) ? 0.0f : fraction;
        double distance = this.totalDistance * safeFraction;
        // Fraction 1 forces progress 1, so the animation ends exactly on endCoordinate whatever
        // skipArc is and however the curve formula rounds.
        if (safeFraction == 1.0f) {
            progress = 1.0d;
        } else if (this.skipArc) {
            // With skipArc set, the result stays at startCoordinate for every fraction below 1 and
            // jumps to the end only at 1.
            progress = 0.0d;
        } else {
            // Position along the fly-to curve, scaled to the 0..1 range between both coordinates
            double angle = this.initialAngle;
            double cosh = Math.cosh(angle);
            progress = ((Math.tanh((1.42d * distance) + angle) * cosh) - Math.sinh(angle)) * this.curvature / 2.0164d / this.worldSize;
        }
        MercatorCoordinate start = this.startCoordinate;
        double x = start.getX();
        MercatorCoordinate end = this.endCoordinate;
        double y = start.getY() + ((end.getY() - this.startCoordinate.getY()) * progress);
        // x and y are interpolated linearly with the same progress, so progress 0.5 gives the
        // Mercator midpoint, which is then unprojected at the fixed zoom.
        return this.projection.map.unproject(new MercatorCoordinate(x + ((end.getX() - this.startCoordinate.getX()) * progress), y), this.zoom);
    }
}
