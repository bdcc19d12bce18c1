/*
 * One BroadcastReceiver class serves several unrelated receivers: the int kind fixed at
 * construction picks the branch in onReceive and finalize, and target holds the object that branch
 * casts and acts on. Kind 0, built from a Context, logs an incoming intent as an event whose name
 * gets the bf_ prefix and whose argument keys are sanitized, and it unregisters from
 * LocalBroadcasts when finalized. Kinds 1 to 9 forward particular actions to their target:
 * refreshing a login button, notifying a broadcast wrapper, driving Bluetooth parking, handing
 * intents to a consumer, closing or refreshing custom-tab activities, updating GPS state or
 * setting the active park. Every other kind queues background work. Kind 0 checks
 * ErrorGuard.crashedObjects before running and reports any Throwable to ErrorGuard.handleThrowable
 * instead of letting it escape.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CustomTabActivity;
import com.facebook.CustomTabMainActivity;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.EarnFragment;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.LocationUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppEventReceiver extends BroadcastReceiver
{

    /**
     * Static slot read through getInstance; nothing in this class assigns it, so it holds whatever
     * was set from outside, or null.
     */
    public static AppEventReceiver instance;

    /**
     * Selects the branch in onReceive and finalize. 0 is the event-logging receiver, 1 to 9
     * forward to their target, and any other value, negatives included, runs the background-worker
     * branch; finalize does cleanup only for 0.
     */
    public final int kind;

    /**
     * Object the chosen kind acts on. Its runtime type must match the cast in that kind's
     * onReceive branch, or a ClassCastException is thrown only when a broadcast arrives.
     */
    public final Object target;

    public AppEventReceiver(Context context)
    {
        this.kind = 0;
        // Keeps the application context rather than the caller's, so the receiver holds no
        // reference to the passed-in component; a null context throws NullPointerException here.
        context = context.getApplicationContext();
        // Dereferences the application context so that a null one fails at construction rather
        // than later in finalize.
        context.getClass();
        this.target = context;
    }

    /**
     * Constructor for the forwarding kinds; obj is stored unchecked, so a wrong type only surfaces
     * when onReceive casts it.
     */
    public AppEventReceiver(Object obj, int i)
    {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Returns null once the class itself is recorded in ErrorGuard.crashedObjects, otherwise the
     * static instance; any Throwable goes to ErrorGuard and also yields null.
     */
    public final static AppEventReceiver getInstance()
    {
        if (ErrorGuard.crashedObjects.contains(AppEventReceiver.class))
        {
            return null;
        }
        try
        {
            return instance;
        }
        catch (Throwable e)
        {
            ErrorGuard.handleThrowable(AppEventReceiver.class, e);
            return null;
        }
    }

    // The app-event receiver unregisters itself from local broadcasts when collected.
    @Override
    public void finalize() throws Throwable
    {
        // Only kind 0 does cleanup here, and it skips it when ErrorGuard has marked this receiver;
        // failures are reported to ErrorGuard so nothing propagates out of finalization. Other
        // kinds defer to the superclass.
        switch (this.kind) {
            case 0:
                Set crashed = ErrorGuard.crashedObjects;
                if (!crashed.contains(this))
                {
                    try
                    {
                        if (!crashed.contains(this))
                        {
                            try
                            {
                                // The cast to Context holds when the receiver was built through
                                // the single-argument constructor, which stores the application
                                // context.
                                LocalBroadcasts broadcasts = LocalBroadcasts.getInstance((Context) this.target);
                                broadcasts.unregister(this);
                            }
                            catch (Throwable e)
                            {
                                ErrorGuard.handleThrowable(this, e);
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                        ErrorGuard.handleThrowable(this, e);
                    }
                }
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(final Context context, final Intent intent)
    {
        switch (this.kind) {
            case 0:
                // A receiver that ErrorGuard has marked ignores every later broadcast.
                if (ErrorGuard.crashedObjects.contains(this))
                {
                    return;
                }
                try
                {
                    AppEventsLogger logger = new AppEventsLogger(context, null);
                    // A null intent or a missing extra gives a null suffix, which StringBuilder
                    // appends as the text null. The name then becomes bf_null, while event_name
                    // purchase becomes bf_purchase.
                    String eventNameSuffix = intent != null ? intent.getStringExtra("event_name") : null;
                    String eventName = new StringBuilder("bf_").append(eventNameSuffix).toString();
                    Bundle translatedEventParams = intent != null ? intent.getBundleExtra("event_args") : null;
                    Bundle filteredTranslatedEventParams = new Bundle();
                    // Both keySet calls guard against a null bundle; with no arguments the event
                    // is still logged, with an empty Bundle.
                    if ((translatedEventParams != null ? translatedEventParams.keySet() : null) != null) {
                        Object keysArg = translatedEventParams != null ? translatedEventParams.keySet() : null;
                        for (final String key : (Set<String>) keysArg) {
                            // Each character outside letters, digits, space, underscore and hyphen
                            // becomes a hyphen, then leading and trailing runs of spaces and
                            // hyphens are stripped. Example: #my.key! becomes -my-key- and then
                            // my-key.
                            Pattern ATTRIBUTE_NAME_PATTERN = Pattern.compile("[^0-9a-zA-Z _-]");
                            Matcher matcher = ATTRIBUTE_NAME_PATTERN.matcher(key);
                            final String replaceString = "-";
                            String sanitizedKey = matcher.replaceAll(replaceString).replaceAll("^[ -]*", "").replaceAll("[ -]*$", "");
                            // Values are cast to String, so a non-string argument throws
                            // ClassCastException, which the catch below hands to ErrorGuard; keys
                            // that sanitize to the same text overwrite one another, and the later
                            // one wins.
                            filteredTranslatedEventParams.putString(sanitizedKey, (String) translatedEventParams.get(key));
                        }
                    }
                    AppRuntime runtime = AppRuntime.INSTANCE;
                    // The event is sent only when SdkState reports enabled; the sanitizing above
                    // runs either way.
                    if (SdkState.isEnabled()) {
                        logger.logEvent(filteredTranslatedEventParams, eventName);
                    }
                }
                catch (Throwable e)
                {
                    ErrorGuard.handleThrowable(this, e);
                }
                return;
            case 1:
                // Dereferences context and intent so that a null one throws NullPointerException
                // before any branch work; the later kinds repeat this guard.
                context.getClass();
                intent.getClass();
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED".equals(intent.getAction()))
                {
                    AppRuntime runtime = AppRuntime.INSTANCE;
                    AccessToken oldAccessToken = (AccessToken) intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN");
                    AccessToken newAccessToken = (AccessToken) intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN");
                    // Kind 1 expects a MultiStateHolder target whose tertiary slot holds the
                    // LoginButton; text is refreshed before state.
                    LoginButton loginButton = (LoginButton) ((MultiStateHolder) this.target).tertiary;
                    loginButton.refreshText();
                    loginButton.refreshState();
                }
                return;
            // Kind 2 ignores context and intent and only tells its AbstractBroadcastWrapper target
            // that a broadcast arrived.
            case 2:
                ((AbstractBroadcastWrapper) this.target).handleBroadcast();
                return;
            case 3:
                BluetoothParkService bluetoothParkService = (BluetoothParkService) this.target;
                context.getClass();
                intent.getClass();
                String action = intent.getAction();
                // A null action is ignored, and the vehicle-enter action is accepted but does
                // nothing.
                if (action != null)
                {
                    switch (action)
                    {
                        case "com.welsaza.android.bluetooth.broadcast_transition_vehicle_enter":
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_transition_vehicle_exit":
                            // While a park confirmation is pending, the exit transition settles it
                            // at once. All pending callbacks on the confirmation handler are
                            // removed and the handler is cleared before confirmPark, so the
                            // delayed confirmation does not also run; otherwise the service asks
                            // for the user's location.
                            if (bluetoothParkService.confirmingPark) {
                                ArrayList arrayList = LogTags.loggers;
                                LogDispatcher.i("BluetoothParkService", "Received transition end while confirming bluetooth park, parking now");
                                Handler handler2 = bluetoothParkService.confirmationHandler;
                                if (handler2 != null) {
                                    handler2.removeCallbacksAndMessages(null);
                                }
                                bluetoothParkService.confirmationHandler = null;
                                bluetoothParkService.confirmPark("transition_confirmation_after_bt_deco");
                            } else {
                                ArrayList arrayList2 = LogTags.loggers;
                                LogDispatcher.i("BluetoothParkService", "Received transition end, getting user location");
                                bluetoothParkService.requestLocation();
                            }
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_stop":
                            bluetoothParkService.stop();
                            break;
                        // A park requested from the notification is tracked with source Bluetooth
                        // and confirmed with reason manual_confirmation, without waiting for any
                        // transition.
                        case "com.welsaza.android.bluetooth.broadcast_manual_park":
                            ArrayList arrayList3 = LogTags.loggers;
                            LogDispatcher.i("BluetoothParkService", "Park from notification");
                            TrackHelper trackHelper = TrackHelper.INSTANCE;
                            String source = "Bluetooth";
                            trackHelper.detectionParkNowClicked(source);
                            bluetoothParkService.confirmPark("manual_confirmation");
                            break;
                        case "com.welsaza.android.bluetooth.broadcast_manual_stop":
                            ArrayList arrayList4 = LogTags.loggers;
                            LogDispatcher.i("BluetoothParkService", "Service stopService from notification");
                            TrackHelper trackHelper2 = TrackHelper.INSTANCE;
                            // The device name is read again after tracking. The device is disabled
                            // in UserCache only when that name is non-null, and the service stops
                            // either way.
                            String address = bluetoothParkService.connectedDeviceName;
                            trackHelper2.settingsCarLocatorDeviceDisabled(address, true);
                            address = bluetoothParkService.connectedDeviceName;
                            if (address != null) {
                                UserCache.INSTANCE.disableDevice(address);
                            }
                            bluetoothParkService.stop();
                            break;
                        default:
                            break;
                    }
                }
                return;
            case 4:
                context.getClass();
                intent.getClass();
                ((IntentConsumer) this.target).onIntent(intent);
                return;
            // Kind 5 closes its CustomTabActivity on any broadcast this receiver gets.
            case 5:
                context.getClass();
                intent.getClass();
                ((CustomTabActivity) this.target).finish();
                return;
            case 6:
                context.getClass();
                intent.getClass();
                CustomTabMainActivity customTabMainActivity =
                        (CustomTabMainActivity) this.target;
                Intent refreshIntent = new Intent(customTabMainActivity,
                        CustomTabMainActivity.class);
                String intentKey = "CustomTabMainActivity.action_refresh";
                refreshIntent.setAction(intentKey);
                // intentKey is reused, so the URL is read from the incoming intent and written to
                // the refresh intent under the same extra name.
                intentKey = "CustomTabMainActivity.extra_url";
                refreshIntent.putExtra(intentKey,
                        intent.getStringExtra(intentKey));
                refreshIntent.addFlags(603979776);
                customTabMainActivity.startActivity(refreshIntent);
                return;
            case 7:
                context.getClass();
                intent.getClass();
                // Kind 7 acts only when the location providers changed and GPS is now on; a
                // provider being switched off leaves the fragment unchanged.
                if (LoggingBehavior2.areEqual(
                        intent.getAction(), "android.location.PROVIDERS_CHANGED")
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
                // Broadcasts that arrive while the fragment is not added are dropped, which also
                // keeps requireActivity below from throwing.
                if (mapFragment.isAdded()) {
                    String action2 = intent.getAction();
                    if (action2 != null) {
                        // The action is matched by its hash code first and then by equals, since
                        // distinct strings can share a hash; unknown actions fall through.
                        switch (action2.hashCode()) {
                            case -1745144972:
                                // An auto-unpark clears the active park by passing null.
                                if (action2.equals("broadcast_auto_unparked"))
                                {
                                    ActiveParkUtils.INSTANCE.setActivePark(mapFragment.requireActivity(), null);
                                }
                                break;
                            case 1567598500:
                                if (action2.equals("event_settings_updated"))
                                {
                                    // Settings changes refresh the map sources only once the map
                                    // is ready; earlier updates are dropped here.
                                    if (mapFragment.isMapReady()) {
                                        mapFragment.refreshSources();
                                    }
                                }
                                break;
                            case 2140305435:
                                if (action2.equals("broadcast_auto_parked")) {
                                    ActiveParkUtils activeParkUtils2 = ActiveParkUtils.INSTANCE;
                                    FragmentActivity activity = mapFragment.requireActivity();
                                    Object value = null;
                                    // On API 34 and above the type-checked extra lookup is used.
                                    // Below that, the raw parcelable is kept only if it is a Park,
                                    // so a wrong type is treated like a missing one and logged as
                                    // an error.
                                    if (Build.VERSION.SDK_INT >= 34) {
                                        value = IntentExtras.getParcelableExtra(intent, "extra_park", Park.class);
                                    } else {
                                        Parcelable parcelableExtra = intent.getParcelableExtra("extra_park");
                                        Class<Park> cls = Park.class;
                                        if (cls.isInstance(parcelableExtra)) {
                                            value = parcelableExtra;
                                        }
                                    }
                                    Park park = (Park) value;
                                    if (park != null) {
                                        activeParkUtils2.setActivePark(activity, park);
                                    } else {
                                        LogDispatcher.e("AppEventReceiver", "missing park in auto park broadcast");
                                    }
                                }
                                break;
                        }
                    }

                }
                return;
            case 9:
                context.getClass();
                intent.getClass();
                // Kind 9 reports both directions of a GPS change to the helper's listener, unlike
                // kind 7, which acts only when GPS is enabled.
                if (LoggingBehavior2.areEqual(intent.getAction(), "android.location.PROVIDERS_CHANGED")) {
                    boolean gpsEnabled = LocationUtils.INSTANCE.isGpsEnabled(context);
                    GpsStateListener listener2 = ((MapboxHelper) this.target).listener;
                    if (gpsEnabled) {
                        listener2.onGpsEnabled();
                    } else {
                        listener2.onGpsDisabled();
                    }
                }
                return;
            // Any other kind queues a WorkerTask, built with 2, for its BackgroundWorker target on
            // BackgroundWorker.EXECUTOR and returns without waiting.
            default:
                BackgroundWorker worker = (BackgroundWorker) this.target;
                BackgroundWorker.EXECUTOR.execute(new WorkerTask(worker, 2));
                return;
        }
    }

}
