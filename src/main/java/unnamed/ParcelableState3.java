/*
 * Parcelable base whose subclasses expose a PaymentMethodResponse through getState.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelableState3 implements Parcelable {

    public abstract PaymentMethodResponse getState();
}
