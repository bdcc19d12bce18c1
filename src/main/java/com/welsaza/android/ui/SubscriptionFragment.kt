/*
 * Shows the subscription offerings as pages in a view pager, with an indicator below them, and
 * lets the user redeem or restore purchases. Offerings and purchases are refreshed on every start.
 * The results come back through two observers, and both feed onPurchasesChange, each reading the
 * current value of the other side. In skippable mode the navigation icon is removed, and skipping
 * sends a fragment result to the listener that newInstanceWithCallback registers on the activity's
 * fragment manager.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import config.ConfigAccess
import databinding.FragmentSubscriptionBinding
import com.welsaza.android.R
import com.welsaza.android.util.PurchasesUtils
import adapters.OfferingsPagerAdapter
import callbacks.OfferingsPageHost
import helpers.BindingViewProvider
import helpers.PurchaseRestoreHelper
import helpers.ViewBindingDelegate
import extensions.WindowInsets
import extensions.booleanArgument
import extensions.stringArgument

class SubscriptionFragment : Fragment(R.layout.fragment_subscription), OfferingsPageHost {

    private val binding: FragmentSubscriptionBinding by ViewBindingDelegate(BindingViewProvider(this), FragmentSubscriptionBinding::class.java)

    private val skippable: Boolean by booleanArgument(EXTRA_SKIPPABLE)

    private val from: String by stringArgument(EXTRA_FROM)

    /**
     * Lazy because it reads binding, so it must first be touched once the view exists. Registering
     * the indicator's observer keeps the dot count matched to the adapter's items.
     */
    private val pagerAdapter: OfferingsPagerAdapter by lazy {
        OfferingsPagerAdapter(this, skippable, from, ::onSkip).apply {
            registerAdapterDataObserver(binding.pagerIndicator.adapterDataObserver)
        }
    }

    /**
     * The empty bundle carries nothing; only the request key matters. It is posted on the
     * activity's fragment manager, the same manager newInstanceWithCallback listens on.
     */
    private fun onSkip() {
        requireActivity().supportFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf())
    }

    override val isAnyOfferingSelected: Boolean
        get() = pagerAdapter.offerings.any { it.isSelected }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so the pages stay current after returning from
        // elsewhere. The refreshed data reaches the pager through the observers set up in
        // onViewCreated.
        PurchasesUtils.refreshOfferings(requireActivity())
        PurchasesUtils.refreshPurchases(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WindowInsets.applyInsets(view, true)

        when {
            skippable -> {
                // Without a navigation icon, the start padding is replaced so the title does not
                // keep the empty gap the icon left.
                binding.toolbar.navigationIcon = null
                binding.toolbar.setPadding(
                    resources.getDimensionPixelOffset(R.dimen.toolbar_no_nav_padding_start),
                    binding.toolbar.paddingTop,
                    binding.toolbar.paddingRight,
                    binding.toolbar.paddingBottom,
                )
            }
            else -> binding.toolbar.setNavigationOnClickListener {
                // Close on toolbar navigation button only if no offering is selected.
                if (!isAnyOfferingSelected) {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        }

        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.redeemItem -> {
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.upsell_redeem_promo_code_hint, getString(R.string.action_try_and_subscribe)))
                        .setPositiveButton(R.string.action_got_it, null)
                        .show()
                    true
                }
                R.id.restoreItem -> {
                    // The toast below appears right away, while the outcome is reported later by
                    // onPurchasesRestoreResult.
                    PurchasesUtils.restorePurchases(requireActivity()) { onPurchasesRestoreResult(it) }
                    Toast.makeText(requireContext(), R.string.upsell_restore_purchases_started, Toast.LENGTH_SHORT).show()
                    true
                }
                else -> false
            }
        }

        (binding.viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER

        binding.viewPager.adapter = pagerAdapter
        binding.pagerIndicator.setViewPager(binding.viewPager)

        // Each observer supplies one changed value and reads the other's current value, so the
        // adapter always receives a matching pair of offerings and entitlement.
        PurchasesUtils.observeOfferings(this) { onPurchasesChange(it, PurchasesUtils.getActiveEntitlement(requireActivity())) }
        PurchasesUtils.observeActiveEntitlement(this) { onPurchasesChange(PurchasesUtils.getOfferings(requireActivity()), it) }
    }

    private fun onPurchasesChange(
        list: List<PurchasesUtils.EntitlementItem>,
        active: PurchasesUtils.ActiveEntitlement?,
    ) {
        with(pagerAdapter) {
            var offerings = list
            // With a paid subscription active, only its offering is shown
            if (active != null && !active.entitlement.freeSubscription) {
                offerings = listOf(
                    offerings.first { it.entitlement == active.entitlement }
                )
            }
            setOfferings(offerings)
        }

        // The dots show only when there is more than one page to swipe between.
        binding.pagerIndicator.isVisible = pagerAdapter.itemCount > 1

        // The title comes from the active entitlement's name first, then from the configured
        // concept.
        when {
            active != null -> binding.toolbar.title =
                getString(R.string.active_subscription_title, active.entitlement.displayName)
            ConfigAccess.concept == "Conservative" -> binding.toolbar.setTitle(R.string.subscribe_title)
            else -> binding.toolbar.setTitle(R.string.subscribe_title_radical)
        }
    }

    private fun onPurchasesRestoreResult(result: PurchasesUtils.FetchResult) {
        // The restore callback can arrive after the fragment is detached or its state is saved; in
        // either case nothing is shown.
        if (isAdded && isStateSaved.not()) {
            // Another account gets a dialog offering logout instead of a toast, and returns before
            // the toast.
            if (result == PurchasesUtils.FetchResult.OTHER_ACCOUNT) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.upsell_restore_purchases_other_account)
                    .setNeutralButton(R.string.action_logout) { _, _ ->
                        PurchaseRestoreHelper.logout(requireActivity())
                    }
                    .setPositiveButton(R.string.action_close, null)
                    .show()
                return
            }

            // Any result other than the three listed makes error throw an IllegalStateException.
            Toast.makeText(
                requireContext(),
                when (result) {
                    PurchasesUtils.FetchResult.SUCCESS -> R.string.upsell_restore_purchases_success
                    PurchasesUtils.FetchResult.NONE -> R.string.upsell_restore_purchases_none
                    PurchasesUtils.FetchResult.ERROR -> R.string.upsell_restore_purchases_error
                    else -> error("no wording for restore purchase result $result")
                },
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    companion object {
        /**
         * The keys carry the class name as a prefix, which keeps them apart from other arguments
         * and result keys.
         */
        private const val EXTRA_SKIPPABLE = "SubscriptionFragment.EXTRA_SKIPPABLE"
        private const val EXTRA_FROM = "SubscriptionFragment.EXTRA_FROM"
        private const val KEY_REQUEST = "SubscriptionFragment.KEY_REQUEST"

        fun newInstance(skippable: Boolean, from: String): SubscriptionFragment =
            SubscriptionFragment().apply {
                arguments = bundleOf(
                    EXTRA_SKIPPABLE to skippable,
                    EXTRA_FROM to from,
                )
            }

        /**
         * The fragment is always skippable here. The listener is bound to the invoker's lifecycle,
         * so onSkip runs only while the invoker is active.
         */
        fun newInstanceWithCallback(invoker: Fragment, from: String, onSkip: () -> Unit): SubscriptionFragment {
            val fragment = newInstance(skippable = true, from)
            invoker.requireActivity().supportFragmentManager.setFragmentResultListener(KEY_REQUEST, invoker) { _, _ ->
                onSkip()
            }
            return fragment
        }
    }
}
