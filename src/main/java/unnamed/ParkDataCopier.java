/*
 * Merges optional override values into a ParkData. Each argument has an "unset" marker meaning
 * "keep the current value". The original object is reused when nothing would change, and a new one
 * is built only when at least one argument differs.
 */
package unnamed;

public abstract class ParkDataCopier {
    /**
     * Marker integer. merge itself tests the line-break argument against the literal 0.
     */
    public static final int UNSET_INT = 0;
    public static final long UNSET_BITS;

    static {
        UnitType[] unitTypes = UnitValues.TYPES;
        UNSET_BITS = UnitValues.UNSPECIFIED;
    }

    // Returns data itself when no argument changes it; otherwise a copy in which unset arguments
    // (Integer.MIN_VALUE, 0 for the line break, null, or a long with zero unit-type bits) keep data's values.
    public static final ParkData merge(ParkData data, int i, int i2, long j, IndentSpec indent, PlatformSpec platformSpec, HeightSpec heightSpec, int i3, int i4, MotionSpec motion) {
        // Fast path. data is returned only if every argument is either its unset marker or equal
        // to data's field; one differing value sends control to the copy below.
        if (i == Integer.MIN_VALUE || i == data.alignment) {
            UnitType[] unitTypes = UnitValues.TYPES;
            // Line height is compared with UnitValues.equal rather than ==. An argument whose bits
            // 32 to 39 are all zero counts as unset, so j = 0 keeps data.lineHeight.
            if (((j & 0xff00000000L) == 0 || UnitValues.equal(j, data.lineHeight))
                    && (indent == null || indent.equals(data.indent))
                    && (i2 == Integer.MIN_VALUE || i2 == data.direction)
                    && (platformSpec == null || platformSpec.equals(data.platformSpec))
                    && (heightSpec == null || heightSpec.equals(data.heightSpec))
                    && (i3 == 0 || i3 == data.lineBreak)
                    && (i4 == Integer.MIN_VALUE || i4 == data.hyphens)
                    && (motion == null || motion.equals(data.motion))) {
                return data;
            }
        }
        UnitType[] unitTypes2 = UnitValues.TYPES;
        long j2 = (j & 0xff00000000L) != 0 ? j : data.lineHeight;
        IndentSpec indent2 = indent == null ? data.indent : indent;
        if (i == Integer.MIN_VALUE) {
            i = data.alignment;
        }
        if (i2 == Integer.MIN_VALUE) {
            i2 = data.direction;
        }
        PlatformSpec currentPlatformSpec = data.platformSpec;
        // Same effect as the other fallbacks: when both values are null the result stays null.
        if (currentPlatformSpec != null && platformSpec == null) {
            platformSpec = currentPlatformSpec;
        }
        if (heightSpec == null) {
            heightSpec = data.heightSpec;
        }
        if (i3 == 0) {
            i3 = data.lineBreak;
        }
        if (i4 == Integer.MIN_VALUE) {
            i4 = data.hyphens;
        }
        if (motion == null) {
            motion = data.motion;
        }
        // The constructor order differs from merge's parameter order: direction comes before
        // lineHeight here.
        return new ParkData(i, i2, j2, indent2, platformSpec, heightSpec, i3, i4, motion);
    }
}
