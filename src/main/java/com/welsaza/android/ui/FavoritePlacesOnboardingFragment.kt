/*
 * Handles the favorite places onboarding step. The user observer set in onViewCreated drives the
 * screen. saveFavoritePlace either starts editing a place's location with open spot alerts on or
 * updates an existing place. Continue or skip posts an empty result, which setResultListener
 * delivers through the activity's fragment manager.
 */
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
import androidx.core.os.bundleOf
import unnamed.FragmentSupplier

class FavoritePlacesOnboardingFragment :
    Fragment(R.layout.fragment_favorite_places_onboarding) {

    val binding by viewBinding<FavoritePlacesOnboardingBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UserUtils.observeUser(this, ObserverAdapter(this, 11))

        // Continue and skip both end this step; the saved places are already stored.
        binding.continueButton.setOnClickListener { finishStep() }
        binding.skipButton.setOnClickListener { finishStep() }
    }

    fun saveFavoritePlace(type: String?, place: FavoritePlace?) {
        // A null type is ignored. With no place yet the location editor opens; otherwise the place
        // is saved with openSpotAlerts flipped, so true becomes false.
        type ?: return
        if (place == null) {
            SettingsUtils.editFavoritePlaceLocation(
                this,
                type,
                openSpotAlerts = true,
                from = "Onboarding"
            )
        } else {
            SettingsUtils.updateFavoritePlace(
                requireActivity(),
                type,
                place,
                !place.openSpotAlerts,
                onError = { FragmentSupplier(this, 7).invoke() },
                from = "Onboarding"
            )
        }
    }

    private fun finishStep() {
        requireActivity().supportFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf())
    }

    companion object {
        const val KEY_REQUEST = "FavoritePlacesOnboardingFragment.KEY_REQUEST"

        /** Calls the listener when the user leaves this step (continue or skip). */
        fun setResultListener(fragment: Fragment, listener: () -> Any) {
            fragment.requireActivity().supportFragmentManager.setFragmentResultListener(KEY_REQUEST, fragment) { _, _ -> listener() }
        }
    }
}
