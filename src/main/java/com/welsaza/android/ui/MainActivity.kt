/*
 * Hosts the main screen: a bottom navigation bar switches between a map tab, which is kept alive
 * by hiding it, and pay, deals, earn and account tabs, which are added and removed under one tag.
 * onCreate loads the cached user, wires observers that drive the pay tab's visibility and the
 * map's payment info, and restores the selected tab. onStart refetches data, registers the
 * activity with the notification service and the bluetooth receiver, and routes the current intent
 * through handleIntent; onStop undoes those registrations. Deep links, notification taps and
 * in-app pushes are dispatched to map actions, dialogs or preference screens. checkPermissions
 * asks for one permission per call and re-runs itself from each result callback until nothing is
 * left to ask.
 */
package com.welsaza.android.ui

import android.Manifest
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.welsaza.android.R
import com.welsaza.android.cache.UserCache
import com.welsaza.android.helper.BluetoothMotionTransition
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.service.BluetoothConnectionReceiver
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.BluetoothUtils
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.CalendarUtils
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.GooglePayUtils
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PrefUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.viewBinding
import com.welsaza.android.ui.preference.MainPreferenceFragment
import unnamed.AppCallbackHandler
import unnamed.ActivityMainBinding
import unnamed.BackPressHandler
import unnamed.BluetoothConnectionListener
import unnamed.MainActivityCallbacks
import unnamed.MainActivityObserver
import unnamed.PermissionResult
import unnamed.PermissionResultListener
import unnamed.PermissionsUtils
import unnamed.PlaceSearchListener
import unnamed.PointsGainListener
import unnamed.SubscriptionObserver
import unnamed.reportError
import unnamed.reportFatalError

