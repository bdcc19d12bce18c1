package com.welsaza.android.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.viewBinding
import unnamed.FragmentBenefitsBinding
import unnamed.FragmentResult
import com.welsaza.android.cache.UserCache
import unnamed.hasPermission
import unnamed.requestPermission

class BenefitsFragment : PermissionsFragment(R.layout.fragment_benefits) {

    companion object {
        private const val KEY_CAR_LOCATOR_CHECKED = "BenefitsFragment.KEY_CAR_LOCATOR_CHECKED"
    }

    private val binding by viewBinding<FragmentBenefitsBinding>()

    /**
     * This is called for every result. Views refresh only on a grant.
     */
    override fun onPermissionResult(permission: String, result: FragmentResult) {
        if (result == FragmentResult.GRANTED) {
            updatePermissionViews()
        }
        // On Android 10+, background location is requested as a separate step after any
        // fine-location result.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermission(
                R.string.rationale_background_location_permission_title,
                R.string.rationale_background_location_permission_car_locator_message,
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The restore in onViewCreated gives this saved value priority over the default car's
        // flag.
        outState.putBoolean(KEY_CAR_LOCATOR_CHECKED, binding.carLocatorCheckBox.isChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.parkingLayout.setOnClickListener {
            // Tapping the parking row only checks the box and never unchecks it.
            binding.parkingCheckBox.isChecked = true
            updateJoinButton()
        }

        binding.carLocatorLayout.setOnClickListener {
            setCarLocatorChecked(!binding.carLocatorCheckBox.isChecked)
        }

        // The order is saved state, then the bluetooth flag of the user's default car, then false.
        setCarLocatorChecked(
            savedInstanceState?.getBoolean(KEY_CAR_LOCATOR_CHECKED)
                ?: UserCache.user?.cars?.firstOrNull {
                    it.id == UserCache.user?.defaultCarId
                }?.bluetooth
                ?: false
        )

        binding.carLocatorLocationCheckBox.setText(R.string.onboarding_location_hint_background)
        binding.carLocatorLocationButton.setOnClickListener {
            requestPermissions(
                rationaleMessage = R.string.rationale_location_permission_onboarding_message,
                permissions = arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
            )
        }
        binding.carLocatorBluetoothButton.setOnClickListener {
            requestPermissions(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                } else {
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            )
        }

        binding.joinButton.setOnClickListener {
            UserUtils.saveUser(
                requireActivity(),
                UserUtils.getViewModel(requireActivity()).user
            )

            // With parking chosen the user moves on to preferences. Otherwise onboarding ends
            // here.
            if (binding.parkingCheckBox.isChecked) {
                startActivity(Intent(context, PreferencesActivity::class.java))
            } else {
                requireActivity().finish()
            }
        }
        updateJoinButton()
    }

    private fun updatePermissionViews() {
        // Below Android 10 there is no background permission, so fine location alone counts.
        val hasLocationPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

        binding.carLocatorLocationButton.visibility = if (hasLocationPermission) View.GONE else View.VISIBLE
        binding.carLocatorLocationCheckBox.visibility = if (hasLocationPermission) View.VISIBLE else View.GONE
        binding.carLocatorLocationLayout.visibility = if (binding.carLocatorCheckBox.isChecked) View.VISIBLE else View.GONE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val hasBluetoothPermission = hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
            binding.carLocatorBluetoothButton.visibility = if (hasBluetoothPermission) View.GONE else View.VISIBLE
            binding.carLocatorBluetoothCheckBox.visibility = if (hasBluetoothPermission) View.VISIBLE else View.GONE
            binding.carLocatorBluetoothLayout.visibility = if (binding.carLocatorCheckBox.isChecked) View.VISIBLE else View.GONE
        } else {
            // Before Android 12 the bluetooth permission row is never shown.
            binding.carLocatorBluetoothLayout.visibility = View.GONE
        }
    }

    private fun updateJoinButton() {
        // Joining requires at least one benefit to be checked.
        binding.joinButton.isEnabled =
            binding.parkingCheckBox.isChecked || binding.carLocatorCheckBox.isChecked
    }

    /**
     * This also stores a copy of the default car with the bluetooth flag set to match the
     * checkbox. Only checking sends a tracking event.
     */
    fun setCarLocatorChecked(checked: Boolean) {
        binding.carLocatorCheckBox.isChecked = checked
        val userViewModel = UserUtils.getViewModel(requireActivity())
        userViewModel.car = userViewModel.defaultCar.copy(bluetooth = checked)
        updateJoinButton()
        if (checked) {
            TrackHelper.onboardingBenefitClicked("Car Locator")
        }
        updatePermissionViews()
    }
}
