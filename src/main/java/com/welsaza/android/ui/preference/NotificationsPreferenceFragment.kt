/*
 * Shows and edits the user's notification preferences: push lead times, the night-before, email
 * and SMS reminders, mute switches for three favorite places, and two plain switches. Observers
 * registered in onViewCreated call applySubscription, which sets checked states and category
 * visibility from entitlements and the cached settings. They also call updatePreferences, which
 * fills the lead-time list and shows or hides each paid option. Change listeners write into the
 * session settings held by UserCache, then call fetchNotificationSettings, which sends them only
 * when they differ from the `settings` copy. Without notification permission on Android 13 and
 * later, only the permission category is shown.
 */
package com.welsaza.android.ui.preference

import unnamed.RESTData
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.welsaza.android.R
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.ws.UserResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welsaza.android.ui.component.ButtonPreference
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.component.MultiSelectPreference
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SettingsUtils
import com.welsaza.android.util.UserUtils
import unnamed.AppParameterizedTask
import unnamed.FragmentThunk
import unnamed.MultiSelectItem
import unnamed.PermissionResult
import unnamed.ReferenceHolder
import unnamed.SubscriptionToggleListener
import com.welsaza.android.cache.UserCache
import unnamed.findPreference
import unnamed.logWarning

class NotificationsPreferenceFragment : AbstractPermissionsPreferenceFragment() {

    override fun getPreferencesResId(): Int = R.xml.pref_notifications

    override fun getTitleResId(): Int = R.string.pref_notifications

    /**
     * Copy taken at construction and again after each send. fetchNotificationSettings compares the
     * session settings against it to skip unchanged updates.
     */
    var settings = UserCache.getNotificationSettings().copy()

    /**
     * Wires listeners once per created view. Each switch listener returns true, so the switch
     * keeps its new state after the session settings have been updated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findPreference<ButtonPreference>(R.string.pref_key_allow_notifications)!!.setClickListener {
            openAppNotificationSettings()
        }

        // The write must come before fetchNotificationSettings; otherwise the session settings
        // would still equal the copy and nothing would be sent.
        findPreference<SwitchPreference>(R.string.pref_key_notif_mute_no_data)!!.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                UserCache.getNotificationSettings().muteNoData = newValue as Boolean
                fetchNotificationSettings()
                true
            }

        // The three place rows share the same two handlers. Each handler receives the row and the
        // place id, which is the key into favoritePlaces. The safe call gives a null address when
        // the user has no place under that key.
        findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_home)!!.apply {
            setAddress(UserCache.requireUser.favoritePlaces["home"]?.address)
            onEditClickedListener = ::onEditFavoritePlaceClicked
            muteListener = ::onMuteChanged
        }
        findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_office)!!.apply {
            setAddress(UserCache.requireUser.favoritePlaces["office"]?.address)
            onEditClickedListener = ::onEditFavoritePlaceClicked
            muteListener = ::onMuteChanged
        }
        findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_other)!!.apply {
            setAddress(UserCache.requireUser.favoritePlaces["other"]?.address)
            onEditClickedListener = ::onEditFavoritePlaceClicked
            muteListener = ::onMuteChanged
        }

        findPreference<SwitchPreference>(R.string.pref_notif_celebration)!!.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                UserCache.getNotificationSettings().availabilityCelebration = newValue as Boolean
                fetchNotificationSettings()
                true
            }

        // A subscription change re-runs only applySubscription; the checked states and category
        // visibility follow the new entitlements.
        PurchasesUtils.observeSubscription(this) { subscription ->
            applySubscription(subscription)
        }

        // Only the offerings state is passed, so the subscription comes from the default argument,
        // read from PurchasesUtils at that moment.
        PurchasesUtils.observeOfferings(this) { state ->
            updatePreferences(offeringsState = state)
        }

        // With no item animator, rows shown or hidden by the visibility changes appear and vanish
        // without animation.
        listView.itemAnimator = null
    }

    override fun onPermissionResult(
        permission: String,
        result: PermissionResult
    ) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so on older versions
        // every result is ignored.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permission != Manifest.permission.POST_NOTIFICATIONS) {
                logWarning("unexpected permission $permission")
                return
            }

            when (result) {
                PermissionResult.GRANTED -> {
                    // On grant, the cached user is stored again through setUser. The refresh then
                    // passes the permission check in applySubscription and shows the settings
                    // categories.
                    UserUtils.setUser(requireActivity(), UserUtils.requireUser(requireActivity()))
                    refreshSubscription()
                }

                // On denial, the refresh keeps only the permission category visible, because the
                // permission check still fails.
                PermissionResult.DENIED -> {
                    refreshSubscription()
                }

                PermissionResult.UNAVAILABLE -> {}
            }
        }
    }

    private fun getEmailReminderPreference() =
        findPreference<SwitchPreference>(R.string.pref_key_notif_email_reminder)!!

    private fun getNightBeforePreference() =
        findPreference<SwitchPreference>(R.string.pref_key_notif_push_night_before)!!

    private fun getSmsReminderPreference() =
        findPreference<SwitchPreference>(R.string.pref_key_notif_sms_reminder)!!

    private fun getPushTimesPreference() =
        findPreference<MultiSelectPreference>(R.string.pref_key_notif_push_times)!!

    /**
     * Reads the current subscription synchronously instead of waiting for the observer.
     */
    fun refreshSubscription() {
        applySubscription(subscription = PurchasesUtils.getSubscription(requireActivity()))
    }

