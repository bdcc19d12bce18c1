package com.welsaza.android.ui.preference

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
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
import androidx.preference.TwoStatePreference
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
import com.welsaza.android.util.extension.parseAsHtmlCompat
import java.util.Locale
import unnamed.AlertDialogBuilder
import unnamed.AlertParams
import unnamed.BluetoothStateObserver
import unnamed.ColorCompat
import unnamed.FragmentResult
import unnamed.ParkServiceCommands
import unnamed.PermissionRequester
import unnamed.PermissionResultListener
import unnamed.PrefsStore
import unnamed.findPreference

class CarLocatorPreferenceFragment : AbstractPermissionsPreferenceFragment(),
    PermissionResultListener {

    override fun getPreferencesResId(): Int = R.xml.pref_car_locator

    override fun getTitleResId(): Int = R.string.pref_car_locator

    /**
     * Set while a save is in flight; the change listener rejects switch changes until either save
     * callback clears it.
     */
    private var savingCarLocator = false

    /**
     * Result launchers are registered at construction because the activity result API requires
     * registration before the fragment starts.
     */
    private val enableBluetoothLauncher = BluetoothUtils.buildEnableBluetoothLauncher(this)
    /**
     * The result code is ignored; the user may have changed a setting either way, so the state is
     * always recomputed.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        refreshMissingPermissionsState()
    }

    private val allowBluetoothButton: ButtonPreference
        get() = findPreference(R.string.pref_key_allow_bluetooth)
    private val bluetoothDeviceCategory: PreferenceCategory
        get() = findPreference(R.string.pref_key_car_bluetooth_list)

    private fun showBatteryOptimizationDialog() {
        val alertBuilder = AlertDialogBuilder(requireContext())
        alertBuilder.setTitle(R.string.rationale_disable_battery_optimization_title)
        alertBuilder.setMessage(R.string.rationale_disable_battery_optimization_message)
        alertBuilder.setPositiveButton(R.string.action_continue) { dialog, which ->
            activityLauncher.launch(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS))
        }
        alertBuilder.setNegativeButton(R.string.action_cancel, null)
        alertBuilder.show()
    }

    // Returns true when a prompt was shown and leaving the screen should wait for the user
    override fun applyCarLocatorState(): Boolean {
        // No user, no cars or no car matching defaultCarId all count as "no car" and return false
        // without prompting.
        val userCar = PrefsStore.user?.cars?.firstOrNull {
            it.id == PrefsStore.user?.defaultCarId
        }

        if (userCar == null) {
            return false
        }

        if (!userCar.bluetooth) {
            val context = requireContext()
            ParkServiceCommands.stop(context, "Bluetooth disable in prefs")
            val transitionContext = requireContext()
            val client = ActivityRecognition.getClient(transitionContext)
            val intent = Intent(transitionContext, BluetoothMotionTransition::class.java)
            intent.action = "com.welsaza.android.action.activity_transition"
            // Removal only matches a PendingIntent built with the same request code (17),
            // component and action, so these must stay in step with the registration.
            client.removeActivityTransitionUpdates(
                PendingIntent.getBroadcast(
                    transitionContext,
                    17,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            return false
        }

        if (!PermissionRequester.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRequester.requestWithRationale(
                R.string.rationale_location_permission_title,
                R.string.rationale_location_permission_car_locator_message,
                24, this, Manifest.permission.ACCESS_FINE_LOCATION, null
            )
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !PermissionRequester.hasPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            PermissionRequester.requestWithRationale(
                R.string.rationale_background_location_permission_title,
                R.string.rationale_background_location_permission_car_locator_message,
                24, this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, null
            )
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !PermissionRequester.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            PermissionRequester.requestWithRationale(
                R.string.rationale_bluetooth_permission_title,
                R.string.rationale_bluetooth_permission_car_locator_message,
                24, this, Manifest.permission.BLUETOOTH_CONNECT, null
            )
            return true
        }

        val powerManager = requireContext().applicationContext.getSystemService(PowerManager::class.java)
        if (!powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)) {
            showBatteryOptimizationDialog()
            return true
        }

        // A set, so duplicate strings from several checkbox children count once; children that are
        // not CheckBoxPreference are skipped.
        val selectedDevices = mutableSetOf<String>()
        for (i in 0 until bluetoothDeviceCategory.a0.size) {
            val preference = bluetoothDeviceCategory.getPreference(i)
            if (preference is CheckBoxPreference && preference.Y) {
                selectedDevices.add(preference.s.toString())
            }
        }

        // An empty selection blocks leaving the screen with a prompt instead of starting the
        // service.
        if (selectedDevices.isEmpty()) {
            val alertBuilder = AlertDialogBuilder(requireContext())
            val params = alertBuilder.params as AlertParams
            params.title = getString(R.string.select_at_least_one_bluetooth_title)
            params.message = getString(R.string.select_at_least_one_bluetooth_message)
            alertBuilder.setPositiveButton(R.string.action_continue, null)
            alertBuilder.show()
            return true
        }

        val context = requireContext()
        // The service is started only from this callback, with the device name it reports.
        BluetoothUtils.getConnectedCarDeviceName(context) { deviceName ->
            BluetoothParkService.start(context, deviceName)
        }
        BluetoothMotionTransition.requestActivityTransitionUpdates(requireContext())
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        c.itemAnimator = null

        val userCar = PrefsStore.user?.cars?.firstOrNull {
            it.id == PrefsStore.user?.defaultCarId
        }

        // Initial switch state mirrors the default car's bluetooth flag, and is false when there
        // is no car.
        findPreference<SwitchPreference>(R.string.pref_key_car_locator).H(userCar?.bluetooth == true)

        findPreference<SwitchPreference>(R.string.pref_key_car_locator).f =
            Preference.OnPreferenceChangeListener { preference, isChecked ->
                if (savingCarLocator) {
                    return@OnPreferenceChangeListener false
                }
                setCarLocatorEnabled(isChecked as Boolean)
                true
            }

        findPreference<SwitchPreference>(R.string.pref_key_car_locator).e =
            Preference.OnPreferenceClickListener {
                (it as TwoStatePreference).isChecked = !it.isChecked
                true
            }

        findPreference<Preference>(R.string.pref_key_car_locator_bluetooth_hint)
            .z(getString(R.string.pref_car_bluetooth_hint_2).parseAsHtmlCompat())
        findPreference<Preference>(R.string.pref_key_car_locator_bluetooth_hint)
            .y(Preference.OnPreferenceClickListener {
                TrackHelper.settingsAllowBluetoothClicked()
                // The exception is swallowed, so a device without a Bluetooth settings screen
                // simply does nothing on click.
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
            PermissionRequester.requestWithRationale(
                R.string.rationale_location_permission_title,
                R.string.rationale_location_permission_car_locator_message,
                24, this@CarLocatorPreferenceFragment, Manifest.permission.ACCESS_FINE_LOCATION, null
            )
        }

        allowBluetoothButton.setClickListener {
            TrackHelper.settingsAllowBluetoothClicked()
            PermissionRequester.requestWithRationale(
                R.string.rationale_bluetooth_permission_title,
                R.string.rationale_bluetooth_permission_car_locator_message,
                24, this, Manifest.permission.BLUETOOTH_CONNECT, null
            )
        }

        findPreference<ButtonPreference>(R.string.pref_key_enable_bluetooth).let {
            it.setClickListener {
                BluetoothUtils.checkBluetooth(this, enableBluetoothLauncher)
            }
        }

        findPreference<ButtonPreference>(R.string.pref_key_disable_battery_optimization).let {
            it.setClickListener {
                // Tracking is skipped in debug builds.
                if (!BuildConfig.DEBUG) {
                    TrackHelper.settingsDisableBatteryOptimizationClicked()
                }

                // Lint flags direct requests to ignore battery optimizations, hence the
                // suppression.
                @SuppressLint("BatteryLife")
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                activityLauncher.launch(intent)
            }
        }

        // Re-evaluated whenever Bluetooth is switched on or off.
        BluetoothUtils.observeBluetoothState(this, object : BluetoothStateObserver {
            override fun onBluetoothStateChanged(isEnabled: Boolean) {
                refreshMissingPermissionsState()
            }
        })

        refreshMissingPermissionsState()
    }

    /**
     * The flag is raised before the save and cleared in both the success and failure callbacks.
     * The refresh below runs straight away and does not wait for the save.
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

    @SuppressLint("RestrictedApi")
    private fun refreshMissingPermissionsState() {
        val userCar = PrefsStore.user?.cars?.firstOrNull {
            it.id == PrefsStore.user?.defaultCarId
        }

        // Without a default car using bluetooth, only the device category is updated; the
        // permission rows keep their previous state.
        if (userCar?.bluetooth != true) {
            bluetoothDeviceCategory.D(false)
            return
        }

        val isBackgroundLocationGranted = PermissionUtils.isBackgroundLocationGranted(requireContext())
        val isBluetoothGranted = PermissionUtils.isBluetoothGranted(requireContext())
        val powerManager = requireContext().applicationContext.getSystemService(PowerManager::class.java)
        val isIgnoringBatteryOptimization =
            powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)

        // Items are added in a fixed order: location, bluetooth, battery. For example, if location
        // and battery are missing, the list has 2 items, the plural uses quantity 2, and the text
        // is "<location>, <battery>" with its first letter capitalized.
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
            val missingPermissionsStr = resources.getQuantityString(
                R.plurals.pref_car_locator_missing_permission_suffix,
                missingPermissions.size,
                missingPermissions.joinToString(separator = ", ").replaceFirstChar {
                    // Locale.ROOT keeps the capitalization independent of the device locale.
                    it.toString().uppercase(Locale.ROOT)
                }
            )
            val summary = SpannableString(missingPermissionsStr)
            // The span covers the whole string, so the entire summary is colored.
            summary.setSpan(
                ForegroundColorSpan(ColorCompat.getColor(requireContext(), R.color.raspberry)),
                0,
                missingPermissionsStr.length,
                0
            )
            findPreference<Preference>(R.string.pref_key_car_locator_missing_permissions).z(summary)
            findPreference<Preference>(R.string.pref_key_car_locator_missing_permissions).D(true)

            bluetoothDeviceCategory.D(false)
        } else {
            findPreference<Preference>(R.string.pref_key_car_locator_missing_permissions).D(false)

            bluetoothDeviceCategory.D(true)
        }

        findPreference<ButtonPreference>(R.string.pref_key_allow_location).D(!isBackgroundLocationGranted)
        allowBluetoothButton.D(!isBluetoothGranted)
        findPreference<ButtonPreference>(R.string.pref_key_disable_battery_optimization).D(!isIgnoringBatteryOptimization)
    }

    override fun onPermissionResult(
        permission: String,
        result: FragmentResult
    ) {
        // Only a grant triggers a refresh; a denial leaves the rows as they are.
        if (result === FragmentResult.GRANTED) {
            refreshMissingPermissionsState()
        }
        // This runs whatever the result was. On S+, a fine location answer is followed by a
        // background location request if that is still missing.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !PermissionRequester.hasPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            PermissionRequester.requestWithRationale(
                R.string.rationale_background_location_permission_title,
                R.string.rationale_background_location_permission_car_locator_message,
                24, this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, null
            )
        }
    }
}
