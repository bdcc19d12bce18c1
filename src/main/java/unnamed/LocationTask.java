/*
 * Runnable that holds a location cancelable and callback and, when run, passes both to one of two
 * static AndroidDeviceLocationProvider methods, picked by the kind given at construction.
 */
package unnamed;

import com.mapbox.common.location.AndroidDeviceLocationProvider;
import com.mapbox.common.location.BaseDeviceLocationProvider;
import com.mapbox.common.location.GetLocationCallback;

public final class LocationTask implements Runnable {
    public final int kind;
    public final BaseDeviceLocationProvider.LocationCancelable cancelable;
    public final GetLocationCallback callback;

    public LocationTask(BaseDeviceLocationProvider.LocationCancelable locationCancelable, GetLocationCallback getLocationCallback, int i) {
        this.kind = i;
        this.cancelable = locationCancelable;
        this.callback = getLocationCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        GetLocationCallback getLocationCallback = this.callback;
        BaseDeviceLocationProvider.LocationCancelable locationCancelable = this.cancelable;
        // Kind 0 calls b; every other value, not only 1, calls c. The fields are final, so a given
        // task always takes the same branch.
        switch (i) {
            case 0:
                AndroidDeviceLocationProvider.b(locationCancelable, getLocationCallback);
                break;
            default:
                AndroidDeviceLocationProvider.c(locationCancelable, getLocationCallback);
                break;
        }
    }
}
