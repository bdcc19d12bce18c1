/*
 * Precomputes values from a CurvePoint's ten-limb coordinates. It stores y+x, y−x and t times
 * CurveConstants.D2 in the three inherited arrays, and its own yCoord array holds a copy of z.
 * copyInto multiplies its input by that stored z.
 */
package unnamed;

public final class PrecomputedPoint extends LongArrayTriple {
    public final long[] yCoord;

    public PrecomputedPoint(CurvePoint curvePoint) {
        super(new long[10], new long[10], new long[10]);
        FieldLimbs fieldLimbs = curvePoint.coords;
        this.yCoord = new long[10];
        FieldMath.add(this.first, (long[]) fieldLimbs.y, (long[]) fieldLimbs.x);
        FieldMath.subtract(this.second, (long[]) fieldLimbs.y, (long[]) fieldLimbs.x);
        // Copies z instead of sharing it, so later changes to the point's z array do not reach
        // this object.
        System.arraycopy((long[]) fieldLimbs.z, 0, this.yCoord, 0, 10);
        FieldMath.multiply(this.third, curvePoint.t, CurveConstants.D2);
    }

    @Override
    public final void copyInto(long[] out, long[] in) {
        FieldMath.multiply(out, in, this.yCoord);
    }
}
