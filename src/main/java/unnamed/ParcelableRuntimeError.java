/*
 * Parcelable error that carries a Throwable. It is compared and hashed by that throwable and
 * written to a Parcel by Java serialization, while CREATOR supplies the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRuntimeError extends ParcelableError {
    public static final Parcelable.Creator<ParcelableRuntimeError> CREATOR = new ParcelableCreator(8);
    public final Throwable throwable;

    public ParcelableRuntimeError(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ParcelableRuntimeError) && ObjectsUtil.areEqual(this.throwable, ((ParcelableRuntimeError) obj).throwable);
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return ComposerHelper.wrap("RuntimeError(throwable=", ")", this.throwable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Null check on the parcel before anything is written.
        parcel.getClass();
        // Throwable implements Serializable, so it is written as one serialized object.
        parcel.writeSerializable(this.throwable);
    }
}
