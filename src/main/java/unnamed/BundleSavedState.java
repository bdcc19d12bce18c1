/*
 * Saved view state that carries an extra Bundle after the parent state in a Parcel; the parcel
 * constructor reads in the same order that writeToParcel writes.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends ParcelableState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new ParcelableCreator(4);
    public Bundle extras;

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    public BundleSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // When no loader is given, the class's own loader is used to unpack the Bundle.
        this.extras = parcel.readBundle(loader == null ? BundleSavedState.class.getClassLoader() : loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeBundle(this.extras);
    }
}
