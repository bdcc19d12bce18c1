/*
 * A Parcelable that also exposes a String identifier via getId.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableEntity extends Parcelable {
    String getId();
}
