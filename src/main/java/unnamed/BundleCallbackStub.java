/*
 * Handles binder transactions with code 2 by reading a Bundle from the data parcel, calling
 * ParcelHelper.checkEnd on it, then passing the Bundle to onBundleReceived. Any other code returns
 * false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleCallbackStub extends BinderStub {

    public abstract void onBundleReceived(Bundle bundle);

    public BundleCallbackStub(String id) { super(id); }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 2) {
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            Bundle bundle = (Bundle) ParcelHelper.read(data);
            ParcelHelper.checkEnd(data);
            onBundleReceived(bundle);
            return true;
        }
        return false;
    }
}
