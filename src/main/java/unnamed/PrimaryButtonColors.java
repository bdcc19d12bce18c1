/*
 * Immutable color set for a primary button, passed between Android components as a Parcelable and
 * compared by value. Two presets are built once from the default theme scheme: DEFAULT takes
 * colors from the primary set, while DISABLED takes them from the secondary set except its success
 * background, which still comes from primary. Colors are stored as ARGB ints, and only the
 * background is optional, null meaning no explicit background. equals, hashCode and writeToParcel
 * all cover the same five fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrimaryButtonColors implements Parcelable {

    /**
     * Reading back is done by the shared creator, which must consume values in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<PrimaryButtonColors> CREATOR = new ParcelCreator(14);
    public static final PrimaryButtonColors DEFAULT;
    public static final PrimaryButtonColors DISABLED;
    public final Integer background;
    public final int onBackground;
    public final int border;
    public final int successBackgroundColor;
    public final int onSuccessBackgroundColor;

    static {
        ColorScheme colors = Theme.defaultScheme;
        ColorSet primary = colors.primary;
        // Background is null and the other four slots take primary.colorLong, primary.colorInt,
        // primary.colorLong and primary.colorLong, so onBackground, success and onSuccess share
        // one ARGB value.
        DEFAULT = new PrimaryButtonColors(
                null,
                ObjectsUtil.toArgb(primary.colorLong),
                ObjectsUtil.toArgb(primary.colorInt),
                ObjectsUtil.toArgb(primary.colorLong),
                ObjectsUtil.toArgb(primary.colorLong)
        );
        ColorSet secondary = colors.secondary;
        DISABLED = new PrimaryButtonColors(
                null,
                ObjectsUtil.toArgb(secondary.colorLong),
                ObjectsUtil.toArgb(secondary.colorInt),
                ObjectsUtil.toArgb(primary.colorLong),
                ObjectsUtil.toArgb(secondary.colorLong)
        );
    }

    public PrimaryButtonColors(Integer background, int onBackground, int border, int successBackgroundColor,
            int onSuccessBackgroundColor) {
        this.background = background;
        this.onBackground = onBackground;
        this.border = border;
        this.successBackgroundColor = successBackgroundColor;
        this.onSuccessBackgroundColor = onSuccessBackgroundColor;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrimaryButtonColors)) {
            return false;
        }
        PrimaryButtonColors primaryButtonColors = (PrimaryButtonColors) obj;
        return ObjectsUtil.equal(this.background, primaryButtonColors.background) && this.onBackground == primaryButtonColors.onBackground && this.border == primaryButtonColors.border && this.successBackgroundColor == primaryButtonColors.successBackgroundColor && this.onSuccessBackgroundColor == primaryButtonColors.onSuccessBackgroundColor;
    }

    @Override
    public final int hashCode() {
        Integer num = this.background;
        // Chains the five fields with multiplier 31, the same fields equals compares, with a null
        // background contributing 0; int overflow simply wraps.
        return ((((num == null ? 0 : num.hashCode()) * 31 + this.onBackground) * 31 + this.border) * 31
                + this.successBackgroundColor) * 31 + this.onSuccessBackgroundColor;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PrimaryButtonColors(background=");
        sb.append(this.background);
        sb.append(", onBackground=");
        sb.append(this.onBackground);
        sb.append(", border=");
        sb.append(this.border);
        sb.append(", successBackgroundColor=");
        sb.append(this.successBackgroundColor);
        sb.append(", onSuccessBackgroundColor=");
        return ComposerHelper.appendEndAndToString(this.onSuccessBackgroundColor, ")", sb);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Integer num = this.background;
        // A leading 0 marks a null background; otherwise writeNullableInt is given the marker 1
        // and the value, so a reader can tell the two cases apart before reading the four ints.
        if (num == null) {
            parcel.writeInt(0);
        } else {
            ParcelUtils.writeNullableInt(parcel, 1, num);
        }
        parcel.writeInt(this.onBackground);
        parcel.writeInt(this.border);
        parcel.writeInt(this.successBackgroundColor);
        parcel.writeInt(this.onSuccessBackgroundColor);
    }
}
