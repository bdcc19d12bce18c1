/*
 * Parcelable condition that tests a SyncController and reports whether it matches.
 */
package unnamed;

import android.os.Parcelable;

public interface PredicateParcelable extends Parcelable {

  boolean matches(SyncController controller);

}
