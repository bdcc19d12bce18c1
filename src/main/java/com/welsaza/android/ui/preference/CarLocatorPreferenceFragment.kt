/*
 * Drives the car locator settings for the user's default car, meaning the car in UserCache whose
 * id matches defaultCarId. The switch change listener saves the flag through CarLocatorUtils, and
 * savingCarLocator guards it while that save is pending. refreshMissingPermissionsState then shows
 * a red summary of what is missing, the grant buttons and the Bluetooth device list to match.
 * Leaving the screen runs applyCarLocatorState, which either stops the Bluetooth park service or
 * walks through permissions, battery optimization and device selection before starting it.
 * Permission grants and returns from system screens call the refresh again.
 */
package com.welsaza.android.ui.preference

import com.welsaza.android.cache.UserCache
import androidx.appcompat.app.AlertDialog
import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.google.android.gms.location.ActivityRecognition
import com.welsaza.android.BuildConfig
import com.welsaza.android.R
import com.welsaza.android.helper.BluetoothMotionTransition
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.component.ButtonPreference
import com.welsaza.android.util.BluetoothUtils
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.PermissionUtils
import com.welsaza.android.util.RequestCodes
import com.welsaza.android.util.extension.parseAsHtmlCompat
import java.util.Locale
import unnamed.BackPressHandler
import unnamed.BluetoothStateObserver
import androidx.core.content.ContextCompat
import unnamed.PermissionResult
import unnamed.findPreference
import unnamed.hasPermission
import unnamed.requestPermissionWithRationale

/**
 * Implements BackPressHandler so handleBackPressed can hold the user on this screen while
 * applyCarLocatorState shows a prompt.
 */
class CarLocatorPreferenceFragment : AbstractPermissionsPreferenceFragment(), BackPressHandler {

    override fun getPreferencesResId(): Int = R.xml.pref_car_locator

    override fun getTitleResId(): Int = R.string.pref_car_locator

    /**
     * True while a save started by setCarLocatorEnabled has not yet reported success or failure;
     * the switch change listener rejects toggles during that time.
     */
    private var savingCarLocator = false

