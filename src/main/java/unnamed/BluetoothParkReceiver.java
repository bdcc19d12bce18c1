/*
 * Reacts to Bluetooth events for a BluetoothParkService, reading and writing its flags, handler
 * and last location directly. A disconnect of the device named as the service's connected device
 * starts a 15-second wait before confirmPark and refreshes a stale location. Turning the adapter
 * off confirms the park at once. Adapter on/off broadcasts are also reported to TrackHelper.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;


public final class BluetoothParkReceiver extends BroadcastReceiver implements BluetoothConnectionListener {
    public final BluetoothParkService service;

    public BluetoothParkReceiver(BluetoothParkService bluetoothParkService) {
        this.service = bluetoothParkService;
    }

    @Override // unnamed.BluetoothConnectionListener
    public final void onDeviceDisconnected(BluetoothDevice device) {
        String name = device.getName();
        // A nameless device is compared as "Unknown", so it matches only if the service stored
        // that same string.
        if (name == null) {
            name = "Unknown";
        }
        BluetoothParkService bluetoothParkService = this.service;
        // Matching is by name, so a disconnect of a device with any other name is ignored.
        if (name.equals(bluetoothParkService.connectedDeviceName)) {
            if (bluetoothParkService.parkConfirmed) {
                Log.i("BluetoothParkService", "Received device disconnected event but park already confirmed, nothing to do");
                return;
            }
            if (bluetoothParkService.confirmingPark) {
                Log.i("BluetoothParkService", "Received device disconnected event but already confirming park, nothing to do");
                return;
            }
            Log.i("BluetoothParkService", "Device disconnected, waiting 15sec before confirming park");
            // Both flags are set before posting, so a second disconnect inside the 15000 ms window
            // hits the confirmingPark guard instead of posting another confirmation.
            bluetoothParkService.parkConfirmed = false;
            bluetoothParkService.confirmingPark = true;
            // Posting on the main looper makes confirmPark run on the main thread, whatever thread
            // delivered the disconnect.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> bluetoothParkService.confirmPark("bluetooth_confirmation"), 15000L);
            bluetoothParkService.confirmationHandler = handler;
            Location location = bluetoothParkService.userLocation;
            // Request a fresh location when none is known or the last one is older than a minute
            if (location == null || SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos() > 60000000000L) {
                bluetoothParkService.requestLocation();
            }
        }
    }

    @Override // unnamed.BluetoothConnectionListener
    public final void onDeviceConnected(BluetoothDevice device) {
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // These getClass calls only act as null checks: a null context or intent throws
        // NullPointerException.
        context.getClass();
        intent.getClass();
        if (intent.getExtras() == null) {
            Log.i("BluetoothParkReceiver", "Received Bluetooth broadcast '" + intent.getAction() + "' without extras");
            return;
        }
        String action = intent.getAction();
        Integer num = null;
        // Only ACTION_STATE_CHANGED is handled, with the hash comparison as a cheap precheck
        // before equals; other actions fall through and do nothing.
        if (!(action == null || action.hashCode() != -1530327060 || !action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // If EXTRA_STATE is absent, getInt returns 0, which is neither STATE_ON nor
                // STATE_OFF, so the broadcast is ignored.
                num = Integer.valueOf(extras.getInt(BluetoothAdapter.EXTRA_STATE));
            }
            // Intermediate states are ignored.
            if (num != null && num.intValue() == BluetoothAdapter.STATE_ON) {
                Log.i("BluetoothParkReceiver", "Received Bluetooth on broadcast");
                TrackHelper.INSTANCE.carLocatorStatusUpdated(true);
                return;
            }
            if (num != null && num.intValue() == BluetoothAdapter.STATE_OFF) {
                Log.i("BluetoothParkReceiver", "Received Bluetooth off broadcast");
                TrackHelper.INSTANCE.carLocatorStatusUpdated(false);
                // Unlike the disconnect path, this confirms immediately, with no 15-second wait
                // and no check of parkConfirmed or confirmingPark here.
                this.service.confirmPark("bluetooth_confirmation");
            }
        }
    }
}
