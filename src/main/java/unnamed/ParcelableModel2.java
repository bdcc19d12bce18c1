/*
 * Marker interface adding no members beyond Parcelable.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableModel2 extends Parcelable {
}
