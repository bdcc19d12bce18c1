/*
 * Runs a foreground session for as long as a car's Bluetooth device stays connected.
 * onStartCommand opens the session: it registers receivers, shows an ongoing notification and
 * sends an unpark request for the user's default car. confirmPark switches the notification to a
 * running parking timer, gets a high-accuracy location fix if none is held, and then
 * sendParkRequest posts the park. A successful park is broadcast, a failed one is scheduled for
 * retry, and both end the session through stopService. The park-attempt flags, userLocation and
 * parkRequestCall are shared by these paths: cancelPark clears them when the device reconnects,
 * and stopService clears everything.
 */
package com.welsaza.android.service

import com.welsaza.android.cache.UserCache
import unnamed.LogDispatcher
import unnamed.RESTData
import retrofit2.Call
import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import retrofit2.Callback
import retrofit2.Response
import com.welsaza.android.R
import com.welsaza.android.helper.BluetoothMotionTransition
import com.welsaza.android.model.ws.AutoUnparkRequest
import com.welsaza.android.model.ws.ParkRequest
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.TimeParam
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.PrefUtils
import unnamed.AutoParkScheduler
import unnamed.AppBroadcastReceiver
import unnamed.BluetoothParkReceiver
import unnamed.AppDispatchHolder
import unnamed.LocationUpdatesCallback
import kotlin.math.abs

class BluetoothParkService : Service() {

    /**
     * Cleared when the park is confirmed, canceled or the session stops; if it is still true when
     * a new start command arrives, the pending park is canceled.
     */
    @JvmField
    var confirmingPark: kotlin.Boolean = false
    /**
     * Zero means not set yet; onStartCommand sets it only while it is zero, so it keeps the first
     * trip start of a session until stopService resets it.
     */
    var tripStartTime: Long = 0L
    /**
     * Device that owns the current session; null means there is no session, and while it is set a
     * different device is ignored.
     */
    @JvmField
    var connectedDeviceName: String? = null
    /**
     * Every pending callback on it is removed, and the field is nulled, whenever the park is
     * confirmed, canceled or the session stops.
     */
    @JvmField
    var confirmationHandler: Handler? = null
    /**
     * True from the moment a location request is issued until either of its callbacks runs; it
     * keeps a second request from starting.
     */
    private var gettingLocation: Boolean = false
    /**
     * Once true, further confirmPark calls return early, and the location callback sends the park
     * request only when this is set.
     */
    @JvmField
    var parkConfirmed: Boolean = false
    /**
     * Latest location fix; it is cleared at the start of each request so that an older fix is
     * never sent.
     */
    @JvmField
    var userLocation: Location? = null

    /**
     * Non-null while a park request has been sent; the location callback checks it so that a later
     * fix does not send a second request.
     */
    private var parkRequestCall: Call<ParkResponse>? = null

    // Region Location Magic

    private val locationClient = lazy { LocationServices.getFusedLocationProviderClient(this) }

    /**
     * Registered for adapter state changes and added to BluetoothConnectionReceiver.listeners in
     * onStartCommand; both are undone in stopService.
     */
    private val bluetoothStateReceiver = BluetoothParkReceiver(this)

    /**
     * Registered twice, once as a context receiver for the notification actions and once with
     * LocalBroadcastManager for the stop and vehicle transition broadcasts; its target is cast
     * back to this service.
     */
    private val parkActionReceiver = AppBroadcastReceiver(this, 3)

    private fun log(message: String) {
        LogDispatcher.i("BluetoothParkService", message)
    }