    private val enableBluetoothLauncher = BluetoothUtils.buildEnableBluetoothLauncher(this)
    /**
     * The activity result itself is ignored; returning from a launched system screen, such as the
     * battery optimization request, only re-reads the permission state.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        refreshMissingPermissionsState()
    }

    val allowBluetoothButton: ButtonPreference
        get() = findPreference(R.string.pref_key_allow_bluetooth)
    val bluetoothDeviceCategory: PreferenceCategory
        get() = findPreference(R.string.pref_key_car_bluetooth_list)

    /**
     * The positive button opens the system request to ignore battery optimizations through
     * activityLauncher, so the screen refreshes on return; cancel only dismisses.
     */
    fun showBatteryOptimizationDialog() {
        val alertBuilder = AlertDialog.Builder(requireContext())
        alertBuilder.setTitle(R.string.rationale_disable_battery_optimization_title)
        alertBuilder.setMessage(R.string.rationale_disable_battery_optimization_message)
        alertBuilder.setPositiveButton(R.string.action_continue) { dialog, which ->
            activityLauncher.launch(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS))
        }
        alertBuilder.setNegativeButton(R.string.action_cancel, null)
        alertBuilder.show()
    }

    /** Leaving the screen applies the car locator state (MainActivity asks the top screen first). */
    override fun handleBackPressed(): Boolean = applyCarLocatorState()

    // Returns true when a prompt was shown and leaving the screen should wait for the user
    fun applyCarLocatorState(): Boolean {
        // Null when there is no current user, no cars, or no car with the default id; any of these
        // ends the method with false and lets the screen close.
        val userCar = UserCache.currentUser?.cars?.firstOrNull {
            it.id == UserCache.currentUser?.defaultCarId
        }

        if (userCar == null) {
            return false
        }

        // Locator off: stops the park service and unregisters activity transition updates, then
        // lets the screen close without any prompt.
        if (!userCar.bluetooth) {
            val context = requireContext()
            BluetoothParkService.stop(context, "Bluetooth disable in prefs")
            val transitionContext = requireContext()
            val client = ActivityRecognition.getClient(transitionContext)
            val intent = Intent(transitionContext, BluetoothMotionTransition::class.java)
            intent.action = "com.welsaza.android.action.activity_transition"
            // Removal only matches a PendingIntent built with the same request code,
            // component and action, so these must stay in step with the registration.
            client.removeActivityTransitionUpdates(
                PendingIntent.getBroadcast(
                    transitionContext,
                    RequestCodes.CAR_LOCATOR_TRANSITION,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            return false
        }

        // Checks run in a fixed order and stop at the first gap, each returning true after
        // prompting: fine location, then on Android 12 (S) and later background location and
        // BLUETOOTH_CONNECT, then battery optimization, then device selection. Example: on S with
        // fine location granted but background location missing, only the background request is
        // shown, and the later checks wait for the next call.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissionWithRationale(
                R.string.rationale_location_permission_title,
                R.string.rationale_location_permission_car_locator_message,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            requestPermissionWithRationale(
                R.string.rationale_background_location_permission_title,
                R.string.rationale_background_location_permission_car_locator_message,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            requestPermissionWithRationale(
                R.string.rationale_bluetooth_permission_title,
                R.string.rationale_bluetooth_permission_car_locator_message,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
            return true
        }

        // The battery optimization exemption is checked for this app's package; without it, the
        // dialog offers the system request screen.
        val powerManager = requireContext().applicationContext.getSystemService(PowerManager::class.java)!!
        if (!powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)) {
            showBatteryOptimizationDialog()
            return true
        }

        // Collects the titles of checked CheckBoxPreference rows in the device category; other
        // preference types are skipped, and equal titles count once.
        val selectedDevices = mutableSetOf<String>()
        for (i in 0 until bluetoothDeviceCategory.preferenceCount) {
            val preference = bluetoothDeviceCategory.getPreference(i)
            if (preference is CheckBoxPreference && preference.isChecked) {
                selectedDevices.add(preference.title.toString())
            }
        }

        // With no device chosen, the user stays here and sees an informational dialog whose button
        // only dismisses it.
        if (selectedDevices.isEmpty()) {
            val alertBuilder = AlertDialog.Builder(requireContext())
            alertBuilder.setTitle(getString(R.string.select_at_least_one_bluetooth_title))
            alertBuilder.setMessage(getString(R.string.select_at_least_one_bluetooth_message))
            alertBuilder.setPositiveButton(R.string.action_continue, null)
            alertBuilder.show()
            return true
        }

        // All checks passed: the park service starts inside the callback with the reported device
        // name, while transition updates are requested without waiting for that callback; the back
        // press then proceeds.
        val context = requireContext()
        BluetoothUtils.getConnectedCarDeviceName(context) { deviceName ->
            BluetoothParkService.start(context, deviceName)
        }
        BluetoothMotionTransition.requestActivityTransitionUpdates(requireContext())
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removes RecyclerView item animations, so rows that refreshMissingPermissionsState shows
        // or hides change in place.
        listView.itemAnimator = null

        val userCar = UserCache.currentUser?.cars?.firstOrNull {
            it.id == UserCache.currentUser?.defaultCarId
        }

        // Set before the change listener is attached; with no default car the switch starts
        // unchecked.
        findPreference<SwitchPreference>(R.string.pref_key_car_locator).isChecked = userCar?.bluetooth == true

        findPreference<SwitchPreference>(R.string.pref_key_car_locator).onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, isChecked ->
                if (savingCarLocator) {
                    return@OnPreferenceChangeListener false
                }
                // The new value reaches the switch only after this listener returns true, so
                // setCarLocatorEnabled runs first.
                setCarLocatorEnabled(isChecked as Boolean)
                true
            }

        findPreference<SwitchPreference>(R.string.pref_key_car_locator).onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // The switch has already toggled itself (its onClick runs first) through the change
                // listener above; flipping it here again showed the opposite of what was saved.
                true
            }

        findPreference<Preference>(R.string.pref_key_car_locator_bluetooth_hint)
            .summary = getString(R.string.pref_car_bluetooth_hint_2).parseAsHtmlCompat()
        findPreference<Preference>(R.string.pref_key_car_locator_bluetooth_hint)
            .setOnPreferenceClickListener(Preference.OnPreferenceClickListener {
                // Opens the system Bluetooth settings; any exception from startActivity is caught
                // and ignored.
                TrackHelper.settingsAllowBluetoothClicked()
                try {
                    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    startActivity(intent)
                } catch (ex: Exception) {
                }
                false
            })

        //Permissions
        findPreference<ButtonPreference>(R.string.pref_key_allow_location).setClickListener {
            TrackHelper.settingsAllowLocationClicked()
            requestPermissionWithRationale(
                R.string.rationale_location_permission_title,
                R.string.rationale_location_permission_car_locator_message,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }

        allowBluetoothButton.setClickListener {
            TrackHelper.settingsAllowBluetoothClicked()
            requestPermissionWithRationale(
                R.string.rationale_bluetooth_permission_title,
                R.string.rationale_bluetooth_permission_car_locator_message,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        }

        findPreference<ButtonPreference>(R.string.pref_key_enable_bluetooth).let {
            it.setClickListener {
                // Open screen to turn on bluetooth
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }

        findPreference<ButtonPreference>(R.string.pref_key_disable_battery_optimization).let {
            it.setClickListener {
                // Tracking is skipped in debug builds.
                if (!BuildConfig.DEBUG) {
                    TrackHelper.settingsDisableBatteryOptimizationClicked()
                }

                // Lint's BatteryLife check is suppressed for this direct exemption request.
                @SuppressLint("BatteryLife")
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                activityLauncher.launch(intent)
            }
        }

        // Bluetooth adapter state changes go to a BluetoothStateObserver built for this fragment.
        BluetoothUtils.observeBluetoothState(this, BluetoothStateObserver(this))

        // An initial pass makes the device list, the warning and the buttons match the current
        // state on first display.
        refreshMissingPermissionsState()
    }

    /**
     * Sets the guard before saving, and both callbacks clear it whatever outcome the save reports.
     * The refresh runs right away without waiting for either callback, and tracking records the
     * requested state.
     */
    private fun setCarLocatorEnabled(isEnabled: Boolean) {
        savingCarLocator = true
        CarLocatorUtils.saveCarLocatorEnabled(requireActivity(), isEnabled, true, {
            savingCarLocator = false
        }, {
            savingCarLocator = false
        })
        refreshMissingPermissionsState()

        if (isEnabled) {
            TrackHelper.settingsCarLocatorBluetoothEnabled()
        } else {
            TrackHelper.settingsCarLocatorDisabled()
        }
    }

    /**
     * Recomputes what the screen shows from the default car and the current grants; each pass sets
     * visibility from the present state alone, so it can run any number of times.
     */
    @SuppressLint("RestrictedApi")
    fun refreshMissingPermissionsState() {
        val userCar = UserCache.currentUser?.cars?.firstOrNull {
            it.id == UserCache.currentUser?.defaultCarId
        }

        // Locator off or no default car: only the device list is hidden, and the warning and grant
        // buttons keep whatever visibility they had before.
        if (userCar?.bluetooth != true) {
            bluetoothDeviceCategory.setVisible(false)
            return
        }

        // Location is judged by background location, not fine location, for both the warning and
        // the allow location button.
        val isBackgroundLocationGranted = PermissionUtils.isBackgroundLocationGranted(requireContext())
        val isBluetoothGranted = PermissionUtils.isBluetoothGranted(requireContext())
        val powerManager = requireContext().applicationContext.getSystemService(PowerManager::class.java)!!
        val isIgnoringBatteryOptimization =
            powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)

        // Each missing item adds one phrase, in the fixed order location, Bluetooth, battery
        // optimization.
        val missingPermissions = mutableListOf<String>()
        if (!isBackgroundLocationGranted) {
            missingPermissions.add(getString(R.string.pref_car_locator_missing_location))
        }
        if (!isBluetoothGranted) {
            missingPermissions.add(getString(R.string.pref_car_locator_missing_bluetooth))
        }
        if (!isIgnoringBatteryOptimization) {
            missingPermissions.add(getString(R.string.pref_car_locator_battery_optimization_enabled))
        }

        if (missingPermissions.isNotEmpty()) {
            // Example: with location and battery optimization missing, the two phrases are joined
            // with a comma and the first character is upper-cased with the root locale. The count
            // 2 then picks the plurals form, which is filled with that text.
            val missingPermissionsStr = resources.getQuantityString(
                R.plurals.pref_car_locator_missing_permission_suffix,
                missingPermissions.size,
                missingPermissions.joinToString(separator = ", ").replaceFirstChar {
                    it.toString().uppercase(Locale.ROOT)
                }
            )
            val summary = SpannableString(missingPermissionsStr)
            // The raspberry color span covers the whole text, from 0 to its length, with no span
            // flags.
            summary.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.raspberry)),
                0,
                missingPermissionsStr.length,
                0
            )
            findPreference<Preference>(R.string.pref_key_car_locator_missing_permissions).summary = summary
            findPreference<Preference>(R.string.pref_key_car_locator_missing_permissions).setVisible(true)

            // The device list appears only when nothing is missing.
            bluetoothDeviceCategory.setVisible(false)
        } else {
            findPreference<Preference>(R.string.pref_key_car_locator_missing_permissions).setVisible(false)

            bluetoothDeviceCategory.setVisible(true)
        }

        // Each grant button is visible exactly while its item is missing.
        findPreference<ButtonPreference>(R.string.pref_key_allow_location).setVisible(!isBackgroundLocationGranted)
        allowBluetoothButton.setVisible(!isBluetoothGranted)
        findPreference<ButtonPreference>(R.string.pref_key_disable_battery_optimization).setVisible(!isIgnoringBatteryOptimization)
    }

    override fun onPermissionResult(
        permission: String,
        result: PermissionResult
    ) {
        // Only grants refresh the screen; denials leave it unchanged.
        if (result === PermissionResult.GRANTED) {
            refreshMissingPermissionsState()
        }
        // On S+, a fine location grant is followed by a background location request if that is
        // still missing.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION && result == PermissionResult.GRANTED &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            requestPermissionWithRationale(
                R.string.rationale_background_location_permission_title,
                R.string.rationale_background_location_permission_car_locator_message,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
        }
    }
}
