/*
 * Saved state that adds one nested Parcelable to what ParcelableState stores. The parcel
 * constructor reads it after the superclass fields, matching the order in which writeToParcel
 * writes it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends ParcelableState {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new ParcelCreator(
            5
    );

    public Parcelable savedParcelable;

    public ParcelableSavedState(
            Parcel parcel,
            ClassLoader classLoader
    ) {
        super(
                parcel,
                classLoader
        );
        // With no class loader given, the nested value is read using a library class's loader.
        ClassLoader loader2;
        if (classLoader != null) {
            loader2 = classLoader;
        } else {
            loader2 = androidx.recyclerview.widget.a.class.getClassLoader();
        }
        savedParcelable = parcel.readParcelable(loader2);
    }

    @Override
    public final void writeToParcel(Parcel parcel,
                                    int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(savedParcelable, 0);
    }

    /**
     * Used when saving; savedParcelable stays null until it is assigned.
     */
    public ParcelableSavedState(Parcelable parcelable) {
        super(
                parcelable
        );
    }
}
