/*
 * A function object whose kind picks what it does with the invoked value. Kind 0 sets the
 * CameraAnimationState's zoomLevel, kind 1 sets its bearing, kind 2 sets its anchor point, and any
 * other kind configures a ValueAnimator. Every case returns Unit.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.mapbox.geojson.Point;

import kotlin.jvm.functions.Function1;

public final class CameraStateSetter extends LambdaBase implements Function1 {
    public final int kind;
    public final CameraAnimationState target;

    public CameraStateSetter(CameraAnimationState target, int kind) {
        super(1);

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CameraAnimationState target = this.target;
        switch (kind) {
            case 0: {
                double zoom = ((Number) value).doubleValue();
                target.zoomLevel = zoom;
                return unit;
            }
            case 1: {
                double bearing = ((Number) value).doubleValue();
                target.bearing = bearing;
                return unit;
            }
            case 2: {
                Point point = (Point) value;
                // getClass serves as a null check, throwing before a null point is stored.
                point.getClass();
                target.anchor = point;
                return unit;
            }
            // Any kind other than 0 to 2 lands here; the animator gets zero duration and the
            // target's updateListener.
            default: {
                ValueAnimator animator = (ValueAnimator) value;
                animator.getClass();
                animator.setDuration(0L);
                animator.addListener(target.updateListener);
                return unit;
            }
        }
    }
}
