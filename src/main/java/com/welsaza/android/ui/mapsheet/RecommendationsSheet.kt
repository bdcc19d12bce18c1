/*
 * A map bottom sheet that lists parking recommendations in either a compact header mode or an
 * expanded list mode. Observers on activity-wide state (recommendations, root and parking filters,
 * purchases, open spot alerts, camera moves) feed the adapter, the titles and the open-spot-alert
 * button. The title and button updates end by posting a recomputed top offset to the sheet.
 * Expanding the sheet while compact leaves compact mode and fetches recommendations for the map's
 * reference point. Address, compact mode and the pending-upsell flag are saved in the instance
 * state and restored in onViewCreated before any observer is registered.
 */
package com.welsaza.android.ui.mapsheet

import unnamed.RESTData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welsaza.android.model.business.SpotInfo
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.RecommendationsUtils
import com.welsaza.android.util.RootMapFiltersUtils
import com.welsaza.android.util.viewBinding
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.enqueueWithRetry
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.setTextIfNeeded
import unnamed.ParkingRecommendationAdapter
import unnamed.RecommendationBinder
import unnamed.SheetRecommendationsBinding
import unnamed.SpacingItemDecoration
import androidx.lifecycle.MutableLiveData

class RecommendationsSheet : AbstractMapSheet(R.layout.sheet_recommendations), RecommendationBinder {

  /**
   * Set when an open-spot-alert upsell is shown. When the subscription fragment result arrives,
   * the flag is cleared and the button is clicked again, so the user continues where they left
   * off.
   */
  private var pendingOpenSpotAlertUpsell = false

  /**
   * Fallback address for the expanded title, used when the recommendations state is not a Success
   * carrying its own address. Reset to null on every camera change.
   */
  val address = MutableLiveData<CharSequence?>(null)

  /**
   * Set by the map when it drops the shown recommendations and reuses this sheet.
   */
  val cleared = NonNullMutableLiveData(false)

  /**
   * The `as` cast throws ClassCastException if the host is not a MapFragment.
   */
  val mapFragment: MapFragment
    get() = mapFragmentHost as MapFragment
  /**
   * Starts true. Expanding the sheet sets it false, and a header tap toggles it.
   */
  val compactMode = NonNullMutableLiveData(true)

  /**
   * Makes requestSpotInfo a one-shot per sheet instance. Nothing here resets it, even after a
   * failed request.
   */
  private var regulationsRequested: Boolean = false
  private var disposable: Call<*>? = null

  private val binding by viewBinding<SheetRecommendationsBinding>()
  /**
   * The monthly filter is read once, when the adapter is first used.
   */
  private val adapter by lazy { ParkingRecommendationAdapter(this, ParkingMapFiltersUtils.get(requireActivity()).monthly) }
  private val layout by lazy { LinearLayoutManager(requireContext()) }
  /**
   * Shown as the chances text whenever the recommendations are not a Success. If both this and the
   * result are null, the text becomes empty.
   */
  private val chancesFallback by lazy { MutableLiveData<String?>(null) }

  /**
   * Only the expanded state matters here. In compact mode the sheet switches to full mode and
   * fetches with source "Button". If there is no reference point the mode still flips but nothing
   * is fetched.
   */
  override fun onStateChanged(newState: Int) {
    if (newState != BottomSheetBehavior.STATE_EXPANDED) return

    if (compactMode.value) {
      compactMode.value = false
      mapFragment.getReferencePoint()?.let {
        RecommendationsUtils.fetchRecommendations(requireActivity(), it, source = "Button")
      }
    }
  }

  /**
   * Writes the three values that onViewCreated reads back under the same keys.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putCharSequence(
      EXTRA_ADDRESS,
      address.value
    )
    outState.putBoolean(
      EXTRA_COMPACT_MODE,
      compactMode.value
    )
    outState.putBoolean(
      EXTRA_OPEN_SPOT_ALERT_UPSELL_PENDING,
      pendingOpenSpotAlertUpsell
    )
  }

  /**
   * Pixel offset handed to updateOffset. It is 0 when the fragment is detached or its state is
   * saved, so no view is measured then. In compact parking mode only the header shows, and compact
   * EV mode gives 0. With one card the offset reaches that card's bottom plus small spacing.
   * Otherwise it reaches the middle of the second card: recycler top 200, second card top 300 and
   * height 160 give 200+300+80=580. A card that is not laid out counts as 0.
   */
  private fun computeTopOffset(): Int =
    if (!isAdded || isStateSaved) 0 else {
      val filters = RootMapFiltersUtils.get(requireActivity())
      when {
        compactMode.value && filters.vertical == RootMapFilters.Vertical.PARKING -> {
          binding.parkingHeaderLayout.bottom
        }
        compactMode.value && filters.vertical == RootMapFilters.Vertical.EV_CHARGING -> {
          0
        }
        adapter.itemCount == 1 -> {
          binding.recycler.top +
              (binding.recycler.layoutManager?.findViewByPosition(0)?.bottom ?: 0) +
              resources.getDimensionPixelOffset(R.dimen.spacing_small)
        }
        else -> {
          binding.recycler.top +
              (binding.recycler.layoutManager?.findViewByPosition(1)
                ?.let { it.top + it.measuredHeight / 2 } ?: 0)
        }
      }
    }

