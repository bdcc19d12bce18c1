package unnamed;

import android.os.Parcelable;

/**
 * Marker interface for Android Parcelable types, adding no members of its own.
 */
public interface ParcelableType extends Parcelable {}
