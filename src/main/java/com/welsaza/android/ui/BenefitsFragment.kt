/*
 * Onboarding step where the user picks the parking and car locator benefits and grants the
 * permissions the car locator needs. Checking car locator writes a copy of the default car with a
 * matching bluetooth flag into the user view model and reshows the permission rows. Granting fine
 * location then leads, on Android 10 and later, to a separate background location request. Joining
 * saves the default car and posts an empty result under KEY_REQUEST, which setResultListener turns
 * into a call of the caller's listener. restoringCarLocator separates the initial restore of the
 * checkbox from user taps, so only taps are tracked.
 */
package com.welsaza.android.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.viewBinding
import unnamed.FragmentBenefitsBinding
import unnamed.PermissionResult
import com.welsaza.android.cache.UserCache
import unnamed.hasPermission
import unnamed.requestPermission
import unnamed.requestPermissionWithRationale

class BenefitsFragment : PermissionsFragment(R.layout.fragment_benefits) {

    companion object {
        private const val KEY_CAR_LOCATOR_CHECKED = "BenefitsFragment.KEY_CAR_LOCATOR_CHECKED"

        const val KEY_REQUEST = "BenefitsFragment.KEY_REQUEST"

        /** Calls the listener when the user joins with the chosen benefits. */
        fun setResultListener(fragment: Fragment, listener: () -> Any) {
            // Registered on the activity's fragment manager with the given fragment as lifecycle
            // owner; the result bundle is ignored.
            fragment.requireActivity().supportFragmentManager.setFragmentResultListener(KEY_REQUEST, fragment) { _, _ -> listener() }
        }
    }

    val binding by viewBinding<FragmentBenefitsBinding>()

    /**
     * True only during the initial setCarLocatorChecked call in onViewCreated.
     */
    private var restoringCarLocator = false

    override fun onPermissionResult(permission: String, result: PermissionResult) {
        // Any granted permission refreshes the rows; a denial changes nothing on screen.
        if (result == PermissionResult.GRANTED) {
            updatePermissionViews()
        }
        // On Android 10+, background location is requested as a separate step once fine
        // location is granted.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION && result == PermissionResult.GRANTED &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ) {
            requestPermissionWithRationale(
                R.string.rationale_background_location_permission_title,
                R.string.rationale_background_location_permission_car_locator_message,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onViewCreated, so a recreated view keeps the user's choice instead of the
        // car's stored value.
        outState.putBoolean(KEY_CAR_LOCATOR_CHECKED, binding.carLocatorCheckBox.isChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.parkingLayout.setOnClickListener {
            // Tapping this row only ever checks parking; nothing on this screen unchecks it.
            binding.parkingCheckBox.isChecked = true
            updateJoinButton()
        }

        binding.carLocatorLayout.setOnClickListener {
            setCarLocatorChecked(!binding.carLocatorCheckBox.isChecked)
        }

        restoringCarLocator = true
        // Sources in order: the saved state, then the bluetooth flag of the car whose id equals
        // defaultCarId, then false. For example, with no saved state and a default car whose
        // bluetooth is true, the box starts checked.
        setCarLocatorChecked(
            savedInstanceState?.getBoolean(KEY_CAR_LOCATOR_CHECKED)
                ?: UserCache.currentUser?.cars?.firstOrNull {
                    it.id == UserCache.currentUser?.defaultCarId
                }?.bluetooth
                ?: false
        )
        restoringCarLocator = false

        binding.carLocatorLocationCheckBox.setText(R.string.onboarding_location_hint_background)
        binding.carLocatorLocationButton.setOnClickListener {
            requestPermissionWithRationale(
                R.string.rationale_location_permission_title,
                R.string.rationale_location_permission_onboarding_message,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
        binding.carLocatorBluetoothButton.setOnClickListener {
            requestPermission(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Manifest.permission.BLUETOOTH_CONNECT
                } else {
                    Manifest.permission.ACCESS_FINE_LOCATION
                }
            )
        }

        binding.joinButton.setOnClickListener {
            // The chosen car locator setting is saved with the default car.
            UserUtils.getDefaultCar(requireActivity())?.let { car ->
                UserUtils.updateCar(requireActivity(), car)
            }

            // The onboarding goes on to its next step.
            requireActivity().supportFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf())
        }
        updateJoinButton()
    }

    private fun updatePermissionViews() {
        // Location counts as granted only with fine location plus, from Android 10, background
        // location; on Android 10 with only fine location, for example, the request button stays
        // visible.
        val hasLocationPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

        binding.carLocatorLocationButton.visibility = if (hasLocationPermission) View.GONE else View.VISIBLE
        binding.carLocatorLocationCheckBox.visibility = if (hasLocationPermission) View.VISIBLE else View.GONE
        // The location row is shown only while car locator is checked, whatever the permission
        // state.
        binding.carLocatorLocationLayout.visibility = if (binding.carLocatorCheckBox.isChecked) View.VISIBLE else View.GONE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val hasBluetoothPermission = hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
            binding.carLocatorBluetoothButton.visibility = if (hasBluetoothPermission) View.GONE else View.VISIBLE
            binding.carLocatorBluetoothCheckBox.visibility = if (hasBluetoothPermission) View.VISIBLE else View.GONE
            binding.carLocatorBluetoothLayout.visibility = if (binding.carLocatorCheckBox.isChecked) View.VISIBLE else View.GONE
        } else {
            // Below Android 12 the Bluetooth row stays hidden.
            binding.carLocatorBluetoothLayout.visibility = View.GONE
        }
    }

    fun updateJoinButton() {
        // At least one benefit must be checked before the user can join.
        binding.joinButton.isEnabled =
            binding.parkingCheckBox.isChecked || binding.carLocatorCheckBox.isChecked
    }

    /**
     * This also stores a copy of the default car with the bluetooth flag set to match the
     * checkbox. Only checking outside the initial restore sends a tracking event.
     */
    fun setCarLocatorChecked(checked: Boolean) {
        binding.carLocatorCheckBox.isChecked = checked
        val userViewModel = UserUtils.getViewModel(requireActivity())
        // Without a default car nothing is stored, but the checkbox still changes.
        userViewModel.getDefaultCar()?.let { userViewModel.setCar(it.copy(bluetooth = checked)) }
        updateJoinButton()
        if (checked && !restoringCarLocator) {
            TrackHelper.onboardingBenefitClicked("Car Locator")
        }
        updatePermissionViews()
    }
}