  private fun refreshTitles() {
    updateTitles(RootMapFiltersUtils.get(requireActivity()))
  }

  /**
   * Parking chances text comes from the Success result, otherwise from chancesFallback. Compact
   * mode crossfades to the compact title. Expanded mode counts results (0 unless Success) and
   * prefers the result's address over the field. For example, 3 results with a blank address pick
   * recommendations_title_count with 3. Zero results use the non-plural strings.
   */
  private fun updateTitles(filters: RootMapFilters) = when (filters.vertical) {
    RootMapFilters.Vertical.PARKING -> {
      val recommendations = ParkingRecommendationsUtils.getRecommendations(requireActivity())
      binding.chancesToFindParkingText.setTextIfNeeded(
        (if (recommendations is QueryState.Success) {
          recommendations.result.chancesToFindParking
        } else chancesFallback.value) ?: ""
      )
      if (compactMode.value) {
        binding.parkingTitleText.fadeOut()
        binding.parkingCompactTitleText.fadeIn()
      } else {
        val spotCount = (recommendations as? QueryState.Success)?.result?.results?.size ?: 0
        // This local shadows the field, and `this.address.value` reads the LiveData fallback.
        val address = (recommendations as? QueryState.Success)?.result?.address ?: this.address.value
        binding.parkingTitleText.setText(
          if (spotCount > 0) {
            resources.getQuantityString(
              if (address.isNullOrBlank()) R.plurals.recommendations_title_count else R.plurals.recommendations_title_count_address,
              spotCount,
              spotCount,
              address
            )
          } else {
            getString(
              if (address.isNullOrBlank()) R.string.recommendations_title else R.string.recommendations_title_address,
              address
            )
          }
        )
        binding.parkingTitleText.fadeIn()
        binding.parkingCompactTitleText.fadeOut()
      }
    }
    RootMapFilters.Vertical.EV_CHARGING -> Unit // No titles in EV mode
  }.let { view?.post { updateOffset(computeTopOffset()) } }

  /**
   * Selects the card on the map and tracks the click. Spot info is fetched with retry only for
   * recommendations that have deals. Here the request carries no monthly flag, and failures are
   * ignored.
   */
  override fun onRecommendationSelected(recommendation: ParkingRecommendation) {
    mapFragment.selectRecommendation(recommendation)
    TrackHelper.searchParkingRecommendationClicked(
      recommendation = recommendation,
      source = ParkingRecommendationsUtils.requestSource,
      from = "Card"
    )

    if (recommendation.deals.isNullOrEmpty()) return
    RESTData.regulationsApi.getSpotInfo(
      SpotInfoRequest.new(
        featureId = recommendation.spotInfoId
      )
    ).enqueueWithRetry(object : Callback<SpotInfo> {
      override fun onResponse(call: Call<SpotInfo>, response: Response<SpotInfo>) {
        response.body()?.let { recommendation.spotInfo = it }
      }

      override fun onFailure(call: Call<SpotInfo>, t: Throwable) {}
    })
  }

  /**
   * The monthly flag is captured when the request is made. A monthly success flags a pending
   * upsell and shows it, discarding the body. Otherwise the body is stored on the recommendation.
   * A null body or a failure leaves regulationsRequested true, so no second request follows.
   */
  fun requestSpotInfo(recommendation: ParkingRecommendation) {
    if (regulationsRequested) return
    regulationsRequested = true
    val monthly = ParkingMapFiltersUtils.get(requireActivity()).monthly
    RESTData.regulationsApi.getSpotInfo(
      SpotInfoRequest.new(
        featureId = recommendation.spotInfoId,
        monthly = monthly
      )
    ).enqueue(object : Callback<SpotInfo> {
      override fun onFailure(call: Call<SpotInfo>, t: Throwable) {}

      override fun onResponse(call: Call<SpotInfo>, response: Response<SpotInfo>) {
        val spotInfo = response.body() ?: return
        if (monthly) {
          pendingOpenSpotAlertUpsell = true
          PurchasesUtils.showOpenSpotAlertsUpsell(requireActivity())
        } else {
          recommendation.spotInfo = spotInfo
        }
      }
    })
  }

