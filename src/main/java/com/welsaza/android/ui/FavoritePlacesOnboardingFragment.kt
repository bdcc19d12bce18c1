package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.util.SettingsUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.viewBinding
import unnamed.FavoritePlacesOnboardingBinding
import unnamed.ObserverAdapter
import unnamed.OnboardingClickListener
import unnamed.SwitchSupplier

class FavoritePlacesOnboardingFragment :
    Fragment(R.layout.fragment_favorite_places_onboarding) {

    val binding by viewBinding<FavoritePlacesOnboardingBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UserUtils.observeUser(this, ObserverAdapter(this, 11))

        binding.continueButton.setOnClickListener(OnboardingClickListener(this, 0))
        binding.skipButton.setOnClickListener(OnboardingClickListener(this, 1))
    }

    /**
     * A null place means none is saved for this type, so the location editor opens with open-spot
     * alerts on. Otherwise the existing place is saved with openSpotAlerts inverted. Both calls
     * are tagged "Onboarding".
     */
    fun saveFavoritePlace(type: String?, place: FavoritePlace?) {
        if (place == null) {
            SettingsUtils.editFavoritePlaceLocation(
                this,
                type,
                openSpotAlerts = true,
                source = "Onboarding"
            )
        } else {
            SettingsUtils.updateFavoritePlace(
                requireActivity(),
                type,
                place,
                !place.openSpotAlerts,
                onSuccess = SwitchSupplier(this, 7),
                source = "Onboarding"
            )
        }
    }

    companion object
}
