/*
 * Shows and edits Bluetooth-based park detection for the user's default car. Toggling the switch
 * first changes the car's bluetooth flag locally and refreshes the visible preferences, then saves
 * the car with a REST call, and rolls the flag back if that call fails. While the save runs,
 * bluetoothChangePending blocks further toggles. When detection is on, paired devices are fetched
 * once and listed as checkboxes, and their changes are stored through ConfigAccess. Location
 * permission flows go through locationPermissionHelper, and cancelling them turns detection off
 * again.
 */
package com.welsaza.android.ui.preference

import unnamed.RESTData
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import be.ConfigAccess
import com.welsaza.android.R
import com.welsaza.android.helper.BluetoothMotionTransition
import com.welsaza.android.helper.LocationPermissionHelper
import com.welsaza.android.model.business.Car
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.component.ButtonPreference
import fe.AppLogger
import je.OfferingsPageHost
import me.BluetoothDeviceFinder
import me.DeviceListNavigator
import ne.fromHtml

class ParkDetectPreferenceFragment : AbstractPreferenceFragment(), OfferingsPageHost {

    /**
     * True while a car save request is in flight. onBluetoothSwitchChanged undoes any switch click
     * made during that time.
     */
    private var bluetoothChangePending: Boolean = false
    /**
     * Prevents a second paired-device lookup from starting while one is still running.
     */
    private var fetchingPairedDevices: Boolean = false
    /**
     * Set only once a lookup result has been applied to the list. Together with hasPairedDevices,
     * it separates "the user has no paired devices" from "not known yet".
     */
    private var pairedDevicesLoaded: Boolean = false
    private var hasPairedDevices: Boolean = false

    override val preferenceXmlRes = R.xml.pref_parkdetect
    override val preferenceTitleRes = R.string.pref_parkdetect

    /**
     * The last bluetooth value known to be saved on the server, read once at construction (false
     * if there is no default car). syncCarBluetooth compares car.bluetooth against it to decide
     * whether a request is needed.
     */
    private var carBluetoothEnabled: Boolean = findDefaultCar()?.bluetooth ?: false

    /**
     * Built at construction so that results and rationale calls come back to this fragment. It
     * depends on onActivityResult and onRequestPermissionsResult forwarding to it.
     */
    private val locationPermissionHelper = LocationPermissionHelper.Builder(this)
        .permission(LocationPermissionHelper.locationPermission)
        .onPermissionsResult(::onPermissionsResult)
        .onRationale(::onPermissionRationale)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each handler returns true. The switch handler reads isChecked to decide which way the
        // switch moved.
        getBluetoothSwitchPref().setOnPreferenceClickListener { onBluetoothSwitchChanged(it) }
        getLocationButtonPref().setOnPreferenceClickListener { onLocationButtonClicked(it) }