  override fun onRecommendationClicked(recommendation: ParkingRecommendation) {
    NavigationUtils.startDirections(mapFragment.requireContext(), recommendation.point)
    TrackHelper.parkingRecommendationDirectionsClicked(
      recommendation = recommendation
    )
  }

  /**
   * Listeners are set up first, then saved values are restored before the observers register.
   * LiveData delivers its current value when observing starts, so the first refresh already sees
   * the restored address and mode.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.blockTouchBelow(false)

    // Replays the open-spot-alert button click once a subscription result comes back, but only if
    // an upsell was pending.
    requireActivity().supportFragmentManager.setFragmentResultListener(
      "SubscriptionFragment.KEY_SUBSCRIPTION_REQUEST",
      this
    ) { _, _ ->
      if (pendingOpenSpotAlertUpsell) {
        pendingOpenSpotAlertUpsell = false
        binding.openSpotAlertButton.performClick()
      }
    }

    binding.parkingHeaderLayout.setOnClickListener {
      compactMode.value = !compactMode.value
    }
    binding.recycler.setHasFixedSize(false)
    binding.recycler.setNestedScrollingEnabled(false)
    binding.recycler.setItemAnimator(null)
    binding.recycler.layoutManager = layout
    binding.recycler.adapter = adapter
    binding.recycler.addItemDecoration(
      SpacingItemDecoration(
        0,
        resources.getDimensionPixelOffset(R.dimen.spacing_small)
      )
    )
    val compactMode = this.compactMode
    val address = this.address
    if (savedInstanceState != null) {
      address.value = savedInstanceState.getCharSequence(EXTRA_ADDRESS)
      compactMode.value = savedInstanceState.getBoolean(EXTRA_COMPACT_MODE)
      pendingOpenSpotAlertUpsell = savedInstanceState.getBoolean(
        EXTRA_OPEN_SPOT_ALERT_UPSELL_PENDING
      )
    }
    address.observe(viewLifecycleOwner) { refreshTitles() }
    compactMode.observe(viewLifecycleOwner, ::onCompactModeChanged)
    PurchasesUtils.observeOfferings(this) { updateOpenSpotAlertButton() }
    PurchasesUtils.observeSubscription(this) { updateOpenSpotAlertButton() }
    // Clears the address so the title never shows one for a previous camera position.
    CameraUtils.observe(this@RecommendationsSheet) {
      address.value = null
    }
    chancesFallback.observe(viewLifecycleOwner) { refreshTitles() }
    OpenSpotAlertUtils.observeOpenSpotAlert(this) { updateOpenSpotAlertButton() }
    RootMapFiltersUtils.observe(this) { filters ->
      updateTitles(filters)
    }
    ParkingMapFiltersUtils.observe(this) {
      updateOpenSpotAlertButton()
    }
    // A state that is not a Success passes null to the adapter. Redaction and titles then follow
    // the new list.
    ParkingRecommendationsUtils.observeRecommendations(this) {
      adapter.setRecommendations((it as? QueryState.Success)?.result?.results)
      updateAvailability()
      refreshTitles()
    }
    // First offset, computed right away without posting.
    updateOffset(computeTopOffset())
  }

  fun onUpsellClicked(recommendation: ParkingRecommendation) {
    NavigationUtils.openUpsellPage(requireActivity(), "Recommendations")
    TrackHelper.searchParkingRecommendationClicked(recommendation, ParkingRecommendationsUtils.requestSource, "Card")
  }

  override fun onSlide(slideOffset: Float) = Unit

  /**
   * Opens the gallery centered on the tapped view in screen coordinates. A view at (40,100) sized
   * 200x120 gives (140,160). indexOf returns -1 if the picture is not in the list.
   */
  override fun onPictureClicked(
    view: View,
    recommendation: ParkingRecommendation,
    selectedPicture: SpotPicture
  ) {
    val pictures: List<SpotPicture> = recommendation.pictures ?: emptyList()
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val point = android.graphics.Point(
      view.width / 2 + location[0],
      location[1] + view.height / 2
    )
    NavigationUtils.openGallery(
      requireActivity(),
      pictures,
      point,
      pictures.indexOf(selectedPicture)
    )
  }

  /**
   * Back is left unconsumed when collapsed or compact. Otherwise the parent handles it, and if it
   * was consumed the content scrolls back to the top.
   */
  override fun handleBackPress(): Boolean = when {
    isCollapsed -> false
    compactMode.value -> false
    else -> super.handleBackPress().also {
      if (it) {
        binding.root.scrollTo(0, 0)
      }
    }
  }

  @Suppress("unused_parameter")
  private fun onCompactModeChanged(compactMode: Boolean) {
    refreshTitles()
  }