class MainActivity : AppCompatActivity(R.layout.activity_main), PermissionResultListener, PointsGainListener, PlaceSearchListener,
    BluetoothConnectionListener, NotificationUtils.BookingRecommendationsCallback, NotificationUtils.CelebrationCallback,
    NotificationUtils.SuspensionCallback, NotificationUtils.AvatarCallback, NotificationUtils.OpenSpotAlertCallback,
    NotificationUtils.ParkingRecommendationsCallback {
    /**
     * Launches the battery optimization settings screen. When the user comes back, whatever the
     * result, checkPermissions runs again so the next missing step of the chain is offered.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkPermissions()
        }

    /**
     * Binding of the activity_main layout passed to the constructor; it gives access to the bottom
     * navigation bar used throughout.
     */
    val binding by viewBinding<ActivityMainBinding>()

    /**
     * Reset in both onCreate and onStart, so it holds the elapsed-realtime moment of the latest
     * creation or start.
     */
    var startElapsedTime = 0L

    /**
     * The tab fragment currently shown. switchFragment compares it by identity to detect
     * reselection and replaces it on every switch. It is set in onCreate before selectTab runs, so
     * the listener and onBackPressed can read it afterwards.
     */
    private lateinit var activeFragment: Fragment

    /**
     * True only while selectTab is running, so the selection listener can tell selections made
     * from code apart from user taps; only taps on pay are tracked.
     */
    private var isSelectingTab = false

    /**
     * Emptied in onStop together with delayHandler, so anything posted to either main-looper
     * handler is dropped once the activity stops.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Persisted through PrefUtils under KEY_DEALS_TAB_SEEN. In this class it is only ever set to
     * true, once quotes have been seen.
     */
    internal var dealsTabSeen by PrefUtils.boolean(KEY_DEALS_TAB_SEEN)

    private val delayHandler = Handler(Looper.getMainLooper())

    /**
     * Reads the notification parcelable stored under EXTRA_NOTIFICATION. When it is absent, a
     * fatal error is reported and null is returned. The untyped, deprecated getParcelableExtra is
     * used, which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun <T : Parcelable> Intent.getNotificationExtra(): T? {
        return getParcelableExtra<T>(EXTRA_NOTIFICATION) ?: run {
            reportFatalError("missing notification")
            null
        }
    }

    /**
     * Shows the pay tab while there is an active payment or a known payment city id. The defaults
     * read the current values, so each observer passes only the value that changed. For example,
     * if the payment ends (null) while the city id is still known, the tab stays visible.
     */
    fun checkPaymentForPayTab(
        activePayment: Payment? = PaymentUtils.getActivePayment(this),
        paymentCityId: Int? = PaymentUtils.getPaymentCityId(this)
    ) {
        binding.bottomNav.menu.findItem(R.id.payItem).isVisible =
            activePayment != null || paymentCityId != null
    }

    /**
     * Setting selectedItemId runs the item selected listener, which switches the fragment. The
     * flag is raised around that assignment so the listener treats the selection as coming from
     * code.
     */
    fun selectTab(itemId: Int) {
        isSelectingTab = true
        binding.bottomNav.selectedItemId = itemId
        isSelectingTab = false
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        // Disconnects go to the car locator whatever the device.
        CarLocatorUtils.onDeviceDisconnected(this)
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        // A device without a name ends the call here, so the car locator is never told about it.
        CarLocatorUtils.onDeviceConnected(this, device.name ?: return)
    }

    override fun onPermissionResult(requestCode: String, result: PermissionResult) {
        // Once fine location is granted, the map shows and centres on the user. Any result,
        // granted or not, continues the permission chain below.
        if (requestCode == Manifest.permission.ACCESS_FINE_LOCATION && result == PermissionResult.GRANTED) {
            val mapFragment = getMapFragment()
            mapFragment.mapboxHelper.showUserLocation()
            mapFragment.mapboxHelper.moveToUserLocation()
        }
        checkPermissions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Google Pay results arrive with CODE_GOOGLE_PAY and go to the most recently added
        // fragment that implements ResultListener. If no fragment does, the result is dropped.
        // Other request codes get the default handling.
        when (requestCode) {
            CODE_GOOGLE_PAY -> {
                val listener = supportFragmentManager.fragments.findLast {
                    it is GooglePayUtils.ResultListener
                } as GooglePayUtils.ResultListener?

                listener?.onGooglePayResult(
                    resultCode == RESULT_OK,
                    data,
                )
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The top fragment may consume back first. On the map, the default back behaviour applies.
        // On another tab, back returns to the map. Any other fragment pops the back stack, or the
        // activity finishes when the stack is empty.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment is BackPressHandler && fragment.handleBackPressed()) return
        when (fragment) {
            getMapFragment() -> {
                super.onBackPressed()
            }

            activeFragment -> {
                selectTab(R.id.mapItem)
            }

            else -> {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        }
    }
    /*activity life cycle*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The onboarding screen's result continues the permission chain once onboarding ends. The
        // key is a plain string and must match the one the sender uses.
        supportFragmentManager.setFragmentResultListener(
            "OnboardingFragment.KEY_REQUEST",
            /* lifecycleOwner = */ this
        ) { _, _ -> checkPermissions() }

        // If the cached user cannot be loaded, the error is tracked and the app restarts.
        // Returning here skips all the setup below.
        try {
            UserUtils.loadUserFromCache(this)
        } catch (e: IllegalStateException) {
            TrackHelper.error(e)
            NavigationUtils.restartApplication(this, true)
            return
        }

        ParkingMapFiltersUtils.init(this)

        startElapsedTime = SystemClock.elapsedRealtime()

        // After recreation, the tab fragment re-added under FRAGMENT_TAG is reused; otherwise the
        // map is the active tab. getMapFragment requires the map fragment to already exist under
        // its tag.
        activeFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            ?: getMapFragment()

        ActiveParkUtils.setActivePark(this, UserCache.activePark)

        BookingUtils.observeBookingResult(this) { result -> NavigationUtils.showBookingResult(this, result) }
        MonthlyBookingUtils.observeBookingResult(this) { result ->
            NavigationUtils.showMonthlyBookingResult(this, result)
        }
        // Each refresh of upcoming bookings is pushed into the map's payment info.
        BookingUtils.observeUpcomingBookings(this) { bookings -> getMapFragment().updatePaymentInfo(upcomingBookings = bookings) }
        // The two observers feed checkPaymentForPayTab one argument each; the other argument is
        // read fresh through its default.
        PaymentUtils.observeActivePayment(this) { payment -> checkPaymentForPayTab(activePayment = payment) }
        PaymentUtils.observePaymentCityId(this) { cityId -> checkPaymentForPayTab(paymentCityId = cityId) }
        // The payment area at the last location gives the city id (MainActivityCallbacks kind 0).
        LocationUtils.getLastLocation(this) { MainActivityCallbacks(this, 0).invoke(it) }

        // A null tint list keeps each icon's own colours instead of tinting them.
        binding.bottomNav.itemIconTintList = null

        // Returning true accepts the selection and highlights the item; false leaves the previous
        // item selected.
        binding.bottomNav.setOnItemSelectedListener { item ->
            if (!isSelectingTab && item.itemId == R.id.payItem) {
                TrackHelper.tabBarPaySelected("icon")
            }

            // Pay, deals, earn and account reuse the tab already shown. Any other item id returns
            // false, so the selection is rejected.
            val fragment = when (item.itemId) {
                R.id.mapItem -> getMapFragment()
                // Tapping pay while pay is already active yields the same instance, which
                // switchFragment treats as a reselection. From any other tab, a new PayFragment is
                // created.
                R.id.payItem -> activeFragment as? PayFragment ?: PayFragment()
                R.id.dealsItem -> activeFragment as? DealsFragment ?: DealsFragment()
                R.id.earnItem -> activeFragment as? EarnFragment ?: EarnFragment()
                R.id.accountItem -> activeFragment as? MainPreferenceFragment ?: MainPreferenceFragment()
                else -> null
            }

            return@setOnItemSelectedListener if (fragment != null) {
                switchFragment(fragment = fragment)
                true
            } else {
                false
            }
        }
        // The restored or default tab goes through the listener above, which performs the first
        // fragment switch.
        selectTab(savedInstanceState?.getInt(KEY_SELECTED_TAB) ?: R.id.mapItem)

        // Every user update re-runs the chain. For example, a default car that gains bluetooth
        // then leads to the car locator permission steps.
        UserUtils.observeUser(this) { checkPermissions() }
        // The default car is looked up by id among the user's cars. It is null when there is no
        // user, no car or no matching id, and then the else branch runs.
        val car = UserCache.currentUser?.cars?.firstOrNull {
            it.id == UserCache.currentUser?.defaultCarId
        }
        if (car?.bluetooth == true) {
            BluetoothMotionTransition.requestActivityTransitionUpdates(this)
        } else {
            // Stop activity transition updates while the default car has no bluetooth.
            val client: ActivityRecognitionClient = ActivityRecognition.getClient(this)
            val intent = Intent(this, BluetoothMotionTransition::class.java)
            intent.action = ACTION_ACTIVITY_TRANSITION
            // Removal only matches a registration made with an equal PendingIntent: the same
            // request code and an intent with the same component and action.
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                PERMISSION_CODE_BLUETOOTH_MOTION_RECOGNITION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            client.removeActivityTransitionUpdates(pendingIntent)
        }

        // Update car locator status
        TrackHelper.carLocatorStatusUpdated(BluetoothUtils.isEnabled(this))

        // Results left pending by the booking, monthly booking and payment flows are shown now
        // that the activity exists.
        BookingUtils.checkPendingResult(this)
        MonthlyBookingUtils.checkPendingResult(this)
        PaymentUtils.checkPendingPaymentResult(this)

        UserStatsUtils.fetchPoints(this)

        CarLocatorUtils.onCreate(this)

        // Seeing quotes latches dealsTabSeen to true; an unseen state never resets it here.
        EverQuoteUtils.observeQuotesSeen(this) { seen -> if (seen) dealsTabSeen = true }
        // The deals tab's badge: shown while quotes are unseen (or the tab never was).
        EverQuoteUtils.observeQuotesSeen(this, MainActivityObserver(this, 3)::onChanged)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handle deep links and notification extras of new intents.
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Persist the selected tab between recreations for example when the app is rotated.
        outState.putInt(KEY_SELECTED_TAB, binding.bottomNav.selectedItemId)
    }

    override fun onStart() {
        super.onStart()

        // Reset on every start as well as in onCreate.
        startElapsedTime = SystemClock.elapsedRealtime()

        // The check keeps a single entry even across repeated starts. The entry is removed again
        // in onStop.
        if (!NotificationsService.foregroundCallbacks.contains(this)) {
            NotificationsService.foregroundCallbacks.add(this)
        }

        // History is loaded before handleIntent reads it to find a pending suspension.
        NotificationUtils.loadHistory(this)

        UserStatsUtils.registerActivity(this)

        // Fetches run on every start, so the data behind the pay tab, the map and the
        // subscriptions is refreshed after returning to the app.
        PaymentUtils.fetchActivePayment(this)
        BookingUtils.fetchUpcomingBookings(this)
        OpenSpotAlertUtils.fetchOpenSpotAlert(this)
        PurchasesUtils.fetchOfferings(this)
        PurchasesUtils.fetchSubscription(this)

        // Observer user subscriptions. SubscriptionObserver equals any other of this activity, so
        // each start registers it once; it hands the subscription to the map filters and the theme.
        PurchasesUtils.observeSubscription(this, SubscriptionObserver(this))

        // Runs after the subscription fetch has been started, since the valid filters can depend
        // on the subscription.
        ParkingMapFiltersUtils.ensureFiltersAreValid(this)

        // Notifications posted by the app are cleared through NotificationUtils on each start.
        NotificationUtils.cancelAll(this)

        // Paired with onStop; this activity receives onDeviceConnected and onDeviceDisconnected
        // only while it is started.
        BluetoothUtils.onStart(this)
        BluetoothConnectionReceiver.listeners.add(this)

        // Makes sure the calendar task is set up, then stores events that have not been stored
        // yet.
        CalendarUtils.ensureStoreEventsTaskSetup(this)
        CalendarUtils.storeEventsIfNew(this)

        // The current intent is handled on every start. handleIntent clears its data and extras
        // afterwards, so a later start does not replay them.
        handleIntent(intent)

        // Tracks the label from locationPermissionState and whether the app is exempt from battery
        // optimization.
        TrackHelper.locationPermission(locationPermissionState)
        TrackHelper.batteryOptimizationIgnoredProperty(
            applicationContext.getSystemService(PowerManager::class.java)!!
                .isIgnoringBatteryOptimizations(packageName)
        )
    }

    override fun onStop() {
        // Mirrors the registrations made in onStart, in the same order.
        UserStatsUtils.unregisterActivity(this)

        NotificationsService.foregroundCallbacks.remove(this)

        // A null token removes every pending callback and message from the handler.
        delayHandler.removeCallbacksAndMessages(/* token = */ null)

        uiHandler.removeCallbacksAndMessages(/* token = */ null)

        BluetoothUtils.onStop(this)
        BluetoothConnectionReceiver.listeners.remove(this)

        super.onStop()
    }

    fun getMapFragment(): MapFragment {
        // Looks the map fragment up by its tag and throws if it is missing or has another type.
        // The when blocks in this class compare fragments against this lookup with equals.
        return supportFragmentManager.findFragmentByTag(getString(R.string.fragment_tag_map))!! as MapFragment
    }

    private fun switchFragment(fragment: Fragment, callback: (() -> Unit)? = null) {
        // The same instance means the tab was reselected. The pay tab scrolls back to the top, the
        // callback runs at once and no transaction is made.
        if (fragment === activeFragment) {
            // Scroll the pay tab back to the top when it is reselected.
            (activeFragment as? PayFragment)
                ?.takeIf { it.isVisible }
                ?.let {
                    it.binding.scrollView.smoothScrollTo(0, 0)
                }
            callback?.invoke()
            return
        }
        // One transaction swaps the tabs, so the old tab never stays next to the new one.
        supportFragmentManager.commit {
            when (activeFragment) {
                // The map is hidden rather than detached, so its view and state survive tab
                // switches. Other tabs are removed.
                getMapFragment() -> hide(getMapFragment())
                else -> remove(activeFragment)
            }
            when (fragment) {
                getMapFragment() -> show(fragment)
                else -> add(R.id.globalContainer, fragment, FRAGMENT_TAG)
            }
            // runOnCommit delays the callback until the transaction is applied, so geo and
            // navigation handling happens on a map that is already shown.
            if (callback != null) {
                runOnCommit(callback)
            }
        }
        // Assigned right away, even though the commit itself is applied later.
        activeFragment = fragment
    }

    private fun handleIntent(intent: Intent?) {
        // Make association with fragments synchronous to read it immediately.
        supportFragmentManager.executePendingTransactions()

        val fragments = supportFragmentManager.fragments
        // Skip while a dialog, an upsell or the onboarding is showing.
        if (fragments.isNotEmpty() && fragments.any {
                it is DialogFragment || it is UpsellFragment || it is OnboardingFragment
            }
        ) {
            return
        }

        val data = intent?.data
        val scheme = data?.scheme
        val host = data?.host
        val messageType = intent?.getStringExtra(EXTRA_FROM_MESSAGE_TYPE)
        val activePayment = PaymentUtils.getActivePayment(this)

        // A missing or non-numeric "id" gives null, so the yard branch is skipped.
        val yardId = NavigationUtils.getDeeplinkQueryParameter(data?.encodedFragment, "id")?.toIntOrNull()
        // Takes the last path segment after trimming slashes. For example, "/a/park-detect/"
        // becomes "park-detect".
        val path = data?.path?.trim('/')?.split("/")?.lastOrNull()

        // Only the latest history entry counts, and only while it is unseen and its end date is
        // still in the future.
        val suspensionNotification = NotificationUtils.getHistory(this)
            ?.lastOrNull()
            ?.takeIf { !it.seen && (it.endDate > System.currentTimeMillis()) }

        when {
            // Branches are checked in order and only the first match runs. Unfinished onboarding
            // therefore wins over any link or notification.
            !UserUtils.requireUser(this).onboardingCompleted -> {
                NavigationUtils.openOnboarding(this)
            }
            // Map links first switch to the map tab; the URI is handled on commit.
            scheme == "geo" -> {
                switchFragment(
                    fragment = getMapFragment(),
                    callback = { getMapFragment().handleGeoIntent(data) },
                )
            }
            scheme == "google.navigation" -> {
                switchFragment(
                    fragment = getMapFragment(),
                    callback = { getMapFragment().openNavigationUri(data) },
                )
            }
            scheme == "welsaza" && host == "settings" && path == "park-detect" -> {
                NavigationUtils.openCarLocatorPreferences(this)
            }
            scheme == "welsaza" && host == "settings" && path == "open-spot-alerts" -> {
                NavigationUtils.openOpenSpotAlertsPreferences(this)
            }
            host == "www.parking.example" && (data?.lastPathSegment == "mute_notifications" ||
                data?.lastPathSegment == "notifications_center") -> {
                NavigationUtils.openNotificationsPreferences(this)
            }
            // A link to the web host that carries a numeric yard id selects that segment on the
            // map.
            host == "www.parking.example" && yardId != null -> {
                getMapFragment().selectSegment(yardId, null)
            }
            // Both message types show the same celebration dialog; the notification subtype
            // decides its buttons.
            messageType == "celebration" ||
                messageType == "avatar_unlocked" -> {
                showCelebration(intent!!.getNotificationExtra<NotificationUtils.CelebrationNotification>()!!)
            }
            messageType == "open_spot" -> {
                val notification = intent!!.getNotificationExtra<NotificationUtils.OpenSpotAlertNotification>()!!

                with(getMapFragment()) {
                    // Before the map is ready, only the segment id is stored for the map to use
                    // later. Otherwise the spot sheet opens and the camera moves to the spot.
                    if (!isMapReady) {
                        pendingSpotId = notification.segmentId
                    } else {
                        showSpotInfoSheet(AppCallbackHandler(notification, 16))
                        mapboxHelper.moveTo(notification.point)
                    }
                }
            }
            // The suspension is added to history before the dialog shows.
            messageType == "suspension" -> {
                val notification = intent!!.getNotificationExtra<NotificationUtils.SuspensionNotification>()!!

                NotificationUtils.addToHistory(this, notification)
                NavigationUtils.showSuspensionDialog(this, notification)
            }
            messageType == "parking_recommendations" -> {
                showParkingRecommendations(
                    intent!!.getNotificationExtra<NotificationUtils.ParkingRecommendationsNotification>()!!,
                )
            }
            messageType == "booking_recommendation" -> {
                with(intent!!.getNotificationExtra<NotificationUtils.BookingRecommendationsNotification>()!!) {
                    getMapFragment().selectSegment(segmentId, point)
                }
            }
            // Only a reminder whose payment is still active opens the extend dialog. The extra is
            // removed first so the dialog is not reopened.
            activePayment != null && intent != null &&
                intent.getBooleanExtra(EXTRA_REQUEST_EXTEND_PAYMENT, false) -> {
                intent.removeExtra(EXTRA_REQUEST_EXTEND_PAYMENT)
                PaymentUtils.openExtendDialog(this, null, "Notification")
                TrackHelper.paymentSessionReminderNotifClicked(activePayment)
            }
            // A pending suspension from history is shown only when the intent matched nothing
            // above.
            suspensionNotification != null -> {
                NotificationUtils.addToHistory(this, suspensionNotification)
                NavigationUtils.showSuspensionDialog(this, suspensionNotification)
            }
            else -> {
                // With nothing to handle, the permission chain runs, but only when no fragment
                // sits on the back stack.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    checkPermissions()
                }
            }
        }
        // Clearing the data and the message extras makes the next call, such as a later onStart,
        // see an empty intent.
        intent?.data = null
        intent?.removeExtra(EXTRA_FROM_MESSAGE_TYPE)
        intent?.removeExtra(EXTRA_REQUEST_EXTEND_PAYMENT)
    }

    fun showCelebration(notification: NotificationUtils.CelebrationNotification) {
        // The dialog reads its image, title and hint from these argument keys.
        val bundle = Bundle()
        bundle.putInt("extra_image_res", R.drawable.pic_angel_joy_120)
        bundle.putCharSequence("extra_title", notification.title)
        bundle.putCharSequence("extra_hint", notification.message)
        AppDialogFragment().apply {
            arguments = bundle
            // Avatar celebrations offer earning more; base ones only close. Both offer disabling
            // the notification.
            when (notification) {
                is NotificationUtils.CelebrationNotification.Avatar -> {
                    positiveButtonTextRes = R.string.action_earn_more
                    positiveClickListener = { NavigationUtils.openEarnMore(this@MainActivity, notification) }
                }

                is NotificationUtils.CelebrationNotification.Base -> {
                    positiveButtonTextRes = R.string.action_close
                    positiveClickListener = {}
                }
            }
            negativeButtonTextRes = R.string.action_disable_notification
            negativeClickListener = { MainActivityCallbacks(this@MainActivity, 6).invoke(null) }
        }.show(supportFragmentManager, null)
        // Tracked after the dialog has been requested.
        TrackHelper.celebrationModalView()
    }

    /*
     * In-app pushes (NotificationsService hands them here while the activity is started) act like
     * the matching notification tapped in handleIntent, but an open spot is celebrated first.
     */
    override fun onBookingRecommendationsShown(notification: NotificationUtils.BookingRecommendationsNotification) {
        // Same handling as a tapped booking recommendation in handleIntent.
        with(notification) {
            getMapFragment().selectSegment(segmentId, point)
        }
    }

    override fun onCelebrationShown(notification: NotificationUtils.CelebrationNotification.Base) {
        showCelebration(notification)
    }

    override fun onAvatarShown(notification: NotificationUtils.CelebrationNotification.Avatar) {
        showCelebration(notification)
    }

    override fun onSuspensionsShown(notification: NotificationUtils.SuspensionNotification) {
        // Recorded in history before the dialog, as in handleIntent.
        NotificationUtils.addToHistory(this, notification)
        NavigationUtils.showSuspensionDialog(this, notification)
    }

    override fun onOpenSpotAlertShown(notification: NotificationUtils.OpenSpotAlertNotification) {
        // Over the open app the spot is celebrated first; its "View spot" opens it on the map.
        NavigationUtils.showCelebrationDialog(this, notification)
    }

    override fun onParkingRecommendationsShown(notification: NotificationUtils.ParkingRecommendationsNotification) {
        showParkingRecommendations(notification)
    }

    override fun onPointsGainAction(dialog: PointsGainDialogFragment?, item: PointsHistory.Item) {
        // Forwards to every added fragment that listens. Unlike place search results, more than
        // one fragment can receive the event.
        supportFragmentManager.fragments.forEach {
            if (it is PointsGainListener) it.onPointsGainAction(dialog, item)
        }
    }

    override fun onPointsGainDismissed(dialog: PointsGainDialogFragment?, item: PointsHistory.Item) {
        supportFragmentManager.fragments.forEach {
            if (it is PointsGainListener) it.onPointsGainDismissed(dialog, item)
        }
    }

    fun showParkingRecommendations(
        notification: NotificationUtils.ParkingRecommendationsNotification,
    ) {
        // Builds a Place from the notification's address and point, passing the longitude before
        // the latitude, then shows the map tab.
        getMapFragment().selectPlace(
            Place(
                "",
                notification.address,
                notification.point.longitude(),
                notification.point.latitude(),
            )
        )
        selectTab(R.id.mapItem)
    }

    fun showBatteryOptimizationDialog() {
        // The dialog cannot be cancelled, so the user must pick a button. Continue goes through
        // activityLauncher, so returning from settings resumes the permission chain.
        AlertDialog.Builder(this)
            .setTitle(R.string.rationale_disable_battery_optimization_title)
            .setMessage(R.string.rationale_disable_battery_optimization_message)
            .setPositiveButton(R.string.action_continue) { _, _ ->
                activityLauncher.launch(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }
            .setNegativeButton(R.string.action_car_locator_settings) { _, _ ->
                NavigationUtils.openCarLocatorPreferences(this)
            }
            .setCancelable(false)
            .show()
        TrackHelper.batteryOptimizationDialogShown()
    }

    fun checkPermissions() {
        // Makes one request per call, and each listener calls back in here. For example, on API 33
        // with reminders enabled, the first call asks for notifications, the next for location,
        // and the next reaches the car locator steps.
        when {
            UserCache.getNotificationSettings().hasReminderEnabled &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionsUtils.shouldShowRationale(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) && !UserCache.notificationsPermissionAsked -> {
                // The flag is stored before asking, so this rationale flow is offered at most
                // once.
                UserCache.notificationsPermissionAsked = true
                PermissionsUtils.requestWithRationale(
                    rationaleTitleRes = R.string.rationale_notifications_permission_title,
                    rationaleMessageRes = R.string.rationale_notifications_permission_message,
                    context = this,
                    permission = Manifest.permission.POST_NOTIFICATIONS,
                    listener = { checkPermissions() },
                )
            }

            !PermissionsUtils.shouldShowRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && !UserCache.locationPermissionAsked -> {
                UserCache.locationPermissionAsked = true
                PermissionsUtils.requestWithRationale(
                    rationaleTitleRes = R.string.rationale_location_permission_title,
                    rationaleMessageRes = R.string.rationale_location_permission_map_message,
                    context = this,
                    permission = Manifest.permission.ACCESS_FINE_LOCATION,
                    listener = { checkPermissions() },
                )
            }
            // The car locator steps keep no asked flag, so they are offered again on every call
            // while their condition holds and the default car has bluetooth.
            UserUtils.getDefaultCar(this)?.bluetooth == true -> {
                when {
                    !PermissionsUtils.shouldShowRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) -> {
                        PermissionsUtils.requestWithSettings(
                            rationaleTitleRes = R.string.rationale_location_permission_title,
                            rationaleMessageRes = R.string.rationale_location_permission_car_locator_message,
                            settingsButtonTextRes = R.string.action_car_locator_settings,
                            context = this,
                            permission = Manifest.permission.ACCESS_FINE_LOCATION,
                            listener = { NavigationUtils.openCarLocatorPreferences(this) },
                        )
                    }

                    // Background location exists as a separate permission only from Q, and
                    // BLUETOOTH_CONNECT only from S; older versions skip those steps.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionsUtils.shouldShowRationale(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) -> {
                        PermissionsUtils.requestWithSettings(
                            rationaleTitleRes = R.string.rationale_background_location_permission_title,
                            rationaleMessageRes = R.string.rationale_background_location_permission_car_locator_message,
                            settingsButtonTextRes = R.string.action_car_locator_settings,
                            context = this,
                            permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            listener = { NavigationUtils.openCarLocatorPreferences(this) },
                        )
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionsUtils.shouldShowRationale(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) -> {
                        PermissionsUtils.requestWithSettings(
                            rationaleTitleRes = R.string.rationale_bluetooth_permission_title,
                            rationaleMessageRes = R.string.rationale_bluetooth_permission_car_locator_message,
                            settingsButtonTextRes = R.string.action_car_locator_settings,
                            context = this,
                            permission = Manifest.permission.BLUETOOTH_CONNECT,
                            listener = { NavigationUtils.openCarLocatorPreferences(this) },
                        )
                    }

                    // The last step: once every permission passes, a battery optimization that
                    // still applies leads to the dialog.
                    !applicationContext.getSystemService(PowerManager::class.java)!!
                        .isIgnoringBatteryOptimizations(packageName) -> {
                        showBatteryOptimizationDialog()
                    }
                }
            }
        }
    }

    private val locationPermissionState: String
        get() = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true -> when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED -> "Always"
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED -> "In Use"
                else -> "Denied"
            }

            false -> when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED -> "In Use"
                else -> "Denied"
            }
        }

    override fun onPlaceSearchResult(place: Place) {
        // Delivers the result to the most recently added fragment that listens, and to that
        // fragment only. If none listens, the result is reported as an error.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments.reversed()) {
            if (fragment is PlaceSearchListener) {
                fragment.onPlaceSearchResult(place)
                return
            }
        }
        reportError("got place search result but no added fragment implements PlaceSearchFragment.Listener")
    }

    private companion object {
        /**
         * Request code of the activity transition PendingIntent; removal in onCreate only matches
         * a registration made with it.
         */
        const val PERMISSION_CODE_BLUETOOTH_MOTION_RECOGNITION = 17
        /**
         * Request code that onActivityResult routes to Google Pay listeners.
         */
        const val CODE_GOOGLE_PAY = 22
        /**
         * Tag carried by the single non-map tab fragment that is added.
         */
        const val FRAGMENT_TAG = "MainActivity.active_fragment"
        /**
         * Bundle key of the selected bottom navigation item id.
         */
        const val KEY_SELECTED_TAB = "MainActivity.KEY_SELECTED_TAB"

        /**
         * This extra tells [MainActivity] whether or not to open the extend dialog of the
         * active payment; set by a payment session reminder notification.
         */
        const val EXTRA_REQUEST_EXTEND_PAYMENT = "com.welsaza.android.EXTRA_REQUEST_EXTEND_PAYMENT"
        /**
         * Holds the message type that handleIntent compares, such as "open_spot" or "suspension".
         */
        const val EXTRA_FROM_MESSAGE_TYPE = "com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE"
        /**
         * Key of the parcelable read by getNotificationExtra.
         */
        const val EXTRA_NOTIFICATION = "com.welsaza.android.EXTRA_NOTIFICATION"
        /**
         * Action set on the intent of the activity transition PendingIntent built in onCreate.
         */
        const val ACTION_ACTIVITY_TRANSITION =
            "com.welsaza.android.action.activity_transition"
        /**
         * Preference key behind dealsTabSeen.
         */
        const val KEY_DEALS_TAB_SEEN = "MainActivity.DEALS_TAB_SEEN"
    }
}