    private fun applySubscription(subscription: PurchasesUtils.Subscription?) {
        // A null subscription or entitlement makes both flags false, so every paid lead time is
        // left unselected.
        val parkingReminders = subscription?.entitlement?.parkingReminders == true
        val customNotifications = subscription?.entitlement?.customNotifications == true

        // The early return keeps the entitlement-based state below untouched while the permission
        // is missing.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            findPreference<PreferenceCategory>(R.string.pref_key_category_notifications_permission)!!.isVisible = true
            findPreference<PreferenceCategory>(R.string.pref_category_notif_pushes)!!.isVisible = false
            findPreference<PreferenceCategory>(R.string.pref_key_category_notif_places)!!.isVisible = false
            findPreference<PreferenceCategory>(R.string.pref_category_notif_other)!!.isVisible = false
            return
        }

        findPreference<PreferenceCategory>(R.string.pref_key_category_notifications_permission)!!.isVisible = false
        findPreference<PreferenceCategory>(R.string.pref_category_notif_pushes)!!.isVisible = true

        // A lead time is selected only when its entitlement allows it and its session flag is set:
        // 30 needs parkingReminders, while 15, 60 and 120 need customNotifications. Example: with
        // parkingReminders only and both before15 and before30 set, the list is [30].
        getPushTimesPreference().apply {
            val pushTimes = mutableListOf<Int>()

            if (customNotifications && UserCache.getNotificationSettings().before15) {
                pushTimes.add(15)
            }
            if (parkingReminders && UserCache.getNotificationSettings().before30) {
                pushTimes.add(30)
            }
            if (customNotifications && UserCache.getNotificationSettings().before60) {
                pushTimes.add(60)
            }
            if (customNotifications && UserCache.getNotificationSettings().before120) {
                pushTimes.add(120)
            }

            // updatePreferences reads selectedValues when it builds the list items, so the checked
            // marks there follow the value set here.
            selectedValues = pushTimes
        }

        getNightBeforePreference().apply {
            isChecked = customNotifications && UserCache.getNotificationSettings().nightBefore
        }

        getEmailReminderPreference().apply {
            isChecked = subscription?.entitlement?.emailNotifications == true &&
                    UserCache.getNotificationSettings().emailReminder
        }

        getSmsReminderPreference().apply {
            isChecked = subscription?.entitlement?.smsNotifications == true &&
                    UserCache.getNotificationSettings().smsReminder
        }

        // The places category is shown only if at least one reminder is active. Example: no lead
        // time selected and all three switches off hides it.
        findPreference<PreferenceCategory>(R.string.pref_key_category_notif_places)!!.isVisible =
            getPushTimesPreference().selectedValues.isNotEmpty() ||
                    getNightBeforePreference().isChecked ||
                    getEmailReminderPreference().isChecked ||
                    getSmsReminderPreference().isChecked

