/*
 * Parcelable result carrying the Throwable an operation failed with. Equality, hashing and the
 * string form all come from that error, and parceling writes it as one Serializable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FailedResult implements OperationResult {

    public final Throwable error;
    public static final Parcelable.Creator<FailedResult> CREATOR = new ParcelableCreator(2);

    public FailedResult(Throwable error) {
        // getClass() rejects a null error, so error is never null and hashCode can call it
        // directly.
        error.getClass();
        this.error = error;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailedResult)) {
            return false;
        }
        FailedResult otherResult = (FailedResult) other;
        return ObjectChecks.areEqual(this.error, otherResult.error);
    }

    public int hashCode() {
        // Hashing the error agrees with equals, which compares the same error through
        // ObjectChecks.areEqual.
        return this.error.hashCode();
    }

    public String toString() {
        return ComposerHelper.wrap("Failed(error=", ")", this.error);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        // Only the error is written, so CREATOR has to read back exactly this one serializable
        // value.
        dest.writeSerializable(this.error);
    }
}