        // The hint summary is rendered from HTML, and clicking the hint opens the system device
        // list.
        getBluetoothHintPref().summary = getString(R.string.pref_car_bluetooth_hint_2).fromHtml()
        getBluetoothHintPref().setOnPreferenceClickListener { onBluetoothListClicked(it) }
    }

    /**
     * Returns true after showing a blocking dialog and leaving the service untouched. Returns
     * false when there is no default car or when the service state was applied.
     */
    override fun applyParkDetectService(): Boolean {
        val car = findDefaultCar() ?: return false

        if (car.bluetooth) {
            // Missing location permission is checked first. Only the permission dialog is shown,
            // and nothing else is validated.
            if (ContextCompat.checkSelfPermission(requireContext(), LocationPermissionHelper.locationPermission) != PackageManager.PERMISSION_GRANTED) {
                showLocationPermissionDialog()
                return true
            }

            val selectedDevices = HashSet<String>()
            // Collects the titles (device names) of checked checkboxes. Children that are not
            // checkboxes are skipped by the safe cast.
            for (i in 0 until getBluetoothListCategory().preferenceCount) {
                val pref = getBluetoothListCategory().getPreference(i) as? CheckBoxPreference
                if (pref != null && pref.isChecked) {
                    selectedDevices.add(pref.title.toString())
                }
            }

            // This check applies only after a lookup has finished. If devices are not loaded yet,
            // the flow falls through to the selection check.
            if (pairedDevicesLoaded && !hasPairedDevices) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.pair_to_at_least_one_bluetooth_title))
                    .setMessage(getString(R.string.pair_to_at_least_one_bluetooth_message))
                    .setPositiveButton(R.string.action_got_it, null)
                    .show()
                return true
            }

            if (selectedDevices.isEmpty()) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.select_at_least_one_bluetooth_title))
                    .setMessage(getString(R.string.select_at_least_one_bluetooth_message))
                    .setPositiveButton(R.string.action_got_it, null)
                    .show()
                return true
            }
        }

        // Reached only when detection is off, or when permission, pairing and selection all
        // passed.
        val context = requireActivity()
        if (car.bluetooth) {
            BluetoothParkService.start(context)
            BluetoothMotionTransition.enable(context)
        } else {
            BluetoothParkService.stop(context, "Bluetooth disable in prefs")
            BluetoothMotionTransition.disable(context)
        }

        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper gets the first chance at the result, and only codes it does not handle reach
        // super.
        if (!locationPermissionHelper.handleActivityResult(requireContext(), requestCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Every permission result goes to the helper, and super is not called.
        locationPermissionHelper.handlePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the empty-list hint, since showEmptyListHint skips the update while state is
        // saved.
        if (pairedDevicesLoaded && !hasPairedDevices) showEmptyListHint()
    }

    override fun onStart() {
        super.onStart()
        // Re-syncs the switch and list visibility with the car each time the fragment starts,
        // which may also start the device lookup.
        updateBluetoothPrefs()
    }

    /**
     * Preferences are looked up by key on every call. The !! operator and the casts throw if the
     * XML lacks a key or uses another type.
     */
    private fun getBluetoothHintPref() = findPreference<Preference>(getString(R.string.pref_key_car_parkdetect_bluetooth_hint))!!
    private fun getBluetoothListHintPref() = findPreference<Preference>(getString(R.string.pref_key_car_bluetooth_list_hint))!!
    private fun getBluetoothListCategory() = findPreference<Preference>(getString(R.string.pref_key_car_bluetooth_list)) as PreferenceCategory
    private fun getBluetoothSwitchPref() = findPreference<Preference>(getString(R.string.pref_key_car_parkdetect_bluetooth)) as SwitchPreference
    private fun getLocationButtonPref() = findPreference<Preference>(getString(R.string.pref_key_car_parkdetect_location)) as ButtonPreference

    /**
     * Null when there is no user, no cars, or no car whose id matches defaultCarId.
     */
    private fun findDefaultCar() = ConfigAccess.currentUser()?.cars?.find { it.id == ConfigAccess.currentUser()?.defaultCarId }

    private fun syncCarBluetooth() {
        val car = findDefaultCar() ?: return

        // A request is sent only when the local flag differs from the saved one, e.g.
        // car.bluetooth true with carBluetoothEnabled false.
        if (car.bluetooth == carBluetoothEnabled) return

        bluetoothChangePending = true
        // The whole car object is sent through addCar.
        executeRequest(RESTData.masterApi.addCar(car),
            {
                // On success, the config is committed and the new value is recorded as saved, so
                // later calls compare against it.
                ConfigAccess.commitChanges()
                carBluetoothEnabled = car.bluetooth
                TrackHelper.parkDetectStatusUpdated()
                bluetoothChangePending = false
            },
            {
                // On failure, the car flag is restored to the saved value. The UI refresh and
                // toast happen only while the fragment is still attached.
                car.bluetooth = carBluetoothEnabled
                if (isAdded) {
                    updateBluetoothPrefs()
                    Toast.makeText(requireContext().applicationContext, R.string.error_saving_settings_retry, Toast.LENGTH_SHORT).show()
                }
                // Cleared in both callbacks so the switch accepts clicks again.
                bluetoothChangePending = false
            }
        )
    }

    private fun onBluetoothSwitchChanged(preference: Preference): Boolean {
        // Flips the switch back, undoing the toggle that the click just made.
        if (bluetoothChangePending) {
            getBluetoothSwitchPref().isChecked = !getBluetoothSwitchPref().isChecked
            return true
        }

        if (getBluetoothSwitchPref().isChecked) {
            enableBluetoothForDefaultCar()

            TrackHelper.settingsParkDetectBluetoothEnabled()
            // Asks for location right after enabling. Choosing cancel in that dialog disables
            // detection again.
            if (ContextCompat.checkSelfPermission(requireContext(), LocationPermissionHelper.locationPermission) != PackageManager.PERMISSION_GRANTED) {
                showLocationPermissionDialog()
            }
        } else {
            disableBluetoothForDefaultCar()

            TrackHelper.settingsParkDetectDisabled()
        }
        return true
    }

    private fun onLocationButtonClicked(preference: Preference): Boolean {
        // Lets the user request the permission directly from the visible location button.
        locationPermissionHelper.requestPermissions(requireContext())
        return true
    }

    private fun onBluetoothListClicked(preference: Preference): Boolean {
        DeviceListNavigator.openDeviceList(requireContext(), getString(R.string.pref_car_bluetooth_devices_list))
        return true
    }

    private fun enableBluetoothForDefaultCar() {
        val car = findDefaultCar() ?: return

        // Already enabled, so there is nothing to do or save.
        if (car.bluetooth) return

        // When the device list is known to be empty, only a dialog is shown and the car flag stays
        // off.
        if (pairedDevicesLoaded && !hasPairedDevices) {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.pair_to_at_least_one_bluetooth_title))
                .setMessage(getString(R.string.pair_to_at_least_one_bluetooth_message))
                .setPositiveButton(R.string.action_got_it, null)
                .show()
        } else {
            // The flag is set locally and the UI refreshed before the save. syncCarBluetooth
            // reverts the flag if the request fails.
            car.bluetooth = true
            updateBluetoothPrefs()

            syncCarBluetooth()
        }
    }

    private fun showLocationPermissionDialog() {
        // The background-location message is used when the helper reports it as required. Cancel
        // turns detection off.
        AlertDialog.Builder(requireContext())
            .setMessage(if (LocationPermissionHelper.isBackgroundRequired) R.string.onboarding_location_dialog_message_background else R.string.onboarding_location_dialog_message)
            .setNegativeButton(R.string.action_cancel) { _, _ ->
                disableBluetoothForDefaultCar()
            }
            .setPositiveButton(R.string.action_allow) { _, _ ->
                locationPermissionHelper.requestPermissions(requireContext())
            }
            .show()
    }

    private fun updateBluetoothPrefs() {
        val car = findDefaultCar() ?: return

        // The switch mirrors the car flag, so after a rollback it flips back as well.
        getBluetoothSwitchPref().isChecked = car.bluetooth

        // The location button shows only when detection is on and permission is missing. The
        // device list shows whenever detection is on.
        getLocationButtonPref().isVisible = getBluetoothSwitchPref().isChecked && ContextCompat.checkSelfPermission(requireContext(), LocationPermissionHelper.locationPermission) != PackageManager.PERMISSION_GRANTED
        getBluetoothListCategory().isVisible = getBluetoothSwitchPref().isChecked

        // Paired devices are loaded at most once per fragment instance. A failed fetch, or one
        // whose result arrives after the state was saved, leaves pairedDevicesLoaded false, so the
        // next refresh tries again.
        if (getBluetoothSwitchPref().isChecked && !fetchingPairedDevices && !pairedDevicesLoaded) {
            // Set before the asynchronous call so that refreshes during the lookup do not start
            // another one.
            fetchingPairedDevices = true

            AppLogger.debug(this, "Getting paired Bluetooth devices")
            BluetoothDeviceFinder.findPairedDevices(requireActivity(),
                {
                    AppLogger.debug(this, "User has ${it.size} paired device(s)")
                    onPairedDevicesLoaded(it)
                    fetchingPairedDevices = false
                },
                {
                    AppLogger.debug(this, "Couldn't get paired devices")
                    // pairedDevicesLoaded stays false here, so a later refresh retries.
                    showEmptyListHint()
                    fetchingPairedDevices = false
                },
                false,
                false
            )
        }
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // If granted, the refresh hides the location button. Otherwise permission is requested
        // again.
        if (permissions[LocationPermissionHelper.locationPermission] == true) {
            updateBluetoothPrefs()
        } else {
            locationPermissionHelper.requestPermissions(requireContext())
        }
    }

    /**
     * shouldShow picks the message and the positive label. Back-cancel and the cancel button both
     * disable detection and report the cancel to the helper.
     */
    private fun onPermissionRationale(permission: String, shouldShow: Boolean, onContinue: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.onboarding_location_dialog_message_background_required_title)
            .setMessage(if (shouldShow) R.string.onboarding_location_dialog_message_background_required_message else R.string.onboarding_location_dialog_message_background_required_message_settings)
            .setOnCancelListener {
                disableBluetoothForDefaultCar()
                onCancel()
            }
            .setNegativeButton(R.string.action_cancel) { _, _ ->
                disableBluetoothForDefaultCar()
                onCancel()
            }
            .setPositiveButton(if (shouldShow) R.string.action_allow else R.string.action_continue) { _, _ ->
                onContinue()
            }
            .show()
    }

    private fun createDevicePreference(title: String, checked: Boolean): CheckBoxPreference {
        val pref = CheckBoxPreference(activity)
        // The device name serves as the title and as the key passed to ConfigAccess and tracking.
        pref.isPersistent = true
        pref.title = title
        pref.isChecked = checked
        pref.setOnPreferenceChangeListener { preference, newValue ->
            val key = preference.title.toString()
            // The listener returns true, so the box unchecks at once. Cancel re-checks it, and
            // only a confirmed disable reaches ConfigAccess.
            if (newValue == false) {
                // Confirm disabling
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.confirm_blacklist_bluetooth_title, preference.title))
                    .setMessage(R.string.confirm_blacklist_bluetooth_message)
                    .setOnCancelListener {
                        (preference as CheckBoxPreference).isChecked = true
                        TrackHelper.settingsParkDetectDeviceCancelDisable(key)
                    }
                    .setNegativeButton(R.string.action_cancel) { _, _ ->
                        (preference as CheckBoxPreference).isChecked = true
                        TrackHelper.settingsParkDetectDeviceCancelDisable(key)
                    }
                    .setPositiveButton(R.string.action_disable) { _, _ ->
                        ConfigAccess.disableParkDetectDevice(key)
                        TrackHelper.settingsParkDetectDeviceDisabled(key)
                    }
                    .show()
            } else {
                // Re-enabling a device needs no confirmation.
                ConfigAccess.enableParkDetectDevice(key)
                TrackHelper.settingsParkDetectDeviceEnabled(key)
            }
            true
        }
        return pref
    }

    /**
     * Disable Bluetooth detection
     */
    private fun disableBluetoothForDefaultCar() {
        // Mirrors enableBluetoothForDefaultCar: the flag is cleared locally, the UI refreshed,
        // then the change is saved.
        val car = findDefaultCar() ?: return

        car.bluetooth = false
        updateBluetoothPrefs()

        syncCarBluetooth()

        ConfigAccess.setParkDetectActive(true)
    }

    private fun showEmptyListHint() {
        // Summary changes are skipped while the fragment's state is saved.
        if (!isStateSaved) {
            getBluetoothListHintPref().setSummary(R.string.pref_car_bluetooth_list_hint_empty)
        }
    }

    // List bluetooth devices
    private fun onPairedDevicesLoaded(devices: Set<BluetoothDevice>) {
        // Device names may be null, and these entries stay in the list, so stored names are
        // matched only against real names.
        val newDevices = devices.map { it.name }

        // Keep only devices that are still paired in the saved device lists
        val selectedDevices = HashSet<String>()
        // Drops stored selections that are no longer paired, e.g. saved {A, B} with paired {A, C}
        // becomes {A}.
        for (device in ConfigAccess.getSelectedDevices()) {
            if (newDevices.contains(device)) {
                selectedDevices.add(device)
            }
        }
        ConfigAccess.setSelectedDevices(selectedDevices)

        // The stored list of all devices is pruned the same way.
        val allDevices = HashSet<String>()
        for (device in ConfigAccess.getAllDevices()) {
            if (newDevices.contains(device)) {
                allDevices.add(device)
            }
        }
        ConfigAccess.setAllDevices(allDevices)

        // Pruning the config happens even when the fragment is detached. The UI and the loaded
        // flag are updated only when it is attached with state not saved.
        if (isStateSaved || !isAdded) return
        pairedDevicesLoaded = true

        if (devices.isEmpty()) {
            hasPairedDevices = false
            getBluetoothListHintPref().setSummary(R.string.pref_car_bluetooth_list_hint_empty)
        } else {
            hasPairedDevices = true

            for (bluetoothDevice in devices) {
                // Devices without a name are skipped. Each remaining device gets a checkbox that
                // is pre-checked if its name is selected.
                val deviceName = bluetoothDevice.name ?: continue
                val pref = createDevicePreference(deviceName, ConfigAccess.getSelectedDevices().contains(deviceName))
                // Appended without clearing the category, which relies on the list loading only
                // once per fragment.
                getBluetoothListCategory().addPreference(pref)
            }
        }
    }

    companion object {

        fun createFragment() = ParkDetectPreferenceFragment()

    }

}
