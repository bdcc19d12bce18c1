/*
 * Plays two callback roles in one object: an install referrer state listener for App, and a
 * retrofit callback for an auto-unpark request sent by BluetoothParkService. Neither handler reads
 * kind; each casts primary and secondary to the types its role needs. The referrer path reads the
 * referrer once the client connects, reports it to TrackHub and updates App's counters and tracked
 * flag. On a disconnect it reconnects itself a limited number of times. The unpark path clears the
 * cached active park and broadcasts on success, and otherwise hands the request to
 * AutoParkScheduler for a retry.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import android.content.Intent;
import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.welsaza.android.App;
import com.welsaza.android.model.ws.AutoUnparkRequest;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.tracking.TrackHub;
import com.welsaza.android.util.Constants;

import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

import kotlin.Unit;

/**
 * Kind 16 follows the install referrer connection of App (primary the App, secondary the referrer
 * client); kind 24 is the callback of BluetoothParkService's auto unpark request (primary the
 * request, secondary the service).
 */
public class AppDispatchHolder implements InstallReferrerStateListener, Callback<Unit> {
    public final int kind;

    public Object secondary;

    public Object primary;

    public AppDispatchHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onInstallReferrerSetupFinished(final int responseCode) {
        // Casting happens first, so a holder built for the unpark role throws ClassCastException
        // here.
        final InstallReferrerClient client = (InstallReferrerClient) this.secondary;
        final App app = (App) this.primary;
        // A disconnect goes to the reconnect branch below. Every other code is handled and the
        // connection is then closed.
        if (responseCode != InstallReferrerResponse.SERVICE_DISCONNECTED) {
            if (responseCode == InstallReferrerResponse.OK) {
                try {
                    // getInstallReferrer is a remote call. If the service has died, the connection
                    // is closed and the tracked flag stays unset. Any other RemoteException is
                    // rethrown as IllegalStateException.
                    TrackHub.INSTANCE.installReferrer(client.getInstallReferrer());
                }
                catch (DeadObjectException ex) {
                    if (client.isReady()) {
                        client.endConnection();
                    }
                    return;
                }
                catch (RemoteException ex) {
                    throw new IllegalStateException(ex);
                }
                // Set only after a real referrer has been reported.
                app.setInstallReferrerTracked(true);
            }
            else if (responseCode == InstallReferrerResponse.SERVICE_UNAVAILABLE) {
                // The retry count persists across calls. Starting from 3, this failure stores 4,
                // which is greater than 3, so a null referrer is reported and the flow is marked
                // done.
                app.setInstallReferrerTrackAttempts(app.getInstallReferrerTrackAttempts() + 1);
                if (app.getInstallReferrerTrackAttempts() > 3) {
                    TrackHub.INSTANCE.installReferrer(null);
                    app.setInstallReferrerTracked(true);
                }
            }
            else if (responseCode == InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                TrackHub.INSTANCE.installReferrer(null);
                app.setInstallReferrerTracked(true);
            }
            else if (responseCode == InstallReferrerResponse.DEVELOPER_ERROR) {
                // A developer error is only reported. The tracked flag and both counters stay
                // unchanged.
                TrackHelper.INSTANCE.error(new RuntimeException("Install referrer developer error"));
            }
            // Every non-disconnect outcome except the dead-object return ends the connection once
            // handled.
            if (client.isReady()) {
                client.endConnection();
            }
        }
        else {
            // This counter is separate from the track-attempts counter. Starting from 0, the first
            // two disconnects store 1 and 2 and each reconnects. The third stores 3 and stops.
            app.setInstallReferrerAttempts(app.getInstallReferrerAttempts() + 1);
            if (app.getInstallReferrerAttempts() < 3) {
                // Passing this holder again means the next result comes back here with the same
                // App and client.
                client.startConnection(this);
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // The getClass calls throw NullPointerException on a null call or throwable.
        call.getClass();
        t.getClass();
        // A cancelled call is not retried.
        if (!call.isCanceled()) {
            AutoParkScheduler.scheduleRetryUnpark((BluetoothParkService) this.secondary, (AutoUnparkRequest) this.primary);
        }
    }

    @Override
    public void onResponse(final Call call, final retrofit2.Response apiResponse) {
        final BluetoothParkService bluetoothParkService = (BluetoothParkService) this.secondary;
        final AutoUnparkRequest autoUnparkRequest = (AutoUnparkRequest) this.primary;
        call.getClass();
        apiResponse.getClass();
        final Response raw = apiResponse.raw();
        // Success is judged by the HTTP status of the raw OkHttp response; the body is not read.
        if (raw.isSuccessful()) {
            LogDispatcher.d("AutoParkHelper", "Auto unpark request (" + autoUnparkRequest.getProvider() + ") successful");
            // The active park is cleared before the broadcast, so receivers already see no active
            // park.
            UserCache.INSTANCE.setActivePark(null);
            LocalBroadcastManager.getInstance(bluetoothParkService).sendBroadcast(new Intent(Constants.BROADCAST_AUTO_UNPARKED));
            return;
        }
        // A non-2xx status is logged and retried in the same way as a network failure.
        LogDispatcher.d("AutoParkHelper", "Auto park request (" + autoUnparkRequest.getProvider() + ") error: " + raw.code());
        AutoParkScheduler.scheduleRetryUnpark(bluetoothParkService, autoUnparkRequest);
    }
}
