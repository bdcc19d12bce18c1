/*
 * Immutable path command holding four float coordinates, with value equality, a matching hash and
 * a readable string form.
 */
package unnamed;

public final class QuadTo extends PathCommand {

    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public QuadTo(float x1, float y1, float x2, float y2) {
        super(1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof QuadTo)) {
            return false;
        } else {
            QuadTo otherQuad = (QuadTo) other;
            // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
            // consistent with a hash built from floatToIntBits.
            if (Float.compare(this.x1, otherQuad.x1) != 0) {
                return false;
            } else if (Float.compare(this.y1, otherQuad.y1) != 0) {
                return false;
            } else if (Float.compare(this.x2, otherQuad.x2) != 0) {
                return false;
            } else {
                return Float.compare(this.y2, otherQuad.y2) == 0;
            }
        }
    }

    public int hashCode() {
        // x1's bits start a 31-based chain, y1 and x2 are folded in through HashUtils.hashFloat,
        // and y2's bits are added last without another multiply.
        int initial = Float.floatToIntBits(this.x1) * 31;
        int result = HashUtils.hashFloat(this.y1, initial, 31);
        result = HashUtils.hashFloat(this.x2, result, 31);
        result += Float.floatToIntBits(this.y2);
        return result;
    }

    public String toString() {
      StringBuilder builder = new StringBuilder("QuadTo(x1=").append(this.x1).append(", y1=").append(this.y1)
              .append(", x2=").append(this.x2).append(", y2=");
      return ComposerHelper.finishWith(builder, this.y2, ')');
    }

}
