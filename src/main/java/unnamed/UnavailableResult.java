/*
 * Holds a type string and an error string as a Parcelable value whose equality, hash and text are
 * built from both fields. The constructor rejects null for either one, and writeToParcel writes
 * type before error.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UnavailableResult implements Feature2 {
    public static final Parcelable.Creator<UnavailableResult> CREATOR = new ParcelCreator(28);

    public final String type;
    public final String error;

    public UnavailableResult(String type, String error) {
        // getClass throws NullPointerException on null, so both fields are always non-null and
        // hashCode can call them directly.
        type.getClass();
        error.getClass();
        this.type = type;
        this.error = error;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnavailableResult)) {
            return false;
        } else {
            UnavailableResult that = (UnavailableResult) other;

            if (!ObjectsUtil.equals(type, that.type)) {
                return false;
            }

            if (!ObjectsUtil.equals(error, that.error)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the type hash plus the error hash, so swapping the two strings
        // usually gives a different hash; the int arithmetic wraps on overflow.
        int code = type.hashCode() * 31;
        return error.hashCode() + code;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("Unavailable(type=", type, ", error=", error, ")");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.getClass();
        // type is written before error, so anything reading this parcel must take them back in
        // that order.
        out.writeString(type);
        out.writeString(error);
    }
}
