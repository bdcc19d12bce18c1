package unnamed;

import android.os.Parcelable;

/**
 * Empty base type; subclasses supply all Parcelable behaviour themselves.
 */
public abstract class BaseParcelable2 implements Parcelable {
}
