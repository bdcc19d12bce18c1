/*
 * Runs the subscription upsell screen, either inside onboarding or as a normal back-stack screen,
 * and reports through a fragment result whether the user ended up subscribed. Offerings,
 * subscription status and a pending-result flag each feed updateUi. updateUi uses the latest of
 * those values to show one of the error, progress, celebration or pager layouts. In onboarding the
 * status comes from a check based on the last known location; otherwise it is derived from the
 * cached subscription. A result posted under the offering request key ends the screen through
 * onDone and finishWithResult.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import com.welsaza.android.model.ws.SubscriptionStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.PurchasesUtils.OfferingsState
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.booleanArg
import com.welsaza.android.util.extension.stringArg
import com.welsaza.android.util.viewBinding
import unnamed.FragmentUpsellBinding
import unnamed.BackPressHandler
import unnamed.UpsellPagerAdapter

class UpsellFragment : Fragment(R.layout.fragment_upsell), BackPressHandler {

  companion object {
    const val EXTRA_IN_ONBOARDING = "SubscriptionFragment.EXTRA_IN_ONBOARDING"
    const val EXTRA_SUBSCRIBED = "SubscriptionFragment.EXTRA_SUBSCRIBED"
    /**
     * Onboarding callers listen on KEY_ONBOARDING_REQUEST and other callers on
     * KEY_SUBSCRIPTION_REQUEST; both results carry EXTRA_SUBSCRIBED.
     */
    const val KEY_ONBOARDING_REQUEST = "SubscriptionFragment.KEY_ONBOARDING_REQUEST"
    const val KEY_SUBSCRIPTION_REQUEST = "SubscriptionFragment.KEY_SUBSCRIPTION_REQUEST"

    /** Calls the listener with whether the user subscribed, when the onboarding upsell ends. */
    fun setOnboardingResultListener(fragment: Fragment, listener: (Boolean) -> Any) {
      // Registered on the activity's fragment manager, which is where finishWithResult posts, and
      // bound to the calling fragment's lifecycle.
      fragment.requireActivity().supportFragmentManager.setFragmentResultListener(KEY_ONBOARDING_REQUEST, fragment) { _, result ->
        listener(result.getBoolean(EXTRA_SUBSCRIBED))
      }
    }
  }

  private val binding: FragmentUpsellBinding by viewBinding()

  private val inOnboarding = booleanArg(EXTRA_IN_ONBOARDING)
  private val fromSource = stringArg("SubscriptionFragment.EXTRA_FROM")

  /**
   * Stays null until a status is known, and updateUi shows the progress layout while it is null.
   */
  private val subscriptionStatus = MutableLiveData<SubscriptionStatus>()
  /**
   * When true, updateUi shows the error layout, and clicking it finishes with subscribed set to
   * true. In this fragment it is set only to false, in onboarding mode.
   */
  private val hasPendingResult = NonNullMutableLiveData(false)

  /**
   * Shows the layout that matches the current offerings state and subscription status
   */
  fun updateUi(
    state: PurchasesUtils.OfferingsState? = PurchasesUtils.getOfferingsState(requireActivity()),
    status: SubscriptionStatus? = subscriptionStatus.value,
    hasPendingResult: Boolean = this.hasPendingResult.value,
  ) {
    // Each observer passes only the value that changed, and the other two come from the defaults,
    // which read the current offerings state and LiveData values. The branches are checked in
    // order, so a pending result wins over loading, and an active entitlement wins over an
    // offerings error.
    if (hasPendingResult) {
      binding.errorLayout.visibility = View.VISIBLE
      binding.errorView.setOnClickListener {
        finishWithResult(true)
      }
      binding.progressLayout.visibility = View.GONE
      binding.celebrationLayout.visibility = View.GONE
      binding.viewPager.visibility = View.GONE
      binding.pagerIndicator.visibility = View.GONE
    } else if (state is OfferingsState.Loading || status == null) {
      // Still loading
      binding.errorLayout.visibility = View.GONE
      binding.progressLayout.visibility = View.VISIBLE
      binding.celebrationLayout.visibility = View.GONE
      binding.viewPager.visibility = View.GONE
      binding.pagerIndicator.visibility = View.GONE
    } else if (status.activeEntitlement != null) {
      // We have our subscription
      if (status.celebrationTitle != null) {
        binding.errorLayout.visibility = View.GONE
        binding.progressLayout.visibility = View.GONE
        binding.celebrationLayout.visibility = View.VISIBLE
        binding.celebrationTitleText.text = status.celebrationTitle
        binding.celebrationHintText.text = status.celebrationMessage
        binding.continueButton.setOnClickListener {
          finishWithResult(true)
        }
        binding.viewPager.visibility = View.GONE
        binding.pagerIndicator.visibility = View.GONE
      } else {
        // With an entitlement but no celebration title, the screen finishes at once as subscribed.
        finishWithResult(true)
      }
    } else if (state is OfferingsState.Error) {
      // Error mode
      binding.errorLayout.visibility = View.VISIBLE
      binding.errorView.setOnClickListener {
        finishWithResult(false)
      }
      binding.progressLayout.visibility = View.GONE
      binding.celebrationLayout.visibility = View.GONE
      binding.viewPager.visibility = View.GONE
      binding.pagerIndicator.visibility = View.GONE
    } else if (state is OfferingsState.Success) {
      // An empty list of offerings in a successful state is logged as an error and closes the
      // screen as not subscribed.
      if (state.offerings.isEmpty()) {
        TrackHelper.error(RuntimeException("empty offerings"))
        // No offerings: just close!
        finishWithResult(false)
        return
      }

      // We have offerings to show
      binding.errorLayout.visibility = View.GONE
      binding.progressLayout.visibility = View.GONE
      binding.celebrationLayout.visibility = View.GONE
      val adapter = UpsellPagerAdapter(
        this,
        state.offerings,
        inOnboarding.value,
        fromSource.value
      ).apply {
        // The pager indicator observes the adapter so that it follows changes in the page count.
        registerAdapterDataObserver(binding.pagerIndicator.adapterDataObserver)
      }
      binding.viewPager.adapter = adapter
      binding.viewPager.visibility = View.VISIBLE

      // Example: one offering gives the primary background and hides the indicator; two or more
      // give the secondary background and show the indicator.
      binding.root.setBackgroundColor(
        ContextCompat.getColor(
          requireContext(),
          if (adapter.itemCount == 1) R.color.backgroundPrimary else R.color.backgroundSecondary
        )
      )

      binding.pagerIndicator.visibility =
        if (adapter.itemCount > 1) View.VISIBLE else View.GONE
    }
  }

  private fun finishWithResult(subscribed: Boolean) {
    // In onboarding, only the onboarding result is posted and the back stack is left alone.
    // Otherwise the subscription result is posted and this screen is popped.
    if (inOnboarding.value) {
      requireActivity().supportFragmentManager.setFragmentResult(
        KEY_ONBOARDING_REQUEST,
        bundleOf(EXTRA_SUBSCRIBED to subscribed)
      )
    } else {
      requireActivity().supportFragmentManager.setFragmentResult(
        KEY_SUBSCRIPTION_REQUEST,
        bundleOf(EXTRA_SUBSCRIBED to subscribed)
      )
      requireActivity().supportFragmentManager.popBackStack()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A result under the offering key carries a subscribed flag and ends this screen through
    // onDone.
    requireActivity().supportFragmentManager.setFragmentResultListener(
      "OfferingFragment.KEY_REQUEST",
      this
    ) { _, result ->
      onDone(result.getBoolean("OfferingFragment.EXTRA_SUBSCRIBED"))
    }
  }

  override fun onStart() {
    super.onStart()

    // Both fetches are started on every onStart of the fragment.
    PurchasesUtils.fetchOfferings(requireActivity())
    PurchasesUtils.fetchSubscription(requireActivity())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view.blockTouchBelow(true)

    if (inOnboarding.value) {
      // onboarding mode: no toolbar, get our subscription status now so we give an answer ASAP
      binding.toolbar.visibility = View.GONE
      hasPendingResult.value = false

      // Fetch the subscription status for the last known location
      LocationUtils.getLastLocation(requireContext()) { location ->
        UserUtils.checkSubscriptionStatus(requireActivity(), location,
          onSuccess = { subscriptionStatus.value = it },
          onError = { subscriptionStatus.value = SubscriptionStatus(null) })
      }
    } else {
      // Normal mode: go with toolbar and use the subscription only if we have an entitlement
      binding.toolbar.setNavigationOnClickListener {
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
      binding.toolbar.setOnMenuItemClickListener { item ->
        // Both the redeem and the restore items count as handled.
        when (item.itemId) {
          R.id.redeemItem -> {
            AlertDialog.Builder(requireContext())
              .setMessage(getString(R.string.upsell_redeem_promo_code_hint, getString(R.string.action_try_and_subscribe)))
              .setPositiveButton(R.string.action_got_it, null)
              .show()
            true
          }
          R.id.restoreItem -> {
            // The restore outcome arrives later in onPurchasesRestoreResult; this toast only
            // reports that the restore has started.
            PurchasesUtils.restorePurchases(requireActivity(), ::onPurchasesRestoreResult)
            Toast.makeText(requireContext(), R.string.upsell_restore_purchases_started, Toast.LENGTH_SHORT).show()
            true
          }
          else -> false
        }
      }
      binding.toolbar.visibility = View.VISIBLE

      val subscription = PurchasesUtils.getSubscription(requireActivity())
      // A free subscription, or no subscription at all, gives null here. A null freeSubscription
      // counts as not free, so the entitlement name is passed in that case.
      subscriptionStatus.value = SubscriptionStatus(
        if (subscription?.entitlement?.freeSubscription != true) {
          subscription?.entitlement?.name
        } else null
      )
    }

    // ViewPager2 keeps its pages in a RecyclerView as its first child, and over-scroll is turned
    // off there only when that cast succeeds.
    val pagerRecycler = binding.viewPager.getChildAt(0) as? RecyclerView
    pagerRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
    binding.pagerIndicator.setViewPager(binding.viewPager)

    // Offerings are observed with the fragment itself as owner, while the two LiveData below use
    // the view lifecycle.
    PurchasesUtils.observeOfferings(this) {
      updateUi(state = it)
    }

    // Watch the data for updates
    subscriptionStatus.observe(viewLifecycleOwner) {
      updateUi(status = it)
    }
    hasPendingResult.observe(viewLifecycleOwner) {
      updateUi(hasPendingResult = it)
    }
  }

  /**
   * Returns true while the status is still unknown, or when any OfferingFragment page reports a
   * subscription. Returns false when no pager adapter is set or when no page is subscribed.
   */
  override fun handleBackPressed(): Boolean {
    if (subscriptionStatus.value == null) {
      return true
    }

    val fragments =
      (binding.viewPager.adapter as? UpsellPagerAdapter)?.fragments
        ?: return false

    fragments.forEach {
      if (it is OfferingFragment && it.subscribedLiveData.value) {
        return true
      }
    }

    return false
  }

  private fun onPurchasesRestoreResult(result: PurchasesUtils.FetchResult) {
    // The restore callback may arrive after detach or after state is saved, and then nothing is
    // shown.
    if (isAdded && isStateSaved.not()) {
      // Every result except OTHER_ACCOUNT is shown as a toast, and any result other than SUCCESS
      // or NONE uses the error text.
      if (result == PurchasesUtils.FetchResult.OTHER_ACCOUNT) {
        // The purchases belong to another account: a dialog offers to log out.
        AlertDialog.Builder(requireContext())
          .setMessage(R.string.upsell_restore_purchases_other_account)
          .setNeutralButton(R.string.action_logout) { _, _ ->
            NavigationUtils.restartApplication(requireContext(), true)
          }
          .setPositiveButton(R.string.action_close, null)
          .show()
        return
      }

      Toast.makeText(
        requireContext(),
        when (result) {
          PurchasesUtils.FetchResult.SUCCESS -> R.string.upsell_restore_purchases_success
          PurchasesUtils.FetchResult.NONE -> R.string.upsell_restore_purchases_none
          else -> R.string.upsell_restore_purchases_error
        },
        Toast.LENGTH_SHORT,
      ).show()
    }
  }

  /**
   * Passes an offering page's subscribed flag unchanged to finishWithResult.
   */
  private fun onDone(subscribed: Boolean) {
    finishWithResult(subscribed)
  }
}
