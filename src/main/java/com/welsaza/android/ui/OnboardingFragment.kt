/*
 * Runs onboarding as a chain of child fragments in one container: benefits, then the upsell marked
 * as in onboarding, then favorite places, then calendar. Result listeners are registered in
 * onCreate, and each one swaps the next step in with a slide animation. finishOnboarding records
 * completion, pops the activity's back stack and sends an empty result to the parent fragment
 * manager.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.welsaza.android.R
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.UserUtils


class OnboardingFragment : Fragment(R.layout.fragment_onboarding) {

    fun isSkippable() = true

    /**
     * Listeners are registered before the view and the first child exist, so a step's result is
     * never set without a listener in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each onboarding step reports its result on the activity's fragment manager.
        BenefitsFragment.setResultListener(this, ::onBenefitsSelected)
        UpsellFragment.setOnboardingResultListener(this, ::onUpsellDone)
        FavoritePlacesOnboardingFragment.setResultListener(this, ::onFavoritePlacesDone)
        CalendarOnboardingFragment.setResultListener(this, ::onCalendarDone)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh flow starts at the benefits step; a restored step is kept.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, BenefitsFragment())
                .commit()
        }
        // Offerings are requested on every view creation, including after a restore, before the
        // upsell step appears.
        PurchasesUtils.fetchOfferings(requireActivity())
    }

    private fun onBenefitsSelected(): Int =
        commitChildFragment(UpsellFragment().apply { arguments = bundleOf(UpsellFragment.EXTRA_IN_ONBOARDING to true) })

    /**
     * The next step is the same whether or not the user subscribed.
     */
    private fun onUpsellDone(subscribed: Boolean) {
        commitChildFragment(FavoritePlacesOnboardingFragment())
    }

    private fun onFavoritePlacesDone(): Int = commitChildFragment(CalendarOnboardingFragment())

    private fun onCalendarDone() {
        finishOnboarding()
    }

    /**
     * Completion is recorded before this screen is popped and the parent is told.
     */
    fun finishOnboarding() {
        UserUtils.onOnboardingCompleted(requireActivity())
        requireActivity().supportFragmentManager.popBackStack()
        parentFragmentManager.setFragmentResult(
            "OnboardingFragment.KEY_REQUEST",
            bundleOf(),
        )
    }

    /**
     * Returns the commit id. The transaction is not added to the back stack, so Back does not step
     * through earlier onboarding pages.
     */
    fun commitChildFragment(fragment: Fragment): Int =
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
            )
            .replace(R.id.container, fragment)
            .commit()

}
