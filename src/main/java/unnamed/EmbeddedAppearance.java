/*
 * Bundles a required style with optional icon margins, a title font and a subtitle font into an
 * immutable Parcelable value. writeToParcel emits the style as a full Parcelable and each optional
 * part as a presence flag followed by that part's own fields. equals and hashCode cover the same
 * four fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class EmbeddedAppearance implements Parcelable {
    /**
     * Shared instance built from the default style, with no margins or fonts.
     */
    public static final EmbeddedAppearance defaultInstance = new EmbeddedAppearance(StyleDefaults.DEFAULT);
    public final ConfigKind style;
    public final go7Margins paymentMethodIconMargins;
    public final FontSpec titleFont;
    public final FontSpec subtitleFont;

    public EmbeddedAppearance(ConfigKind configKind) {
        this(configKind, null, null, null);
    }

    /**
     * Only style must be non-null; hashCode relies on that.
     */
    public EmbeddedAppearance(ConfigKind style, go7Margins margins, FontSpec titleFont, FontSpec subtitleFont) {
        Objects.requireNonNull(style);
        this.style = style;
        this.paymentMethodIconMargins = margins;
        this.titleFont = titleFont;
        this.subtitleFont = subtitleFont;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "Embedded(style=" + this.style + ", paymentMethodIconMargins=" + this.paymentMethodIconMargins + ", titleFont=" + this.titleFont + ", subtitleFont=" + this.subtitleFont + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Objects.requireNonNull(parcel);
        // writeParcelable also records the style's class. The optional parts below call their own
        // writeToParcel directly, so no type is recorded for them and the reader must already know
        // each part's type.
        parcel.writeParcelable(this.style, i);
        // Flag 0 means the margins are absent; 1 means their fields follow.
        if (this.paymentMethodIconMargins == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.paymentMethodIconMargins.writeToParcel(parcel, i);
        }

        if (this.titleFont == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.titleFont.writeToParcel(parcel, i);
        }

        if (this.subtitleFont == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.subtitleFont.writeToParcel(parcel, i);
        }

    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof EmbeddedAppearance)) {
            return false;
        } else {
            EmbeddedAppearance other = (EmbeddedAppearance)obj;
            if (!ObjectsUtil.areEqual(this.style, other.style)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.paymentMethodIconMargins, other.paymentMethodIconMargins)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.titleFont, other.titleFont)) {
                return false;
            } else {
                return ObjectsUtil.areEqual(this.subtitleFont, other.subtitleFont);
            }
        }
    }

    /**
     * Null optional parts contribute 0. For example, a style-only instance hashes to
     * style.hashCode() times 29791 (31 cubed).
     */
    public int hashCode() {
        int x = this.style.hashCode();
        int y = this.paymentMethodIconMargins == null ? 0 : this.paymentMethodIconMargins.hashCode();
        int z = this.titleFont == null ? 0 : this.titleFont.hashCode();
        int w = this.subtitleFont == null ? 0 : this.subtitleFont.hashCode();
        return ((x * 31 + y) * 31 + z) * 31 + w;
    }

    /**
     * Android rebuilds instances through this creator, reading in the order writeToParcel writes.
     */
    public static final Creator<EmbeddedAppearance> CREATOR = new CreatorDispatcher(12);
}
