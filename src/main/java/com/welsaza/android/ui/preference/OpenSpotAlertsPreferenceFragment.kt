/*
 * Shows the open-spot-alerts settings for the user's favourite places and keeps the permission
 * notice, the allow buttons and the car Bluetooth list in step with the user's data and the
 * granted permissions. The three place rows (home, office, other) share one edit handler and one
 * alert-toggle handler. updateMissingPermissionsState is the one routine that sets those rows'
 * visibility from the current state, and it is rerun after a toggle, after a Bluetooth state
 * change and after a granted permission. requestNextPermission asks for one permission per call,
 * in a fixed order: fine location, then background location, then BLUETOOTH_CONNECT.
 * onPermissionResult chains the background location request after fine location is granted.
 */
package com.welsaza.android.ui.preference

import unnamed.LogDispatcher
import unnamed.ObserverAdapter
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.children
import com.welsaza.android.R
import com.welsaza.android.ui.component.ButtonPreference
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.util.BluetoothUtils
import com.welsaza.android.util.PermissionUtils
import com.welsaza.android.util.SettingsUtils
import com.welsaza.android.util.UserUtils
import androidx.core.content.ContextCompat
import unnamed.PermissionResult
import unnamed.findPreference
import unnamed.hasPermission
import unnamed.requestPermissionWithRationale

/**
 * The superclass calls onPermissionResult with each permission outcome, and this class reacts to
 * those calls.
 */
class OpenSpotAlertsPreferenceFragment : AbstractPermissionsPreferenceFragment() {

    override fun getPreferencesResId(): Int = R.xml.pref_open_spot_alerts

    override fun getTitleResId(): Int = R.string.pref_open_spot_alerts

    /**
     * Looked up on every read, not cached, and the cast requires the preference under this key to
     * be a ButtonPreference.
     */
    private val allowBluetoothPreference
        get() = findPreference(R.string.pref_key_allow_bluetooth) as ButtonPreference

    private val carBluetoothCategory
        get() = findPreference(R.string.pref_key_car_bluetooth_list) as PreferenceCategory

    /**
     * Only assigned when restoring saved state; it is saved and restored by the row's name, and is
     * null when nothing is pending.
     */
    private var pendingPermissionPreference: FavoritePlacePreference? = null

    /**
     * Created as a field initializer, before the view exists; only the enable-bluetooth button
     * launches it.
     */
    private val bluetoothEnableLauncher = BluetoothUtils.buildEnableBluetoothLauncher(this)

