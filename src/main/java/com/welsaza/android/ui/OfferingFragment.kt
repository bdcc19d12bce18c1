/*
 * Shows a subscription offering and reports the user's choice back to the activity. onViewCreated
 * lays out the page, attaches the package list and starts observing the offerings state through
 * OfferingsStateObserver. bindOffering fills the trial text, benefit rows, parking credit hint and
 * purchase button for one package within a list of offerings. The result goes out as a fragment
 * result on the activity's fragment manager under KEY_REQUEST. It carries false from the skip
 * button, and true once a successful purchase sets subscribedLiveData and its observer relays it.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

import com.welsaza.android.R
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.extension.booleanArg
import com.welsaza.android.util.extension.joinToReadable
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.extension.stringArg
import com.welsaza.android.util.viewBinding

import java.util.Calendar

import kotlin.reflect.KProperty1

import androidx.lifecycle.Observer
import unnamed.FragmentOfferingBinding
import unnamed.OfferingsStateObserver
import unnamed.PackageAdapter
import unnamed.reportError

class OfferingFragment : Fragment(R.layout.fragment_offering) {

    val binding by viewBinding<FragmentOfferingBinding>()

    /**
     * Null when the arguments hold no EXTRA_FROM string. In that case onViewCreated lays the card
     * out edge to edge.
     */
    val source: String? by lazy {
        arguments?.getString(EXTRA_FROM)
    }
    /**
     * Shows the skip button, and turns off the purchase celebration while in onboarding.
     */
    private val inOnboarding by booleanArg(EXTRA_IN_ONBOARDING)
    private val from by stringArg(EXTRA_FROM)

    @JvmField
    val packageAdapter = PackageAdapter()
    /**
     * Starts false and is set true only by a successful purchase. Its observer forwards only true,
     * so the skip button is the only source of a false result.
     */
    val subscribedLiveData by lazy { NonNullMutableLiveData(false) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The root's padding is copied onto offeringLayout before the root's own padding is
        // zeroed. Reversing the two steps would copy zeros, and the card, now without rounded
        // corners, would fill the screen with no inset.
        if (source == null) {
            binding.cardView.radius = 0F
            binding.offeringLayout.updatePadding(
                left = binding.root.paddingLeft,
                top = binding.root.paddingTop,
                right = binding.root.paddingRight,
                bottom = binding.root.paddingBottom,
            )
            binding.root.updatePadding(
                left = 0,
                top = 0,
                right = 0,
                bottom = 0,
            )
        }

        // The list changes size with its items and does not scroll on its own.
        binding.packageRecycler.itemAnimator = null
        binding.packageRecycler.setHasFixedSize(false)
        binding.packageRecycler.isNestedScrollingEnabled = false
        binding.packageRecycler.adapter = packageAdapter

        binding.skipButton.isVisible = inOnboarding
        binding.skipButton.setOnClickListener {
            notifySubscribed(false)
        }

        @Suppress("UNCHECKED_CAST")
        PurchasesUtils.observeOfferings(this, OfferingsStateObserver(this) as Observer<PurchasesUtils.OfferingsState>)

        // Observed with the view lifecycle, so the observer goes away with the view. LiveData
        // keeps its last value, so a view created again after a purchase gets true at once and
        // sends the result again.
        subscribedLiveData.observe(viewLifecycleOwner) { subscribed ->
            if (subscribed) {
                notifySubscribed(true)
            }
        }
    }

    /**
     * The result is set on the activity's fragment manager, not the parent's, so the listener must
     * be registered there under KEY_REQUEST. A result set again with the same key before it is
     * delivered replaces the earlier one.
     */
    fun notifySubscribed(subscribed: Boolean) {
        requireActivity().supportFragmentManager.setFragmentResult(
            KEY_REQUEST,
            bundleOf(
                EXTRA_SUBSCRIBED to subscribed,
            ),
        )
    }

    fun bindOffering(
        offerings: List<PurchasesUtils.Offering>,
        packagePosition: PurchasesUtils.Package,
    ) {
        val product = packagePosition.product
        val freeTrial = product.subscriptionOptions?.freeTrial
        // Without a free trial, the standard conditions and a plain subscribe label are shown, and
        // the reminder row is hidden.
        if (freeTrial == null) {
            binding.detailsText.setText(R.string.upsell_conditions)
            binding.detailsText.isVisible = true
            binding.trialReminderLayout.isVisible = false
            binding.purchaseButton.setText(R.string.action_subscribe)
        } else {
            val freePhase = freeTrial.freePhase
            // A trial without a free phase is reported and the method returns. The benefit rows,
            // credit hint and purchase listener are then left as a previous call set them.
            if (freePhase == null) {
                reportError("missing free phase in free trial ${freeTrial.id}")
                return
            }
            // The free phase's ISO 8601 billing period, such as P7D, is turned into readable text.
            // That text is used in both the conditions and the button label.
            val trialDurationReadable = FormatUtils.isoDurationToReadable(
                requireContext(),
                freePhase.billingPeriod.iso8601,
            )

            // The formatted string is parsed as HTML so any markup in it shows as styling.
            binding.detailsText.text = getString(R.string.upsell_conditions_free_trial, trialDurationReadable).parseAsHtmlCompat()
            binding.detailsText.isVisible = true

            // Reminder date is the end of the free trial, counted in minutes from now.
            binding.trialReminderText.text = getString(
                R.string.upsell_trial_reminder,
                FormatUtils.date(
                    Calendar.getInstance().newInstance(
                        FormatUtils.isoDurationToDuration(
                            freePhase.billingPeriod.iso8601,
                        ).inWholeMinutes.toInt(),
                    ),
                ),
            )
            binding.trialReminderLayout.isVisible = true

            binding.purchaseButton.text = getString(
                R.string.action_try_and_subscribe_radical,
                trialDurationReadable,
            )
        }

        // Finds the offering that contains the chosen package. first throws NoSuchElementException
        // if no offering has it, so the package must come from one of the given offerings.
        val offering = offerings.first {
            packagePosition in it.packages
        }
        binding.remindersLayout.isVisible = offering.entitlement.parkingReminders
        binding.openSpotAlertsLayout.isVisible = offering.entitlement.automatedOpenSpotAlerts
        binding.recommendationsLayout.isVisible = offering.entitlement.calendarRecommendations

        // The row is shown before the when because only the else branch hides it, so each call
        // starts from visible.
        binding.parkingCreditLayout.isVisible = true
        // Both amounts above zero use the combined hint. Only one above zero uses its own hint.
        // Neither hides the row. For example, 3 points with 0 credit gives the hourly hint with 3.
        // The monthly credit is first formatted as a whole-dollar price string.
        when {
            offering.entitlement.transientParkingPoints > 0 &&
                    offering.entitlement.monthlyParkingCredit > 0 -> {
                binding.parkingCreditHint.text = getString(
                    R.string.upsell_parking_credit_hint_hourly_monthly,
                    offering.entitlement.transientParkingPoints,
                    getString(R.string.price_usd_int, offering.entitlement.monthlyParkingCredit),
                )
            }
            offering.entitlement.transientParkingPoints > 0 -> {
                binding.parkingCreditHint.text = getString(
                    R.string.upsell_parking_credit_hint_hourly,
                    offering.entitlement.transientParkingPoints,
                )
            }
            offering.entitlement.monthlyParkingCredit > 0 -> {
                binding.parkingCreditHint.text = getString(
                    R.string.upsell_parking_credit_hint_monthly,
                    getString(R.string.price_usd_int, offering.entitlement.monthlyParkingCredit),
                )
            }
            else -> binding.parkingCreditLayout.isVisible = false
        }

        // Offerings are compared by identifier. With a single offering there is no other to
        // compare against, so no title gets a restriction note.
        val otherOfferings = offerings.filter { it.identifier != offering.identifier }
        if (otherOfferings.isNotEmpty()) {
            applyBenefitRestriction(
                offerings,
                offering,
                otherOfferings,
                PurchasesUtils.Entitlement::parkingReminders,
                binding.remindersTitle,
            )
            applyBenefitRestriction(
                offerings,
                offering,
                otherOfferings,
                PurchasesUtils.Entitlement::automatedOpenSpotAlerts,
                binding.openSpotAlertsTitle,
            )
            applyBenefitRestriction(
                offerings,
                offering,
                otherOfferings,
                PurchasesUtils.Entitlement::calendarRecommendations,
                binding.recommendationsTitle,
            )
        }

        // The listener is replaced on each call, so it always buys the package from the latest
        // bindOffering.
        binding.purchaseButton.setOnClickListener {
            // A completed purchase reports subscribed; a cancelled one leaves the page as it is.
            PurchasesUtils.purchase(
                requireActivity(),
                packagePosition,
                celebrate = !inOnboarding,
                onSuccess = { subscribedLiveData.value = true },
                onCancel = {},
            )
        }
    }

    /**
     * Rewrites a benefit's title to name the package periodicities that include it. This happens
     * only when this offering has the benefit and at least one other offering lacks it. The
     * title's current text is passed into the plural string, so the result builds on whatever the
     * view shows at that moment.
     */
    private fun applyBenefitRestriction(
        offerings: List<PurchasesUtils.Offering>,
        offering: PurchasesUtils.Offering,
        otherOfferings: List<PurchasesUtils.Offering>,
        benefit: KProperty1<PurchasesUtils.Entitlement, Boolean>,
        textView: TextView,
    ) {
        // Only mention the periodicities when some other offering lacks this benefit.
        if (offering.entitlement.hasBenefit(benefit) && !otherOfferings.all { it.entitlement.hasBenefit(benefit) }) {
            // Collects one periodicity label per package, across every offering that has the
            // benefit. For example, an offering with monthly and yearly packages gives two labels,
            // which selects the plural form for 2. The labels are joined into one readable list.
            val ownedPeriodicities = offerings
                .filter {
                    it.entitlement.hasBenefit(benefit)
                }
                .map {
                    it.packages
                }
                .flatten()
                .map { packagePosition ->
                    getString(packagePosition.periodicityResId)
                }

            textView.text = resources.getQuantityString(
                R.plurals.upsell_benefit_restricted_periodicity,
                ownedPeriodicities.size,
                textView.text,
                ownedPeriodicities.joinToReadable(requireContext()),
            ).parseAsHtmlCompat()
        }
    }

    /**
     * The keys are private, so arguments and results under these names are read and written only
     * in this class.
     */
    private companion object {
        private const val EXTRA_IN_ONBOARDING = "OfferingFragment.EXTRA_IN_ONBOARDING"
        private const val EXTRA_FROM = "OfferingFragment.EXTRA_FROM"
        private const val EXTRA_SUBSCRIBED = "OfferingFragment.EXTRA_SUBSCRIBED"

        private const val KEY_REQUEST = "OfferingFragment.KEY_REQUEST"
    }
}
