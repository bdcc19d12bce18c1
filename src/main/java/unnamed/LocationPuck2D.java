/*
 * Describes a 2D location marker as three optional images, a scale expression and an opacity, with
 * value equality, hashing, a readable string and parcel support. writeToParcel writes each image
 * behind a 1 or 0 presence flag, then the expression and the opacity, and any reader must follow
 * that order. A second constructor fills in defaults chosen by a bitmask.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.maps.ImageHolder;

public final class LocationPuck2D extends LocationPuck {
    public static final Parcelable.Creator<LocationPuck2D> CREATOR = new PuckParcelCreator(12);
    public final ImageHolder topImage;
    public final ImageHolder bearingImage;
    public final ImageHolder shadowImage;
    public final String scaleExpression;
    public final float opacity;

    public LocationPuck2D(ImageHolder topImage, ImageHolder bearingImage, ImageHolder shadowImage, String scaleExpression, float opacity) {
        this.topImage = topImage;
        this.bearingImage = bearingImage;
        this.shadowImage = shadowImage;
        this.scaleExpression = scaleExpression;
        this.opacity = opacity;
    }

    // Bits of defaultsMask mark arguments replaced by their defaults.
    public LocationPuck2D(ImageHolder topImage, ImageHolder bearingImage, ImageHolder shadowImage, String scaleExpression, int defaultsMask)  {
        // Bit 1 clears topImage and bit 8 clears scaleExpression; other bits have no effect here,
        // and opacity is 1.0 whatever the mask. For example, mask 9 clears both and keeps the
        // bearing and shadow images.
        this((defaultsMask & 1) != 0 ? null : topImage, bearingImage, shadowImage, (defaultsMask & 8) != 0 ? null : scaleExpression, 1.0F);
    }

    @Override
    public final int hashCode() {
        ImageHolder topImage = this.topImage;
        // A 31-multiplier hash over all five fields, with null as 0; opacity adds its raw float
        // bits, which matches Float.compare in equals.
        int result = (topImage != null ? topImage.hashCode() : 0) * 31;
        ImageHolder bearingImage = this.bearingImage;
        result = (result + (bearingImage != null ? bearingImage.hashCode() : 0)) * 31;
        ImageHolder shadowImage = this.shadowImage;
        result = (result + (shadowImage != null ? shadowImage.hashCode() : 0)) * 31;
        String scaleExpression = this.scaleExpression;
        return (result + (scaleExpression != null ? scaleExpression.hashCode() : 0)) * 31 + Float.floatToIntBits(this.opacity);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocationPuck2D) {
                LocationPuck2D that = (LocationPuck2D) other;
                // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // unlike ==.
                if (ObjectsUtil.areEqual(this.topImage, that.topImage) && ObjectsUtil.areEqual(this.bearingImage, that.bearingImage) && ObjectsUtil.areEqual(this.shadowImage, that.shadowImage) && ObjectsUtil.areEqual(this.scaleExpression, that.scaleExpression) && Float.compare(this.opacity, that.opacity) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder("LocationPuck2D(topImage=").append(this.topImage).append(", bearingImage=").append(this.bearingImage)
                .append(", shadowImage=").append(this.shadowImage).append(", scaleExpression=").append(this.scaleExpression).append(", opacity="), this.opacity, ')');
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ImageHolder image = this.topImage;
        if (image == null) {
            // 0 marks a null image with nothing after it; 1 is followed by the image's own parcel
            // data.
            out.writeInt(0);
        } else {
            out.writeInt(1);
            image.writeToParcel(out, flags);
        }

        image = this.bearingImage;
        if (image == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            image.writeToParcel(out, flags);
        }

        image = this.shadowImage;
        if (image == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            image.writeToParcel(out, flags);
        }

        // Parcel.writeString accepts null itself, so the expression needs no presence flag.
        out.writeString(this.scaleExpression);
        out.writeFloat(this.opacity);
    }
}
