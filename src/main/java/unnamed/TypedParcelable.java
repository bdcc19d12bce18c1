/*
 * Base for Parcelable types that each report their own type string.
 */
package unnamed;

import android.os.Parcelable;

public abstract class TypedParcelable implements Parcelable {

    public abstract String getType();
}