  /**
   * The `!!` throws if the map has no reference point.
   */
  fun onRetry() {
    RecommendationsUtils.fetchRecommendations(
      activity = requireActivity(),
      point = mapFragment.getReferencePoint()!!
    )
  }

  /**
   * Availability is true if the subscription's entitlement grants it, or if any offering's
   * entitlement does. adapter.redacted takes that value only when it changes, and then only
   * availability cards are rebound.
   */
  private fun updateAvailability(
    offeringsState: PurchasesUtils.OfferingsState = PurchasesUtils.getOfferingsState(requireActivity()),
    subscription: PurchasesUtils.Subscription? = PurchasesUtils.getSubscription(requireActivity())
  ) {
    val availability = when {
      subscription?.entitlement?.availability == true -> true
      (offeringsState as? PurchasesUtils.OfferingsState.Success)?.offerings?.any { product ->
        product.entitlement.availability
      } == true -> true
      else -> false
    }
    if (adapter.redacted != availability) {
      adapter.redacted = availability
      adapter.recommendations.forEachIndexed { index, recommendation ->
        if (recommendation.isAvailabilityReco) {
          adapter.notifyItemChanged(index)
        }
      }
    }
  }

  /**
   * Without an alert the create dialog opens at the search center; an existing alert opens the
   * edit dialog.
   */
  private fun pickOpenSpotAlert(openSpotAlert: OpenSpotAlertUtils.OpenSpotAlert? = null) {
    if (openSpotAlert == null) {
      // Without a reference point the dialog is silently skipped.
      val point = mapFragment.getReferencePoint() ?: return
      OpenSpotAlertUtils.showCreateOpenSpotAlertDialog(this, point)
    } else {
      OpenSpotAlertUtils.showEditOpenSpotAlertDialog(this, "Recommendations")
    }
  }

  /**
   * Monthly filters hide the button with GONE, freeing its space. If no offering grants open spot
   * alerts, including offerings that are not a Success, it becomes INVISIBLE and keeps its space.
   * Otherwise it is visible with one of three actions: upsell when the subscription lacks the
   * entitlement, create when there is no alert, or edit. The offset is then re-posted, since
   * visibility changes the layout.
   */
  private fun updateOpenSpotAlertButton(
    offeringsState: PurchasesUtils.OfferingsState = PurchasesUtils.getOfferingsState(requireActivity()),
    subscription: PurchasesUtils.Subscription? = PurchasesUtils.getSubscription(requireActivity()),
    filters: ParkingMapFilters = ParkingMapFiltersUtils.get(requireActivity()),
    openSpotAlert: OpenSpotAlertUtils.OpenSpotAlert? = OpenSpotAlertUtils.getOpenSpotAlert(
      requireActivity()
    )
  ) {
    val openSpotAlertButton = binding.openSpotAlertButton
    when {
      filters.monthly -> { // No experience for monthly
        openSpotAlertButton.visibility = View.GONE
      }
      (offeringsState as? PurchasesUtils.OfferingsState.Success)?.offerings?.any { product ->
        product.entitlement.openSpotAlerts
      } != true -> {
        openSpotAlertButton.visibility = View.INVISIBLE
      }
      else -> {
        val entitlement = subscription?.entitlement
        if (subscription == null || entitlement == null || !entitlement.openSpotAlerts) {
          openSpotAlertButton.setText(R.string.action_set_open_spot_alert)
          openSpotAlertButton.setOnClickListener {
            pendingOpenSpotAlertUpsell = true
            PurchasesUtils.showOpenSpotAlertsUpsell(requireActivity())
          }
        } else if (openSpotAlert == null) {
          openSpotAlertButton.setText(R.string.action_set_open_spot_alert)
          openSpotAlertButton.setOnClickListener {
            pickOpenSpotAlert()
          }
        } else {
          openSpotAlertButton.setText(R.string.action_edit_open_spot_alert)
          openSpotAlertButton.setOnClickListener {
            // Reads the alert again at click time instead of using the one captured when the
            // button was updated.
            pickOpenSpotAlert(OpenSpotAlertUtils.getOpenSpotAlert(requireActivity()))
          }
        }
        openSpotAlertButton.visibility = View.VISIBLE
      }
    }
    view?.post { updateOffset(computeTopOffset()) }
  }

  /**
   * Bundle keys shared by onSaveInstanceState and onViewCreated.
   */
  companion object {
    private const val EXTRA_ADDRESS =
      "RecommendationsSheet.extra_address"
    private const val EXTRA_COMPACT_MODE =
      "RecommendationsSheet.extra_compact_mode"
    private const val EXTRA_OPEN_SPOT_ALERT_UPSELL_PENDING =
      "RecommendationsSheet.is_pending_open_spot_alert_upsell"
  }
}
