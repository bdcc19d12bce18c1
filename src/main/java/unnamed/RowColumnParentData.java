/*
 * Value holder for a weight, a fill flag and a cross-axis alignment, with value-based equality and
 * hashing.
 */
package unnamed;

public final class RowColumnParentData {
    public float weight = 0.0f;
    public boolean fill = true;
    public BundleUtils crossAxisAlignment = null;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowColumnParentData)) {
            return false;
        }
        RowColumnParentData that = (RowColumnParentData) obj;
        // Float.compare makes NaN equal to NaN and keeps 0.0f and -0.0f apart.
        return Float.compare(this.weight, that.weight) == 0 && this.fill == that.fill && ObjectsUtil.areEqual(this.crossAxisAlignment, that.crossAxisAlignment);
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 or 1237 in a 31-multiplier mix. For example, weight 0, fill true
        // and no alignment give ((0*31+1231)*31+0)*31 = 1182991.
        int iHashCode = (Float.floatToIntBits(this.weight) * 31) + (this.fill ? 1231 : 1237);
        BundleUtils crossAxisAlignment = this.crossAxisAlignment;
        int hashCode = iHashCode * 31;
        int result;
        if (crossAxisAlignment == null) {
            result = 0;
        } else {
            result = crossAxisAlignment.hashCode();
        }
        return (hashCode + result) * 31;
    }

    @Override
    public final String toString() {
        // flowLayoutData is always printed as null.
        return "RowColumnParentData(weight=" + this.weight + ", fill=" + this.fill + ", crossAxisAlignment=" + this.crossAxisAlignment + ", flowLayoutData=null)";
    }
}
