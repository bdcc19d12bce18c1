/*
 * Value made of field elements held as limb arrays: coords carries three limb components and limbs
 * a fourth ten-limb array. A point starts empty, as a copy of a shared default, or from multiply
 * applied to another point.
 */
package unnamed;

import java.util.Arrays;

public final class CurvePoint {
    public final FieldLimbs coords;
    public final long[] limbs;

    /**
     * Case 1 builds a fresh FieldLimbs and a zeroed ten-limb array; any other value copies the
     * shared default point.
     */
    public CurvePoint(int i) {
        switch (i) {
            case 1:
                this.coords = new FieldLimbs();
                this.limbs = new long[10];
                return;
            default:
                CurvePoint curvePoint = EmptyTypeSerializers.defaultPoint;
                this.coords = new FieldLimbs(curvePoint.coords);
                // Copies the default's limb array, so writes to this point's limbs never reach the
                // shared default.
                this.limbs = Arrays.copyOf(curvePoint.limbs, 10);
                return;
        }
    }

    // Sets each component of the target from pairwise products of the source's components.
    public static void multiply(CurvePoint curvePoint, CurvePoint curvePoint2) {
        FieldLimbs fieldLimbs = curvePoint2.coords;
        FieldMath.multiply((long[]) curvePoint.coords.x, (long[]) fieldLimbs.x, curvePoint2.limbs);
        FieldMath.multiply((long[]) curvePoint.coords.y, (long[]) fieldLimbs.y, (long[]) fieldLimbs.z);
        FieldMath.multiply((long[]) curvePoint.coords.z, (long[]) fieldLimbs.z, curvePoint2.limbs);
        FieldMath.multiply(curvePoint.limbs, (long[]) fieldLimbs.x, (long[]) fieldLimbs.y);
    }

    /**
     * Starts from the empty form, then multiply writes every component of this new point from
     * curvePoint.
     */
    public CurvePoint(CurvePoint curvePoint) {
        this(1);
        multiply(this, curvePoint);
    }

    /**
     * Keeps the given objects as passed, with no copying, so the caller's arrays stay shared with
     * this point.
     */
    public CurvePoint(FieldLimbs fieldLimbs, long[] limbs) {
        this.coords = fieldLimbs;
        this.limbs = limbs;
    }
}
