/*
 * Handles broadcasts for three owners, chosen by kind: the Bluetooth park service, the earn screen
 * and the map screen. The same class is registered once per owner, with target holding that owner
 * and cast to its type on each receive. Bluetooth actions move the service through confirming,
 * locating, parking or stopping. The earn screen only refreshes when GPS becomes enabled. The map
 * screen updates the active park or its sources.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.EarnFragment;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.Constants;
import com.welsaza.android.util.LocationUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * One receiver class serves several registrations. kind fixes how target is cast and which actions
 * are handled.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver
{

    /**
     * Only 3, 7 and 8 are handled. Any other value throws when the first broadcast arrives, not at
     * construction.
     */
    public final int kind;

    public final Object target;

    public AppBroadcastReceiver(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Calling getClass on context and intent throws NullPointerException if either is null, so
     * each branch fails fast on null input.
     */
    @Override // android.content.BroadcastReceiver
    public final void onReceive(final Context context, final Intent intent)
    {
        switch (this.kind) {
            case 3:
                BluetoothParkService bluetoothParkService = (BluetoothParkService) this.target;
                context.getClass();
                intent.getClass();
                String action = intent.getAction();
                if (action != null)
                {
                    // Actions not listed here, and the vehicle-enter action, do nothing.
                    switch (action)
                    {
                        case "com.welsaza.android.bluetooth.broadcast_transition_vehicle_enter":
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_transition_vehicle_exit":
                            // If a park is already being confirmed, the exit transition settles it
                            // at once. Otherwise the service asks for a location first.
                            if (bluetoothParkService.confirmingPark) {
                                LogDispatcher.i("BluetoothParkService", "Received transition end while confirming bluetooth park, parking now");
                                Handler handler = bluetoothParkService.confirmationHandler;
                                if (handler != null) {
                                    // Dropping the pending callbacks stops a delayed confirmation
                                    // from firing after this immediate one.
                                    handler.removeCallbacksAndMessages(null);
                                }
                                bluetoothParkService.confirmationHandler = null;
                                bluetoothParkService.confirmPark("transition_confirmation_after_bt_deco");
                            } else {
                                LogDispatcher.i("BluetoothParkService", "Received transition end, getting user location");
                                bluetoothParkService.requestLocation();
                            }
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_stop":
                            bluetoothParkService.stop();
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_manual_park":
                            LogDispatcher.i("BluetoothParkService", "Park from notification");
                            TrackHelper.INSTANCE.detectionParkNowClicked("Bluetooth");
                            bluetoothParkService.confirmPark("manual_confirmation");
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_manual_stop":
                            LogDispatcher.i("BluetoothParkService", "Service stopService from notification");
                            // The device name is reported to tracking even when it is null. It is
                            // added to the ignored list only when non-null, and that happens
                            // before the service stops.
                            String deviceName = bluetoothParkService.connectedDeviceName;
                            TrackHelper.INSTANCE.settingsCarLocatorDeviceDisabled(deviceName, true);
                            deviceName = bluetoothParkService.connectedDeviceName;
                            if (deviceName != null) {
                                UserCache.INSTANCE.addIgnoredBluetoothName(deviceName);
                            }
                            bluetoothParkService.stop();
                            break;
                        default:
                            break;
                    }
                }
                return;
            case 7:
                context.getClass();
                intent.getClass();
                // Intrinsics.areEqual compares null-safely, so a null action does not match. A
                // provider change that leaves GPS off does not update the screen.
                if (Intrinsics.areEqual(
                        intent.getAction(), LocationManager.PROVIDERS_CHANGED_ACTION)
                        && LocationUtils.INSTANCE.isGpsEnabled(context))
                {
                    EarnFragment earnFragment = (EarnFragment) this.target;
                    earnFragment.updateLocationState();
                }
                return;
            case 8:
                context.getClass();
                intent.getClass();
                MapFragment mapFragment = (MapFragment) this.target;
                // Broadcasts that arrive while the fragment is detached are dropped, because
                // requireActivity would throw then.
                if (mapFragment.isAdded()) {
                    String action2 = intent.getAction();
                    if (action2 != null) {
                        // The switch uses the action's hash code, and each case then confirms it
                        // with equals, so a colliding string with another value is ignored.
                        switch (action2.hashCode()) {
                            case -1745144972:
                                if (action2.equals(Constants.BROADCAST_AUTO_UNPARKED))
                                {
                                    // Passing null clears the active park after an auto unpark.
                                    ActiveParkUtils.INSTANCE.setActivePark(mapFragment.requireActivity(), null);
                                }
                                break;
                            case 1567598500:
                                if (action2.equals("event_settings_updated"))
                                {
                                    if (mapFragment.isMapReady()) {
                                        mapFragment.refreshSources();
                                    }
                                }
                                break;
                            case 2140305435:
                                if (action2.equals(Constants.BROADCAST_AUTO_PARKED)) {
                                    ActiveParkUtils activeParkUtils = ActiveParkUtils.INSTANCE;
                                    FragmentActivity activity = mapFragment.requireActivity();
                                    Object value = null;
                                    // From API 34 the typed getParcelableExtra is used. Older
                                    // versions read the extra untyped and keep it only if it is a
                                    // Park, so a wrong type becomes null and is logged below.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                        value = intent.getParcelableExtra(Constants.EXTRA_PARK, Park.class);
                                    } else {
                                        Parcelable parcelableExtra = intent.getParcelableExtra(Constants.EXTRA_PARK);
                                        Class<Park> cls = Park.class;
                                        if (cls.isInstance(parcelableExtra)) {
                                            value = parcelableExtra;
                                        }
                                    }
                                    Park park = (Park) value;
                                    if (park != null) {
                                        activeParkUtils.setActivePark(activity, park);
                                    } else {
                                        LogDispatcher.e("AppEventReceiver", "missing park in auto park broadcast");
                                    }
                                }
                                break;
                        }
                    }

                }
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + this.kind);
        }
    }
}
