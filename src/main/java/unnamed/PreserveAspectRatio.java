/*
 * Pairs an alignment with an integer meet-or-slice code, compares instances by both values, and
 * offers two shared constants.
 */
package unnamed;

public final class PreserveAspectRatio {
    public static final PreserveAspectRatio NONE;
    public static final PreserveAspectRatio X_MID_Y_MID;
    public final AspectAlignment align;
    public final int meetOrSlice;

    static {
        // X_MID_Y_MID uses code 1, which prints as meet; NONE uses code 0, which toString prints
        // as null.
        X_MID_Y_MID = new PreserveAspectRatio(AspectAlignment.xMidYMid, 1);
        NONE = new PreserveAspectRatio(AspectAlignment.none, 0);
    }

    public PreserveAspectRatio(AspectAlignment aspectAlignment, int n) {
        this.align = aspectAlignment;
        this.meetOrSlice = n;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // An exact class match is required.
        if (PreserveAspectRatio.class != object.getClass()) {
            return false;
        }
        PreserveAspectRatio other = (PreserveAspectRatio)object;
        if (this.align != other.align) {
            return false;
        }
        return this.meetOrSlice == other.meetOrSlice;
    }

    @Override
    public final int hashCode() {
        // For example, a null align with code 2 hashes to 31 * 0 + 2 = 2.
        return 31 * (this.align == null ? 0 : this.align.hashCode()) + this.meetOrSlice;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.align);
        stringBuilder.append(" ");
        int n = this.meetOrSlice;
        String string2 = "null";
        // Only 1 prints meet and only 2 prints slice; any other code prints the word null, so NONE
        // gives its align followed by " null".
        if (n != 1) {
            string2 = n != 2 ? string2 : "slice";
        } else {
            string2 = "meet";
        }
        stringBuilder.append(string2);
        return stringBuilder.toString();
    }
}