    /**
     * A missing location permission or disabled GPS shows an error notification and ends the
     * session. Otherwise it asks for up to five high-accuracy updates at 3000 ms intervals. It
     * must run on a thread with a Looper, or the !! below throws.
     */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            log("Permission not granted, can't get location")
            showParkErrorNotification(R.string.notif_text_auto_park_permission_error)
            stopService()
            return
        }

            val locationManager = getSystemService("location") as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                log("GPS is disabled")
                showParkErrorNotification(R.string.notif_text_auto_park_gps_error)
                stopService()
                return
            }

        // These checks come after the permission and GPS checks, so a duplicate call while a
        // request is in flight changes no state.
        if (gettingLocation) {
            log("Already getting user location")
            return
        }

        log("Getting user location...")
        gettingLocation = true
        userLocation = null

        locationClient.value.requestLocationUpdates(
            LocationRequest.create()
                .setNumUpdates(5)
                .setInterval(3000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
            LocationUpdatesCallback(
                locationClient.value,
                { location: Location ->
                    gettingLocation = false
                    userLocation = location

                    // This is where the park is sent when confirmPark ran while the fix was still
                    // pending and only logged that it was waiting.
                    if (parkConfirmed && parkRequestCall == null) {
                        log("Park already confirmed, location got")
                        sendParkRequest()
                    }
                },
                {
                    // userLocation stays null here, so a later confirmPark call starts a new
                    // request.
                    gettingLocation = false
                }
            ),
            Looper.myLooper()!!
        )
    }

    // Region Notifications

    private fun showConnectedNotification() {
        // Builds the ongoing "connected" notification with "park now" and "not my car" actions,
        // cancels any just-parked notification, and posts it as the foreground notification.
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "auto_park_service"
        ).apply {
            setOngoing(true)
            setSmallIcon(R.drawable.ic_notif)
            setColor(ContextCompat.getColor(this@BluetoothParkService, R.color.colorPrimary))
            setShowWhen(false)
            setContentTitle(getString(R.string.notif_bluetooth_connected_title))

            setStyle(NotificationCompat.BigTextStyle().bigText(getString(R.string.notif_bluetooth_connected_message)))

            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@BluetoothParkService))

            // Add park action
            addAction(
                0,
                getString(R.string.action_park_now),
                PendingIntent.getBroadcast(
                    this@BluetoothParkService,
                    0,
                    Intent("com.welsaza.android.bluetooth.broadcast_manual_park").apply {
                        // Setting the package makes the broadcast explicit, so the receiver that
                        // onStartCommand registers as not exported still gets it.
                        setPackage(packageName)
                    },
                    FILL_PARK_FLAG
                )
            )

            // Add stop service action
            addAction(
                0,
                getString(R.string.action_not_car_bluetooth),
                PendingIntent.getBroadcast(
                    this@BluetoothParkService,
                    0,
                    Intent("com.welsaza.android.bluetooth.broadcast_manual_stop").apply {
                        setPackage(packageName)
                    },
                    FILL_PARK_FLAG
                )
            )
        }

        /* END OF NOTIFICATION */

        // Cancel just park notif version if it exists
        if (NotificationsService.justParkedNotifId != -1) {
            // -1 marks that no just-parked notification is showing.
            NotificationUtils.cancel(this, NotificationsService.justParkedNotifId)
            NotificationsService.justParkedNotifId = -1
        }

        // Foreground id 1 is also used by the parking notification, so each of the two replaces
        // the other.
        startForegroundCompat(notificationBuilder.build())
    }

    /**
     * Resets only the park attempt, leaving the device name, trip start and receivers in place so
     * the session goes on. A call canceled here reaches onFailure with isCanceled set, so no retry
     * is scheduled.
     */
    private fun cancelPark() {
        log( "Park canceled")
        confirmationHandler?.removeCallbacksAndMessages(null)
        confirmationHandler = null
        confirmingPark = false
        parkConfirmed = false
        userLocation = null
        gettingLocation = false
        parkRequestCall?.cancel()
        parkRequestCall = null
    }

    /**
     * Only CONF_TRANSITION has a side effect before confirming: it records the device name and the
     * end time in BluetoothMotionTransition. Any other value, including an unknown string, only
     * logs or does nothing.
     */
    fun confirmPark(from: String) {
        if (parkConfirmed) {
            log("Park already confirmed")
            return
        }

        when (from) {
            CONF_TRANSITION -> {
                log("Park confirmed only with transitions")
                BluetoothMotionTransition.apply {
                    lastParkBluetoothName = connectedDeviceName
                    lastParkTransitionEndTs = System.currentTimeMillis()
                }
            }
            CONF_MANUAL -> {
                log("Parking manually")
            }
            CONF_BLUETOOTH -> {
                log("Park confirmed only with bluetooth")
            }
            CONF_BLUETOOTH_LAST -> {
                log("bluetooth came first then transitions confirmed")
            }
            CONF_TRANSITION_LAST -> {
                log("transition came first then bt confirmed")
            }
        }

        // Set before the location step so that a fix arriving later sends the park request from
        // the location callback.
        parkConfirmed = true

        if (confirmingPark) {
            log("Was confirming park, cancel confirmation alarm if needed")
            confirmationHandler?.removeCallbacksAndMessages(null)
            confirmationHandler = null
            confirmingPark = false
        }

        // Same foreground id as the connected notification, which it replaces with a running
        // timer.
        NotificationCompat.Builder(
            applicationContext,
            "auto_park_service"
        ).apply {
            setOngoing(true)
            setSmallIcon(R.drawable.ic_notif)
            setColor(ContextCompat.getColor(this@BluetoothParkService, R.color.colorPrimary))
            setContentTitle(getString(R.string.notif_parking))
            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@BluetoothParkService))
            setUsesChronometer(true)
        }.build().also { notification ->
            startForegroundCompat(notification)
        }

        // Example: a fix already held from an earlier request goes to the else branch and is sent
        // at once, while a request still in flight leaves the sending to its callback.
        if (gettingLocation) {
            log("Still getting location, wait for it")
        } else if (userLocation == null) {
            requestLocation()
        } else {
            sendParkRequest()
        }
    }

    // Region Webservice


    private fun sendParkRequest() {
        log("Sending bluetooth park request")
        // Null when there is no current user or when the default car id matches none of the user's
        // cars.
        val carId = (UserCache.currentUser?.cars?.find {
            it.id == UserCache.currentUser?.defaultCarId
        })?.id
        // Ends the session with no retry, unlike a failed request.
        if (carId == null || userLocation == null) {
            log("No location or car id, stopping service")
            stopService()
            return
        }

        val timeParam = TimeParam()
        val parkRequest = ParkRequest(
            carId,
            userLocation!!.longitude,
            userLocation!!.latitude,
            null,
            timeParam.timestamp,
            timeParam.timeZone,
            "bluetooth"
        )

        // Clears scheduled park and unpark work so that none of it runs alongside this request.
        AutoParkScheduler.cancelParkWork(this)
        AutoParkScheduler.cancelUnparkWork(this)

        // Kept so that cancelPark can cancel the call and the location callback can see that a
        // request is already in flight.
        parkRequestCall = RESTData.masterApi.createPark(parkRequest).also {
            it.enqueue(object : Callback<ParkResponse> {
                override fun onResponse(call: Call<ParkResponse>, response: Response<ParkResponse>) {
                    val park = response.body()?.park
                    // A successful status with an empty body or no park counts as a failure and is
                    // retried.
                    if (response.isSuccessful && park != null) {
                        log("Bluetooth park sent")
                        AutoParkScheduler.broadcastParked(this@BluetoothParkService, park)
                    } else {
                        log("Bluetooth park failed: ${response.code()}")
                        AutoParkScheduler.scheduleRetryPark(this@BluetoothParkService, parkRequest)
                    }
                    // The session ends after any response, whether or not it succeeded.
                    stopService()
                }

                override fun onFailure(call: Call<ParkResponse>, t: Throwable) {
                    // A canceled call (cancelPark) is not retried.
                    if (!call.isCanceled) {
                        log("Bluetooth park failed: $t")
                        AutoParkScheduler.scheduleRetryPark(this@BluetoothParkService, parkRequest)
                        stopService()
                    }
                }
            })
        }
    }

    /**
     * Uses id 1337 for both the notification and its PendingIntent, so a new error replaces the
     * earlier one. It is not ongoing, so the user can swipe it away.
     */
    private fun showParkErrorNotification(contentText: Int) {
        log("Showing park error notification")
        val text = getString(contentText)

        val pendingIntent = NavigationUtils.buildLaunchAppPendingIntent(this, 1337)

        NotificationCompat.Builder(this, "auto_park_service").apply {
            setSmallIcon(R.drawable.ic_notif)
            setColor(ContextCompat.getColor(this@BluetoothParkService, R.color.colorPrimary))
            setContentTitle(getString(R.string.notif_title_auto_park_error))
            setContentText(text)
            setContentIntent(pendingIntent)
            addAction(0, getString(R.string.action_park_manually), pendingIntent)
        }.let {
            NotificationUtils.notify(this, 1337, it.build())
        }
    }

    /**
     * From Android Q onward the combined FOREGROUND_SERVICE_TYPE is passed. The platform requires
     * those types to be declared for this service in the manifest. Older versions use the
     * two-argument call.
     */
    fun startForegroundCompat(notification: Notification) {
        val serviceTypesLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FOREGROUND_SERVICE_TYPE
        } else {
            0
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> startForeground(
                1,
                notification,
                serviceTypesLocation
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> startForeground(
                1,
                notification,
                serviceTypesLocation
            )
            else -> startForeground(1, notification)
        }
    }

    /**
     * Removes the foreground notification, unregisters the receivers, resets every session field
     * and then calls stopSelf; with connectedDeviceName null, the next start from any device opens
     * a new session.
     */
    private fun stopService() {
        log("Stopping service")
        stopForeground(true)

        // The cast throws if the receiver's target is not this service.
        val receiverOwner = parkActionReceiver.target as BluetoothParkService
        // The receivers may not have been registered yet
        try {
            // Unregistering a context receiver that was never registered throws
            // IllegalArgumentException, which is swallowed here.
            receiverOwner.unregisterReceiver(parkActionReceiver)
        } catch (e: RuntimeException) {
        }
        LocalBroadcastManager.getInstance(receiverOwner).unregisterReceiver(parkActionReceiver)
        try {
            // The listener is removed first, so it is removed even when the unregister call below
            // throws.
            BluetoothConnectionReceiver.listeners.remove(bluetoothStateReceiver)
            unregisterReceiver(bluetoothStateReceiver)
        } catch (e: IllegalArgumentException) {
        }

        confirmingPark = false
        tripStartTime = 0L
        confirmationHandler?.removeCallbacksAndMessages(null)
        confirmationHandler = null
        gettingLocation = false
        parkConfirmed = false
        userLocation = null
        parkRequestCall = null
        connectedDeviceName = null
        stopSelf()
    }

    /** Ends the session (stop broadcast or the "not my car" action). */
    fun stop() {
        stopService()
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Every path below calls showConnectedNotification, which meets the startForeground duty that
     * startForegroundService places on the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PrefUtils.init(this)

        // Bundle.getLong returns 0 for a missing key, so tripStart is null only when the intent or
        // its extras are null.
        val deviceName: String? = intent?.extras?.getString(EXTRA_DEVICE_NAME)
        val tripStart: Long? = intent?.extras?.getLong(EXTRA_START_TS)

        // The notification is shown before stopping so that startForeground has been called.
        if (deviceName == null) {
            log("Missing device name in intent")
            showConnectedNotification()
            stopService()
            return START_NOT_STICKY
        }

        AutoParkScheduler.cancelParkWork(this)
        // A second device while a session is open only refreshes the notification; receivers and
        // state are left as they are.
        if (connectedDeviceName != null && deviceName != connectedDeviceName) {
            log("new device $deviceName connected while in having a session with another ($connectedDeviceName)")
            showConnectedNotification()
            // Just return
            return START_STICKY
        }

        // Example: a second start for the same device with a new timestamp keeps the original
        // tripStartTime because it is no longer zero.
        if (tripStartTime == 0L && tripStart == null) {
            TrackHelper.error(RuntimeException("Missing trip start in intent"))
            tripStartTime = System.currentTimeMillis()
        } else if (tripStartTime == 0L && tripStart != null) {
            tripStartTime = tripStart
        }

        val receiverOwner = parkActionReceiver.target as BluetoothParkService
        val actionFilter = IntentFilter().apply {
            addAction("com.welsaza.android.bluetooth.broadcast_manual_park")
            addAction("com.welsaza.android.bluetooth.broadcast_manual_stop")
        }
        // Not exported, so only broadcasts from this app, like the notification actions, reach it.
        ContextCompat.registerReceiver(
            receiverOwner,
            parkActionReceiver,
            actionFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        val localActions = arrayOf(
            "com.welsaza.android.bluetooth.broadcast_stop",
            "com.welsaza.android.bluetooth.broadcast_transition_vehicle_exit",
            "com.welsaza.android.bluetooth.broadcast_transition_vehicle_enter"
        )
        val localBroadcastManager = LocalBroadcastManager.getInstance(receiverOwner)
        val localFilter = IntentFilter()
        for (action in localActions) {
            localFilter.addAction(action)
        }
        localBroadcastManager.registerReceiver(parkActionReceiver, localFilter)

        showConnectedNotification()

        // A reconnect while confirming or locating cancels the attempt and returns early. The
        // device name stays as it was, and no unpark request or motion-transition init happens.
        if (confirmingPark || gettingLocation) {
            log("Reconnected to ($connectedDeviceName)")
            cancelPark()
            return START_REDELIVER_INTENT
        } else {
            var parkWasConfirmed = false
            // A reconnect after the park was confirmed cancels the pending request and skips the
            // unpark request below.
            if (parkConfirmed) {
                log("Reconnected to ($connectedDeviceName) after park confirmed")
                parkWasConfirmed = true
                cancelPark()
            }

            connectedDeviceName = deviceName
            log("Bluetooth device connected ($deviceName), starting service")

            ContextCompat.registerReceiver(
                this,
                bluetoothStateReceiver,
                IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            BluetoothConnectionReceiver.listeners.add(bluetoothStateReceiver)

            // An unpark request is sent only on a fresh connection. If there is no default car,
            // nothing is sent.
            if (!parkWasConfirmed) {
                val defCar = UserCache.currentUser?.cars?.find {
                    it.id == UserCache.currentUser?.defaultCarId
                }
                defCar?.let {
                    log("Sending unpark request")
                    AutoUnparkRequest(it.id).let { request ->
                        AutoParkScheduler.cancelParkWork(this@BluetoothParkService)
                        AutoParkScheduler.cancelUnparkWork(this@BluetoothParkService)

                        @Suppress("UNCHECKED_CAST")
                        val callback = AppDispatchHolder(24, request, this@BluetoothParkService) as Callback<Unit>
                        RESTData.masterApi.autoUnpark(request)
                            .enqueue(callback)
                    }
                }
            }
        }

        BluetoothMotionTransition.init(this)

        //Check last motion
        if (abs(BluetoothMotionTransition.lastUnresolvedTransitionEnter - System.currentTimeMillis()) <= 20000L) {
            // The check is symmetric: a transition enter up to 20000 ms before or after now
            // matches. It is only logged.
            log("Found a transition enter that wasn't resolved")
        }

        // If the process is killed, the service is restarted with this intent, so the device name
        // and the original start timestamp are read again.
        return START_REDELIVER_INTENT
    }

    // Region Static
    companion object {
        /**
         * Android S and later require every PendingIntent to state whether it is mutable; these
         * action intents are immutable.
         */
        const val FILL_PARK_FLAG = PendingIntent.FLAG_IMMUTABLE

        /**
         * Values that callers pass to confirmPark to say what confirmed the park.
         */
        const val CONF_TRANSITION = "transition_confirmation"
        const val CONF_BLUETOOTH = "bluetooth_confirmation"
        const val CONF_BLUETOOTH_LAST = "transition_confirmation_after_bt_deco"
        const val CONF_TRANSITION_LAST = "bt_deco_after_transition_confirmation"
        const val CONF_MANUAL = "manual_confirmation"

        const val DEFAULT_STATE = 0

        /**
         * Intent extra keys that start() writes and onStartCommand reads.
         */
        const val EXTRA_DEVICE_NAME = "extra_device_name"
        const val EXTRA_START_TS = "extra_start_timestamp"

        /**
         * Starts (or continues) the session for the car's connected Bluetooth device; the trip
         * starts now.
         */
        fun start(context: Context, deviceName: String?) {
            // The timestamp is always now; onStartCommand uses it only when the session has no
            // trip start yet.
            val intent = Intent(context, BluetoothParkService::class.java)
                .putExtra(EXTRA_DEVICE_NAME, deviceName)
                .putExtra(EXTRA_START_TS, System.currentTimeMillis())
            ContextCompat.startForegroundService(context, intent)
        }

        /** Ends a running session; the reason is logged. */
        fun stop(context: Context, reason: String) {
            // Delivered through the local broadcast that parkActionReceiver listens for. If no
            // session is open, that receiver is not registered and nothing happens.
            LogDispatcher.i("BluetoothParkService", "Stop requested: $reason")
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.welsaza.android.bluetooth.broadcast_stop"))
        }

        /**
         * Bitwise union of the data sync, location and connected device foreground types.
         */
        const val FOREGROUND_SERVICE_TYPE: Int =
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC or
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
    }
}