    /**
     * Every flag is set from the current state on each call, so calling it repeatedly gives the
     * same result as calling it once.
     */
    fun updateMissingPermissionsState() {
        // When no place has alerts on, the car bluetooth list, the notice row and the allow
        // buttons are hidden.
        val hasSelectedOpenSpotAlerts = UserUtils.requireUser(requireActivity())
            .favoritePlaces.values.any { it.openSpotAlerts }

        // Returning here skips the permission checks, so with all alerts off no permission notice
        // is shown even if permissions are missing.
        if (!hasSelectedOpenSpotAlerts) {
            carBluetoothCategory.isVisible = false
            findPreference<Preference>(R.string.pref_key_notif_missing_permissions).isVisible = false
            (findPreference(R.string.pref_key_allow_location) as ButtonPreference).isVisible = false
            allowBluetoothPreference.isVisible = false
            return
        }

        val hasBackgroundLocation = PermissionUtils.isBackgroundLocationGranted(requireContext())
        val hasBluetoothPermission = PermissionUtils.isBluetoothGranted(requireContext())

        // Either permission missing hides the car Bluetooth list, and only both held shows it.
        if (hasBackgroundLocation && hasBluetoothPermission) {
            findPreference<Preference>(R.string.pref_key_notif_missing_permissions).isVisible = false
            carBluetoothCategory.isVisible = true
        } else {
            // Starts as the both-missing text and is narrowed. Background location held but
            // Bluetooth missing gives missing_bluetooth. Bluetooth held but location missing gives
            // missing_location. Both missing keeps the default. Both held never reaches this
            // branch.
            var summaryResId = R.string.pref_open_spot_alerts_missing_location_and_bluetooth
            if (hasBackgroundLocation) {
                summaryResId = R.string.pref_open_spot_alerts_missing_bluetooth
            } else if (hasBluetoothPermission) {
                summaryResId = R.string.pref_open_spot_alerts_missing_location
            }

            val summary = getString(summaryResId)
            // The span runs from 0 to the full text length, so the whole summary is drawn in
            // raspberry.
            val textSpannable = SpannableString(summary).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.raspberry)),
                    0, summary.length, 0)
            }
            findPreference<Preference>(R.string.pref_key_notif_missing_permissions).apply {
                this.summary = textSpannable
                isVisible = true
            }
            carBluetoothCategory.isVisible = false
        }

        (findPreference(R.string.pref_key_allow_location) as ButtonPreference).isVisible =
            !hasBackgroundLocation
        // Each allow button shows only for its own missing permission. With location granted and
        // Bluetooth missing, only the Bluetooth button appears.
        allowBluetoothPreference.isVisible =
            !hasBluetoothPermission
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findPreference(R.string.pref_key_notif_place_home) as FavoritePlacePreference).apply {
            // The row passes itself and its place name to the handlers, which is how one shared
            // handler tells the three places apart.
            onEditClickedListener = ::onEditFavoritePlaceClicked
            openAlertListener = ::onOpenSpotAlertsChanged
        }

        (findPreference(R.string.pref_key_notif_place_office) as FavoritePlacePreference).apply {
            onEditClickedListener = ::onEditFavoritePlaceClicked
            openAlertListener = ::onOpenSpotAlertsChanged
        }

        (findPreference(R.string.pref_key_notif_place_other) as FavoritePlacePreference).apply {
            onEditClickedListener = ::onEditFavoritePlaceClicked
            openAlertListener = ::onOpenSpotAlertsChanged
        }

        (findPreference(R.string.pref_key_allow_location) as ButtonPreference).setClickListener {
            // Both allow buttons run the same ordered request, so tapping the Bluetooth button
            // still asks for fine location first if that is missing.
            requestNextPermission()
        }

        allowBluetoothPreference.setClickListener {
            requestNextPermission()
        }

        (findPreference(R.string.pref_key_enable_bluetooth) as ButtonPreference).apply {
            setClickListener {
                // Open screen to turn on bluetooth
                bluetoothEnableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }

        UserUtils.observeUser(this, ObserverAdapter(this, 19))
        // Any change in Bluetooth state reruns the visibility update.
        BluetoothUtils.observeBluetoothState(this) { updateMissingPermissionsState() }

        val pendingSpotAlertsPrefName =
            savedInstanceState?.getString(EXTRA_PENDING_PERMISSION_PREF_NAME)
        if (pendingSpotAlertsPrefName != null) {
            // Only the screen's direct children are searched, and first throws if no row has the
            // saved name, so the saved name must match one of those rows.
            pendingPermissionPreference = preferenceScreen.children.first {
                (it as? FavoritePlacePreference)?.name == pendingSpotAlertsPrefName
            } as FavoritePlacePreference
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when nothing is pending, so the restore in onViewCreated skips the lookup.
        outState.putString(EXTRA_PENDING_PERMISSION_PREF_NAME, pendingPermissionPreference?.name)
    }

    override fun onPermissionResult(permission: String, result: PermissionResult) {
        // Only grants refresh the rows; a denial leaves the notice and buttons as they were.
        if (result == PermissionResult.GRANTED) {
            updateMissingPermissionsState()
        }

        // After fine location is granted, on Android 12 and later, background location is asked
        // for next if it is not held yet.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION && result == PermissionResult.GRANTED) {
            // Gated on API 31 (S) and later, the same gate requestNextPermission uses for
            // background location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            ) {
                requestPermissionWithRationale(
                    R.string.rationale_background_location_permission_title,
                    R.string.rationale_background_location_permission_open_spot_alerts_message,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
        }
    }

    /**
     * Returns true when a request was started and false when no place has alerts on or nothing is
     * missing. For example, on API 31 with fine location held and background location missing, the
     * second branch asks for background location and returns true.
     */
    fun requestNextPermission(): Boolean {
        val hasSelectedOpenSpotAlerts = UserUtils.requireUser(requireActivity())
            .favoritePlaces.values.any { it.openSpotAlerts }

        if (!hasSelectedOpenSpotAlerts) {
            return false
        }

        return when {
            !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                requestPermissionWithRationale(
                    R.string.rationale_location_permission_title,
                    R.string.rationale_location_permission_open_spot_alerts_message,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
                true
            }
            // Below API 31 both S branches are skipped, so only fine location is ever asked for
            // there.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> {
                requestPermissionWithRationale(
                    R.string.rationale_background_location_permission_title,
                    R.string.rationale_background_location_permission_open_spot_alerts_message,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                )
                true
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !hasPermission(Manifest.permission.BLUETOOTH_CONNECT) -> {
                requestPermissionWithRationale(
                    R.string.rationale_bluetooth_permission_title,
                    R.string.rationale_bluetooth_permission_open_spot_alerts_message,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
                true
            }
            else -> false
        }
    }

    fun onEditFavoritePlaceClicked(
        placePreference: FavoritePlacePreference,
        placeName: String
    ) {
        // The place is null when the name is not among the user's favourite places, and it is
        // passed on as is.
        val place = UserUtils.requireUser(requireActivity()).favoritePlaces[placeName]
        // onConfirm gives the row the updated place's address, or null when the dialog returns no
        // place.
        SettingsUtils.showEditFavoritePlaceLocationDialog(
            this,
            placeName,
            place,
            onConfirm = { updatedPlace -> placePreference.setAddress(updatedPlace?.address) },
            from = "Settings"
        )
    }

    /**
     * Called by a place row when its alert checkbox changes; openSpotAlertsEnabled is the new
     * checked state.
     */
    private fun onOpenSpotAlertsChanged(placePreference: FavoritePlacePreference, placeName: String, openSpotAlertsEnabled: Boolean) {
        val place = UserUtils.requireUser(requireActivity()).favoritePlaces[placeName]
        if (place != null) {
            SettingsUtils.updateFavoritePlace(
                requireActivity(), placeName, place, openSpotAlertsEnabled,
                // A failed update puts the checkbox back.
                onError = { placePreference.setOpenSpotAlertChecked(!openSpotAlertsEnabled) },
                from = "Settings"
            )
            // Runs as soon as updateFavoritePlace returns, without waiting for its onError.
            updateMissingPermissionsState()
        } else {
            // With no stored place nothing is saved and the checkbox stays as the user set it.
            LogDispatcher.w("OpenSpotAlertsPreferenceFragment", "missing place '$placeName' on open spot alerts changed")
        }
    }

    companion object {
        /**
         * Prefixed with the class name so the key stays distinct from other entries in the
         * saved-state bundle.
         */
        const val EXTRA_PENDING_PERMISSION_PREF_NAME =
            "OpenSpotAlertsPreferenceFragment.EXTRA_PENDING_PERMISSION_PREF_NAME"
    }

}