        // The summary is read from currentUser, which may be null; in that case the row shows no
        // summary.
        findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_home)!!.summary =
            UserCache.currentUser?.favoritePlaces?.get("home")?.address
        findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_office)!!.summary =
            UserCache.currentUser?.favoritePlaces?.get("office")?.address

        findPreference<SwitchPreference>(R.string.pref_notif_celebration)!!.isChecked =
            UserCache.getNotificationSettings().availabilityCelebration
        findPreference<SwitchPreference>(R.string.pref_key_notif_mute_no_data)!!.isChecked =
            UserCache.getNotificationSettings().muteNoData
        findPreference<PreferenceCategory>(R.string.pref_category_notif_other)!!.isVisible = true
    }

    /**
     * Any offerings state other than Success gives null offerings, and the orEmpty calls below
     * treat that as an empty list, so only owned entitlements can show the paid rows.
     */
    fun updatePreferences(
        subscription: PurchasesUtils.Subscription? = PurchasesUtils.getSubscription(requireActivity()),
        offeringsState: PurchasesUtils.OfferingsState? = PurchasesUtils.getOfferingsState(requireActivity())
    ) {
        val offerings = (offeringsState as? PurchasesUtils.OfferingsState.Success)?.offerings

        // Update notification times list (15, 30, 60, 120 minutes)
        getPushTimesPreference().apply {
            // A null duration text becomes an empty caption through orEmpty.
            val timesList = listOf(15, 30, 60, 120).map { time ->
                Pair(time, FormatUtils.duration(requireContext(), time).orEmpty())
            }

            adapter.setItems(timesList.map { (value, caption) ->
                MultiSelectItem(
                    name = caption,
                    value = value,
                    checked = selectedValues.contains(value)
                )
            })

            // Both flags are captured when the listener is built. The listener keeps judging
            // choices with these values until updatePreferences runs again.
            val userCanUseParkingReminders = subscription?.entitlement?.parkingReminders == true

            val userCanUseCustomNotifications =
                subscription?.entitlement?.customNotifications == true

            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, preferenceValue ->
                val chosenTimes = preferenceValue as List<Int>

                // The filter yields each chosen time that the entitlements do not allow. Any value
                // other than 30 is refused when neither entitlement is held. Example: with only
                // customNotifications, choosing [15, 30] yields [30], because 30 needs
                // parkingReminders.
                val illegalTimes = chosenTimes.filter { time ->
                    val disallowBecauseNoSubscription =
                        time != 30 &&
                                !userCanUseParkingReminders &&
                                !userCanUseCustomNotifications
                    val disallowBecauseNoParkingReminders =
                        time == 30 &&
                                !userCanUseParkingReminders
                    val disallowBecauseNoCustomNotifications =
                        time in listOf(15, 60, 120) &&
                                !userCanUseCustomNotifications

                    disallowBecauseNoSubscription || disallowBecauseNoParkingReminders || disallowBecauseNoCustomNotifications
                }

                // Returning false makes the preference reject the whole new value, so the earlier
                // selection stays and nothing is sent.
                if (illegalTimes.isNotEmpty()) {
                    return@OnPreferenceChangeListener false
                }

                // The update has to reach the session settings before the send, for the same
                // reason as with the switches.
                UserCache.getNotificationSettings().updateTimes(chosenTimes)
                fetchNotificationSettings()
                true
            }
        }

        // Update night before notification section
        val customNotificationsOffering = offerings
            .orEmpty()
            .firstOrNull { it.entitlement.customNotifications }

        // The row is shown when the entitlement is already held or some offering grants it. The
        // boolean argument tells the listener whether the entitlement is already held. When
        // neither holds, the row is hidden and its click listener cleared.
        if (subscription?.entitlement?.customNotifications == true || customNotificationsOffering != null) {
            getNightBeforePreference().apply {
                onPreferenceClickListener = SubscriptionToggleListener(
                    this@NotificationsPreferenceFragment,
                    subscription?.entitlement?.customNotifications == true,
                    subscription,
                    0
                )
                isVisible = true
            }
        } else {
            getNightBeforePreference().apply {
                onPreferenceClickListener = null
                isVisible = false
            }
        }

        // Update email reminders section
        val emailNotificationsOffering = offerings
            .orEmpty()
            .firstOrNull { it.entitlement.emailNotifications }

        // The summary is null when the reference data has no "email" entry.
        getEmailReminderPreference().summary = ReferenceHolder.getReference().reminderTimes["email"]

        // Same rule as the night-before row, using the emailNotifications entitlement and 1 as the
        // last argument.
        if (subscription?.entitlement?.emailNotifications == true || emailNotificationsOffering != null) {
            getEmailReminderPreference().apply {
                onPreferenceClickListener = SubscriptionToggleListener(
                    this@NotificationsPreferenceFragment,
                    subscription?.entitlement?.emailNotifications == true,
                    subscription,
                    1
                )
                isVisible = true
            }
        } else {
            getEmailReminderPreference().apply {
                onPreferenceClickListener = null
                isVisible = false
            }
        }

        // Update SMS reminders section
        val smsNotificationsOffering = offerings
            .orEmpty()
            .firstOrNull { it.entitlement.smsNotifications }

        // The summary is null when the reference data has no "sms" entry.
        getSmsReminderPreference().summary = ReferenceHolder.getReference().reminderTimes["sms"]

        // Same rule again, using the smsNotifications entitlement and 2 as the last argument.
        if (subscription?.entitlement?.smsNotifications == true || smsNotificationsOffering != null) {
            getSmsReminderPreference().apply {
                onPreferenceClickListener = SubscriptionToggleListener(
                    this@NotificationsPreferenceFragment,
                    subscription?.entitlement?.smsNotifications == true,
                    subscription,
                    2
                )
                isVisible = true
            }
        } else {
            getSmsReminderPreference().apply {
                onPreferenceClickListener = null
                isVisible = false
            }
        }
    }

    fun fetchNotificationSettings() {
        // No request is sent while the session settings still equal the copy taken when the
        // fragment was created or at the last send.
        if (settings == UserCache.getNotificationSettings()) return
        // The copy is refreshed before the request is made. While the request is in flight, a call
        // with no further change sends nothing, even if this request later fails.
        settings = UserCache.getNotificationSettings().copy()

        // The session settings are sent, not the local copy. On failure the error is logged and
        // shown.
        RESTData.masterApi.updateNotificationSettings(UserCache.getNotificationSettings()).enqueue(object : Callback<Unit> {
            // A successful response does nothing more. A non-success status is wrapped in an
            // HttpException and goes down the same path as a transport failure.
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (!response.isSuccessful) {
                    fetchNotificationSettingsResultsCallback(retrofit2.HttpException(response))
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                fetchNotificationSettingsResultsCallback(t)
            }
        })
    }

    /**
     * The place is null when the user has no entry under this id. The dialog then receives null as
     * the existing place.
     */
    fun onEditFavoritePlaceClicked(
        preference: FavoritePlacePreference,
        id: String
    ) {
        val user = UserUtils.requireUser(requireActivity())
        val place = user.favoritePlaces[id]

        // A null place from the dialog means the place was removed.
        SettingsUtils.showEditFavoritePlaceLocationDialog(
            fragment = this,
            name = id,
            favoritePlace = place,
            onConfirm = { updatedPlace ->
                if (updatedPlace != null) preference.setAddress(updatedPlace.address) else placeRemovedCallback(preference)
            },
            // A failed save or delete says so and puts the place's address back on the row.
            onError = { AppParameterizedTask(this, preference, place, 11).invoke() },
            from = "Settings"
        )
    }

    /**
     * Saves the mute flag for one favorite place through SettingsUtils.
     */
    private fun onMuteChanged(
        preference: FavoritePlacePreference,
        id: String,
        mute: Boolean
    ) {
        val activity = requireActivity()
        // Every call requires a user; the activity is read once for the update call.
        val user = UserUtils.requireUser(requireActivity())

        val place = user.favoritePlaces[id]
        // If the place is missing, only a warning is logged, and the row keeps whatever mute state
        // it now shows.
        if (place != null) {
            SettingsUtils.updateFavoritePlace(
                activity = activity,
                name = id,
                place = place,
                muteNotifications = mute,
                onError = {
                    preference.toggleMute()
                },
                from = "Settings"
            )
        } else {
            logWarning("missing place '$id' on mute changed")
        }
    }

    private fun fetchNotificationSettingsResultsCallback(response: UserResponse) {
        val user = response.user ?: return
        UserUtils.setUser(requireActivity(), user)
    }

    private fun fetchNotificationSettingsResultsCallback(throwable: Throwable) {
        logWarning(throwable.toString())
        // FragmentThunk is invoked with this fragment and 4.
        FragmentThunk<Unit>(this, 4).invoke()
    }

    /** The system screen of this app's notification settings, where they can be allowed. */
    private fun openAppNotificationSettings() {
        // The package extra selects this app's page in the system notification settings.
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        )
    }

    /**
     * Stores the cached user again through setUser, then clears the row's address so it shows no
     * place.
     */
    private fun placeRemovedCallback(preference: FavoritePlacePreference) {
        UserUtils.setUser(requireActivity(), UserUtils.requireUser(requireActivity()))
        preference.setAddress(null)
    }
}
