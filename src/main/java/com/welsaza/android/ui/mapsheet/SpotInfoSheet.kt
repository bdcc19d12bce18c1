/*
 * Shows one parking spot in a bottom sheet: a spot is queried by id or by map point, and the sheet
 * is then redrawn from shared state (spot info, active payment, active park, map filters,
 * subscription, reviews and occupancy) that it observes. Each section has its own update method:
 * arrangeLayout reorders the container's children, and the summary, action-button, deals,
 * payment-actions and calendar updaters redraw their own views. Each updater gets the value that
 * changed from its observer and reads every other value through default arguments, so it always
 * sees the newest value of each. onViewCreated must run before any slide callback, because it
 * creates the fade helpers, the first peek height and every listener. The summary refresh timer
 * runs only while a payment or park for this spot is shown, and onStop stops it.
 */
package com.welsaza.android.ui.mapsheet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannedString
import android.text.style.URLSpan
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.welsaza.android.R
import unnamed.SpotInfoSheetBinding
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.OccupancyResponse
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.HistogramFragment
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.CrowdsourceUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.ReviewsUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.isFullyVisible
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.viewBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt

import unnamed.BookingOptionsAdapter
import unnamed.CalendarAdapter
import unnamed.GarageAdapter
import unnamed.GarageInfoAdapter
import unnamed.SpacingItemDecoration
import unnamed.SpotInfoSheetObserver
import unnamed.PaymentOptionsAdapter
import unnamed.RefreshTimer
import unnamed.PictureAdapter
import unnamed.ParkHost
import unnamed.PicturePicker
import com.welsaza.android.cache.UserCache
import unnamed.ViewHeightAnimator
import unnamed.AppFunctionAdapter
import unnamed.AppActionDispatcher4
import unnamed.AppDispatchFunction

/**
 * Bottom sheet built on AbstractMapSheet with the sheet_spot_info layout. It overrides the
 * behaviour callbacks onSlide and onStateChanged, and collapseSheet; peekHeight, expandSheet,
 * isHidden and mapFragmentHost are used unqualified from the base.
 */
class SpotInfoSheet : AbstractMapSheet(R.layout.sheet_spot_info) {

    /**
     * Every update method reaches its views through this binding, so none of them should run
     * before onViewCreated has built the view.
     */
    val binding: SpotInfoSheetBinding by viewBinding()

    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // Periodically refreshes the summary while a payment or park is shown
    private val summaryStateHelper = RefreshTimer { updateSummaryText() }

    /**
     * The three fade helpers below are lateinit and only assigned in onViewCreated; onSlide reads
     * all three, so a slide before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewMoreFadeHelper: ViewHeightAnimator
    private lateinit var addPictureFadeHelper: ViewHeightAnimator
    private lateinit var handleFadeHelper: ViewHeightAnimator
    /**
     * Reset to progress 0 on every spot-info change and driven to 1 once the user answers the
     * accuracy prompt; it is assigned after the accuracy click listeners, which only read it when
     * tapped.
     */
    private lateinit var calendarAccuracyHelper: ViewHeightAnimator
    /**
     * Natural height of the "view more" text, measured once in onViewCreated; the layout listener
     * adds it to the text's top to get the peek height, e.g. top 320 px + 48 px = 368 px.
     */
    private var viewMoreHeight = 0
    /**
     * Keeps the layout listener single: attachViewMoreListener runs on every arrangeLayout and on
     * each question visibility change, but only the first call adds the listener.
     */
    private var listenersAttached = false
    /**
     * Id of the spot whose occupancy histogram view was last tracked, so the same spot is reported
     * once and not on every occupancy update.
     */
    private var lastSpotId: Int? = null

    var pendingPicture: SpotPicture? = null

    /**
     * Created on first access, which happens when onViewCreated assigns it to the pictures
     * recycler.
     */
    private val picturesAdapter by lazy { PictureAdapter() }
    /**
     * Each adapter gets a callback as a function reference, so taps land in this sheet's handlers
     * with their isAdded/isStateSaved guards.
     */
    private val paymentOptionsAdapter = PaymentOptionsAdapter(::onPaymentOptionClicked)
    private val garageDealsAdapter = BookingOptionsAdapter(::onGarageDealClicked)
    /**
     * Filled only when the monthly button is tapped, from the spot status's monthlyDeals.
     */
    val monthlyGarageDealsAdapter = BookingOptionsAdapter(::onMonthlyGarageDealClicked)
    private val calendarAdapter = CalendarAdapter(false)
    private val garageAdapter = GarageAdapter()
    val garageInfoAdapter = GarageInfoAdapter()

    /**
     * pick() is started from onAddPictureRequested, and a chosen picture comes back through
     * onPictureAdded.
     */
    private val pictureController = PicturePicker(this, ::onPictureAdded, null)

    /**
     * Set by loadSpot; its reason is added to the summary when showReasonInSummary is true, and it
     * is passed again when the deals-error view reloads the spot.
     */
    private var recommendation: ParkingRecommendation? = null

    /**
     * Only positive offsets are handled, so sliding below the collapsed position leaves the fades
     * unchanged. The handle fades in as the sheet expands while the add-picture row fades out: at
     * slideOffset = 0.25 the handle is at 0.25 and the add-picture row at 0.75.
     */
    override fun onSlide(slideOffset: Float) {
        // Skipped once the fragment is detached or its state saved.
        if (isAdded && !isStateSaved && slideOffset > 0f) {
            viewMoreFadeHelper.applyProgress(slideOffset)
            if (hasRealSpot()) {
                handleFadeHelper.applyProgress(slideOffset)
                addPictureFadeHelper.applyProgress(1 - slideOffset)
            }
        }
    }

    /**
     * Only a full expansion is tracked, and only when the spot query has succeeded, with the
     * monthly filter, parked-here flag and active payment.
     */
    override fun onStateChanged(newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            val state = SpotInfoUtils.getSpotInfoState(this)
            if (state is QueryState.Success) {
                TrackHelper.spotSheetExpanded(state.result, ParkingMapFiltersUtils.get(requireActivity()).monthly, isParkedHere(state.result.status), PaymentUtils.getActivePayment(this))
            }
        }
    }

    /**
     * A status id of 0 is treated as "no real spot", as in the challenge check of arrangeLayout.
     * With no loaded result the id is null, and null != 0 yields true.
     */
    private fun hasRealSpot(): Boolean {
        val spot = SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status
        return spot?.id != 0
    }

    override fun collapseSheet() {
        super.collapseSheet()
        // The scroll view is touched only when the base class could collapse the sheet.
        if (isAdded) {
            // Resets the scroll so the next expansion starts at the top of the content.
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * Error callback shared by park and unpark; shows a short toast unless the fragment is
     * detached or its state saved.
     */
    private fun onParkingError() {
        if (!isAdded || isStateSaved) return
        Toast.makeText(activity, R.string.error_parking, Toast.LENGTH_SHORT).show()
    }

    /**
     * Used both while loading and when the parked spot is editable, where the location buttons
     * replace the parking ones.
     */
    private fun hideParkingButtons() {
        binding.parkButton.visibility = View.GONE
        binding.unparkButton.visibility = View.GONE
        binding.websiteButton.visibility = View.GONE
        binding.directionsButton.visibility = View.GONE
        binding.shareSpotButton.visibility = View.GONE
    }

    private fun hideLocationButtons() {
        binding.confirmLocationButton.visibility = View.GONE
        binding.editLocationButton.visibility = View.GONE
        binding.deleteLocationButton.visibility = View.GONE
    }

    /**
     * True when this spot status matches the active park, as decided by SpotStatus.isForPark; the
     * active park may be null.
     */
    fun isParkedHere(spot: SpotStatus): Boolean {
        val activePark = ActiveParkUtils.getActivePark(this)
        return spot.isForPark(activePark)
    }

    /**
     * Moves the actions row just below the "view more" text when it is above it. Removing the row
     * first shifts later children left by one, so inserting at the old text index puts it after
     * the text: actions at 2 and text at 5 gives text at 4 and actions at 5.
     */
    private fun moveActionsAfterViewMore() {
        val actionsLayoutIndex = binding.container.indexOfChild(binding.actionsLayout)
        val viewMoreTextIndex = binding.container.indexOfChild(binding.viewMoreText)
        if (actionsLayoutIndex != -1 && actionsLayoutIndex < viewMoreTextIndex) {
            binding.container.removeViewAt(actionsLayoutIndex)
            binding.container.addView(binding.actionsLayout, viewMoreTextIndex)
        }
    }

    /**
     * Opening a payment flow needs a live activity, hence the guard.
     */
    private fun onPaymentOptionClicked(paymentOption: PaymentOption) {
        if (!isAdded || isStateSaved) return
        PaymentUtils.onPaymentOptionClicked(requireActivity(), paymentOption)
    }

    /**
     * A null deal is still passed to navigation; only tracking needs a deal. requireResult expects
     * the spot query to be in its success state.
     */
    private fun onGarageDealClicked(garageDeal: GarageDeal?) {
        if (!isAdded || isStateSaved) return
        garageDeal?.let { TrackHelper.spotSheetGarageDealSelected(it, ParkingMapFiltersUtils.get(requireActivity()).monthly) }
        NavigationUtils.onDealClicked(requireActivity(), SpotInfoUtils.getSpotInfoState(this).requireResult(), garageDeal)
    }

    /**
     * Same flow as onGarageDealClicked, tracked as a monthly deal selection.
     */
    private fun onMonthlyGarageDealClicked(garageDeal: GarageDeal?) {
        if (!isAdded || isStateSaved) return
        garageDeal?.let { TrackHelper.spotSheetMonthlyDealSelected(it, ParkingMapFiltersUtils.get(requireActivity()).monthly) }
        NavigationUtils.onDealClicked(requireActivity(), SpotInfoUtils.getSpotInfoState(this).requireResult(), garageDeal)
    }

    /**
     * The picker opens even without a loaded spot; only the tracking needs the spot info.
     */
    private fun onAddPictureRequested() {
        pictureController.pick()
        val spotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: return
        TrackHelper.addSpotPictureClicked(spotInfo)
    }

    /**
     * Stores the recommendation before querying, so the summary drawn for the new spot can use it.
     * The spot's challenge is cleared and then queried again with an empty callback.
     */
    fun loadSpot(spotId: Int, recommendation: ParkingRecommendation?) {
        if (!isAdded || isStateSaved) return
        this.recommendation = recommendation

        SpotInfoUtils.querySpotInfo(this, spotId, ::onSpotInfoSuccess, ::onSpotInfoError)
        val context = requireActivity()
        ChallengesUtils.clearSpotChallenge(context)
        ChallengesUtils.querySpotChallenge(context, spotId) { }
    }

    /**
     * Queries by coordinates, longitude first, and keeps the current recommendation.
     */
    fun loadSpotAt(point: Point) {
        if (!isAdded || isStateSaved) return
        SpotInfoUtils.querySpotInfo(this, point.longitude(), point.latitude(), ::onSpotInfoSuccess, ::onSpotInfoError)
    }

    /**
     * Only tracking happens here; no view is touched, since views are redrawn by the spot-info
     * observers registered in onViewCreated.
     */
    fun onSpotInfoSuccess(spotInfo: SpotInfo) {
        if (!isAdded || isStateSaved) return
        TrackHelper.spotSheetView(spotInfo, ParkingMapFiltersUtils.get(requireActivity()).monthly, isParkedHere(spotInfo.status), PaymentUtils.getActivePayment(this))
        if (!spotInfo.status.deals.isNullOrEmpty()) {
            // minByOrNull cannot return null because the list was checked non-empty; prices 5, 3
            // and 8 give 3, reported with every deal's source.
            val cheapestPrice = spotInfo.status.deals!!.minByOrNull { it.price }!!.price
            TrackHelper.bookableSpotSelected(cheapestPrice, spotInfo.status.deals!!.map { it.source })
        }
    }

    /**
     * Needs only an attached fragment, for requireContext.
     */
    fun onSpotInfoError() {
        if (!isAdded) return
        Toast.makeText(requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
    }

    /**
     * Needs a loaded spot status. The picture is added to the local list before the upload starts,
     * so it appears at once, and a toast says uploading has begun.
     */
    private fun onPictureAdded(picture: SpotPicture) {
        val status = SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status ?: return
        SpotInfoUtils.addPictures(this, listOf(picture))
        SpotInfoUtils.uploadPicture(this, picture, AppActionDispatcher4(20, this, status, picture)::invoke, AppDispatchFunction(this, picture, status, 13)::invoke)
        Toast.makeText(requireContext(), R.string.edit_uploading_photos, Toast.LENGTH_SHORT).show()
    }

    /**
     * Tracks the histogram once per spot, and only when the occupancy query succeeded and the
     * histogram fragment is fully on screen; otherwise lastSpotId stays unchanged and a later call
     * may still track it.
     */
    fun trackHistogramView(state: QueryState<OccupancyResponse>?) {
        val spot = SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status ?: return
        if (spot.id == lastSpotId) return
        if (state is QueryState.Success) {
            val fragment = childFragmentManager.findFragmentByTag(getString(R.string.fragment_tag_histogram)) as HistogramFragment
            if (fragment.isFullyVisible) {
                val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Both ends of a bin's hour range are inclusive: at 14:xx a bin of [12, 15]
                // matches. With no match, a null value is tracked.
                val occupancy = state.result.histogram.bins.firstOrNull { currentHour in it.hourRange[0]..it.hourRange[1] }
                TrackHelper.occupancyHistogramView(spot, occupancy?.value)
                lastSpotId = spot.id
            }
        }
    }

    /**
     * The spot's rules and prices by day, a garage's rates and holidays (its complementary
     * information is SpotInfoSheetObserver kind 11's); the section hides when the spot has neither a
     * calendar nor garage rates.
     */
    private fun updateCalendar(state: QueryState<SpotInfo>) {
        val spotInfo = (state as? QueryState.Success)?.result
        // && binds tighter than ||, so the section is cleared and hidden when there is no result,
        // or when the calendar and garage info are both null or empty.
        if (spotInfo == null || spotInfo.calendar.isNullOrEmpty() && spotInfo.garageInfo.isNullOrEmpty()) {
            calendarAdapter.clear()
            garageAdapter.clear()
            binding.calendarContainer.visibility = View.GONE
            return
        }
        // The calendar list is cleared when only garage info exists, so rows from an earlier spot
        // don't remain.
        if (!spotInfo.calendar.isNullOrEmpty()) calendarAdapter.setItems(spotInfo.calendar) else calendarAdapter.clear()
        if (spotInfo.garageInfo.isNullOrEmpty()) {
            binding.garageTitleText.visibility = View.GONE
            binding.garageRecycler.visibility = View.GONE
        } else {
            // Dated in Locale.US from the map filters' start, or now, e.g. "Tue, Mar 05".
            val from = ParkingMapFiltersUtils.get(requireActivity()).from ?: Calendar.getInstance()
            binding.garageTitleText.text = getString(R.string.pib_garage_title, SimpleDateFormat("EEE, MMM dd", Locale.US).format(from.time))
            binding.garageTitleText.visibility = View.VISIBLE
            garageAdapter.setItems(spotInfo.garageInfo)
            binding.garageRecycler.visibility = View.VISIBLE
        }
        // The holidays block shows only with a title object and at least one day, one day per
        // line.
        val holidays = spotInfo.holidays
        if (holidays == null || holidays.days.isEmpty()) {
            binding.holidaysTitleText.visibility = View.GONE
            binding.holidaysText.visibility = View.GONE
        } else {
            binding.holidaysTitleText.text = holidays.title
            binding.holidaysTitleText.visibility = View.VISIBLE
            binding.holidaysText.text = holidays.days.joinToString("\n")
            binding.holidaysText.visibility = View.VISIBLE
        }
        binding.calendarAccuracyText.text = spotInfo.crowdsource.accuracyStatus
        // The accuracy line hides when the spot's accuracy status is null, empty or blank.
        binding.calendarAccuracyText.visibility = if (binding.calendarAccuracyText.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.calendarContainer.visibility = View.VISIBLE
    }

    /**
     * Stops the summary refresh; the next updateSummaryText for a payment or park starts it again.
     */
    override fun onStop() {
        summaryStateHelper.stop()
        super.onStop()
    }

    /**
     * Ties the peek height to where the "view more" text lands after each layout, so the collapsed
     * sheet shows everything above it plus the text.
     */
    private fun attachViewMoreListener() {
        if (listenersAttached) return
        listenersAttached = true
        binding.viewMoreText.addOnLayoutChangeListener { _, _, top, _, _, _, _, _, _ ->
            // Peek height reaches just past the "view more" text
            val height = top + viewMoreHeight
            // A zero or negative sum (view not laid out) and an unchanged value are both ignored,
            // so the peek height is not set again needlessly.
            if (height > 0 && height != peekHeight) {
                peekHeight = height
            }
        }
    }

    /**
     * Each observer passes only the value that changed; the defaults read the other two from their
     * utils. In Loading state the sheet collapses and "view more" hides; in Success state the
     * container children are reordered by payment and monthly rules.
     */
    fun arrangeLayout(spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(this),
                              activePayment: Payment? = PaymentUtils.getActivePayment(this),
                              activeParkState: QueryState<ParkResponse>? = ActiveParkUtils.getActiveParkState(this)) {
        if (spotInfoState is QueryState.Loading) {
            collapseSheet()
            binding.viewMoreText.visibility = View.GONE
        } else if (spotInfoState is QueryState.Success) {
            // A sheet hidden while the previous spot loaded is collapsed again when data arrives.
            if (isHidden) collapseSheet()
            binding.viewMoreText.visibility = View.VISIBLE

            val spotInfo = spotInfoState.result
            val mapFilters = ParkingMapFiltersUtils.get(requireActivity())
            // Three layouts: a spot payable in-app gets actions after "view more"; a monthly-only
            // spot, or one with only monthly deals while the monthly filter is off, gets the
            // monthly sections above the actions; every other spot gets them below the histogram.
            if (spotInfo.status.hasPaymentItems() && spotInfo.status.canPayInApp == true) {
                moveActionsAfterViewMore()
            } else if (!mapFilters.monthly && (spotInfo.status.monthlyOnly == true || spotInfo.status.deals.isNullOrEmpty() && !spotInfo.status.monthlyDeals.isNullOrEmpty())) {
                // Monthly deals go above the actions
                val monthlyDealsTitle = binding.monthlyDealsTitleText
                val monthlyDealsRecycler = binding.monthlyDealRecycler

                val monthlyDealsRecyclerIndex = binding.container.indexOfChild(monthlyDealsRecycler)
                // Each view is removed and then inserted at the actions row's current index, so
                // the order becomes title, recycler, actions: inserting the title pushes the
                // actions down, and the recycler then lands between the two.
                if (monthlyDealsRecyclerIndex > binding.container.indexOfChild(binding.actionsLayout)) {
                    binding.container.removeView(monthlyDealsTitle)
                    binding.container.addView(monthlyDealsTitle, binding.container.indexOfChild(binding.actionsLayout))
                    binding.container.removeView(monthlyDealsRecycler)
                    binding.container.addView(monthlyDealsRecycler, binding.container.indexOfChild(binding.actionsLayout))
                }

                val viewMonthlyLayout = binding.viewMonthlyLayout
                if (binding.container.indexOfChild(viewMonthlyLayout) > binding.container.indexOfChild(binding.actionsLayout)) {
                    binding.container.removeView(viewMonthlyLayout)
                    binding.container.addView(viewMonthlyLayout, binding.container.indexOfChild(binding.actionsLayout))
                }

                moveActionsAfterViewMore()
            } else {
                // Monthly deals go below the histogram
                val monthlyDealsTitle = binding.monthlyDealsTitleText
                val monthlyDealsRecycler = binding.monthlyDealRecycler

                val monthlyDealsIndex = binding.container.indexOfChild(monthlyDealsRecycler)

                if (monthlyDealsIndex != -1 && monthlyDealsIndex < binding.container.indexOfChild(binding.actionsLayout)) {
                    binding.container.removeView(monthlyDealsTitle)
                    // Indexes are read after each removal: the title goes right after the
                    // histogram and the recycler after the title.
                    binding.container.addView(monthlyDealsTitle, binding.container.indexOfChild(binding.histogramContainer) + 1)
                    binding.container.removeView(monthlyDealsRecycler)
                    binding.container.addView(monthlyDealsRecycler, binding.container.indexOfChild(binding.histogramContainer) + 2)
                }

                val viewMonthlyLayout = binding.viewMonthlyLayout
                // The view-monthly row moves from above the actions to just before the calendar.
                if (binding.container.indexOfChild(viewMonthlyLayout) < binding.container.indexOfChild(binding.actionsLayout)) {
                    binding.container.removeView(viewMonthlyLayout)
                    binding.container.addView(viewMonthlyLayout, binding.container.indexOfChild(binding.calendarContainer))
                }

                val actionsLayoutIndex = binding.container.indexOfChild(binding.actionsLayout)
                val viewMoreTextIndex = binding.container.indexOfChild(binding.viewMoreText)
                // After removing the actions row (below the text), the text index is unchanged, so
                // inserting at text index minus one puts one child between them: text at 6,
                // actions at 9 gives actions at 5 and text at 7.
                if (actionsLayoutIndex > viewMoreTextIndex) {
                    binding.container.removeViewAt(actionsLayoutIndex)
                    binding.container.addView(binding.actionsLayout, viewMoreTextIndex - 1)
                }
            }

            // Challenges
            val a = requireActivity()
            val spotChallengeState = ChallengesUtils.getSpotChallengeState(a)
            // Id 0 is not a real spot, and a query already in flight is not repeated.
            if (spotInfo.status.id != 0 && spotChallengeState !is QueryState.Loading) {
                // A new query is sent unless a result exists for this same segment id.
                if (spotChallengeState !is QueryState.Success || spotChallengeState.result.segmentId != spotInfo.status.id) {
                    ChallengesUtils.querySpotChallenge(a, spotInfo.status.id) { }
                }
            }
        }

        // The question moves when there is an active payment for this spot, or the user is parked
        // here and the park is editable. requireResult and the "missing park" error assume the
        // park state holds a park whenever isParkedHere is true.
        if (activePayment?.isPaymentForSpot((spotInfoState as? QueryState.Success)?.result?.status) == true || spotInfoState is QueryState.Success && isParkedHere(spotInfoState.result.status) && (activeParkState.requireResult().park ?: error("missing park")).isEditable) {
            // Question goes right above the actions
            val spotQuestionText = binding.questionView
            val spotQuestionTextIndex = binding.container.indexOfChild(spotQuestionText)
            val actionsLayoutIndex = binding.container.indexOfChild(binding.actionsLayout)
            if (spotQuestionTextIndex != -1 && spotQuestionTextIndex < actionsLayoutIndex) {
                binding.container.removeViewAt(spotQuestionTextIndex)
                binding.container.addView(spotQuestionText, actionsLayoutIndex)
            }

            attachViewMoreListener()
        } else {
            // Question goes right after the ratings
            val spotQuestionText = binding.questionView
            val spotQuestionTextIndex = binding.container.indexOfChild(spotQuestionText)
            // Moves the question only when it sits below the actions; removal comes first, so the
            // index after the ratings row is read afterwards.
            if (spotQuestionTextIndex > binding.container.indexOfChild(binding.actionsLayout)) {
                binding.container.removeViewAt(spotQuestionTextIndex)
                binding.container.addView(spotQuestionText, binding.container.indexOfChild(binding.ratingsLayout) + 1)
            }

            attachViewMoreListener()
        }
    }

    /**
     * Four cases: an editable park here shows the confirm, edit and delete buttons; loading shows
     * an empty actions row; a loaded spot shows park or unpark plus website or directions and
     * share; any other state hides the row.
     */
    fun updateActionButtons(spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(this),
                                    activeParkState: QueryState<ParkResponse>? = ActiveParkUtils.getActiveParkState(this)) {
        if (spotInfoState is QueryState.Success && isParkedHere(spotInfoState.result.status) && (activeParkState.requireResult().park ?: error("missing park")).isEditable) {
            hideParkingButtons()
            binding.confirmLocationButton.visibility = View.VISIBLE
            binding.editLocationButton.visibility = View.VISIBLE
            binding.deleteLocationButton.visibility = View.VISIBLE
            binding.actionsLayout.visibility = View.VISIBLE
        } else if (spotInfoState is QueryState.Loading) {
            hideParkingButtons()
            hideLocationButtons()
            binding.actionsLayout.visibility = View.VISIBLE
        } else if (spotInfoState is QueryState.Success) {
            val spot = spotInfoState.result.status
            if (isParkedHere(spot)) {
                binding.parkButton.visibility = View.GONE
                binding.unparkButton.visibility = View.VISIBLE
            } else {
                binding.unparkButton.visibility = View.GONE
                binding.parkButton.visibility = View.VISIBLE
            }
            // Exactly one of website and directions shows: the website only when the spot allows
            // it and has a URL.
            if (spot.showOperatorUrl && spot.operatorUrl != null) {
                binding.websiteButton.isEnabled = true
                binding.websiteButton.visibility = View.VISIBLE
                binding.directionsButton.visibility = View.GONE
            } else {
                binding.websiteButton.isEnabled = false
                binding.websiteButton.visibility = View.GONE
                binding.directionsButton.visibility = View.VISIBLE
            }
            binding.shareSpotButton.visibility = View.VISIBLE

            hideLocationButtons()

            binding.actionsLayout.visibility = View.VISIBLE
        } else {
            binding.actionsLayout.visibility = View.GONE
        }

        // Whatever branch ran, every park and location button is disabled while the active park
        // state is loading.
        val parkingEnabled = activeParkState !is QueryState.Loading
        binding.parkButton.isEnabled = parkingEnabled
        binding.unparkButton.isEnabled = parkingEnabled
        binding.confirmLocationButton.isEnabled = parkingEnabled
        binding.editLocationButton.isEnabled = parkingEnabled
        binding.deleteLocationButton.isEnabled = parkingEnabled
    }

    /**
     * The extend and stop row shows only when the active payment belongs to the loaded spot; with
     * no result the status passed is null.
     */
    fun updateActivePaymentActions(spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(this),
                                           activePayment: Payment? = PaymentUtils.getActivePayment(this)) {
        if (activePayment?.isPaymentForSpot((spotInfoState as? QueryState.Success)?.result?.status) == true) {
            binding.activePaymentActionsLayout.visibility = View.VISIBLE
        } else {
            binding.activePaymentActionsLayout.visibility = View.GONE
        }
    }

    /**
     * The first matching case wins: payment options, then deals, then a deals-error retry, then a
     * book-later-only row for in-app payable spots. A failed query, or a payment already active
     * for this spot, clears both lists and hides the deal and monthly rows.
     */
    fun updateDealsAndPayments(spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(this), activePayment: Payment? = PaymentUtils.getActivePayment(this)) {
        val paymentAdapter = paymentOptionsAdapter
        val dealsAdapter = garageDealsAdapter

        if (spotInfoState !is QueryState.Success || activePayment?.isPaymentForSpot(spotInfoState.result.status) == true) {
            paymentAdapter.clear()
            // The count is read before clearing, so notifyItemRangeRemoved removes the rows that
            // were shown.
            val itemCount = dealsAdapter.itemCount
            dealsAdapter.deals.clear()
            dealsAdapter.onlyBookLater = false
            dealsAdapter.notifyItemRangeRemoved(0, itemCount)
            binding.dealRecycler.visibility = View.GONE
            binding.monthlyLayout.visibility = View.GONE
        } else {
            val spotInfo = spotInfoState.result.status
            if (!spotInfo.garagePaymentOptions.isNullOrEmpty() || spotInfo.meterPaymentOption != null) {
                paymentAdapter.spotStatus = spotInfo
                // The garage options list is used when not null; otherwise the single meter option
                // is wrapped in a list.
                paymentAdapter.setPaymentOptions(spotInfo.garagePaymentOptions ?: listOf(spotInfo.meterPaymentOption!!))
            } else if (!spotInfo.deals.isNullOrEmpty()) {
                val deals = spotInfo.deals!!
                dealsAdapter.spotStatus = spotInfo
                dealsAdapter.deals.clear()
                dealsAdapter.deals.addAll(deals)
                dealsAdapter.onlyBookLater = false
                dealsAdapter.notifyDataSetChanged()
                binding.dealRecycler.visibility = View.VISIBLE
            } else if (spotInfo.dealsError == true) {
                // The retry reloads the current spot id with the stored recommendation.
                binding.monthlyErrorView.setOnClickListener {
                    SpotInfoUtils.getSpotInfoState(this).maybeResult()?.let { loadSpot(it.status.id, recommendation) }
                }
                binding.monthlyErrorView.visibility = View.VISIBLE
                binding.monthlyButton.visibility = View.GONE
                binding.monthlyLayout.visibility = View.VISIBLE
            } else if (spotInfo.canPayInApp == true) {
                dealsAdapter.deals.clear()
                dealsAdapter.spotStatus = spotInfo
                // With no deals, the deals list shows only the book-later option.
                dealsAdapter.onlyBookLater = true
                dealsAdapter.notifyDataSetChanged()
                binding.dealRecycler.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Three modes: an active payment for this spot, a park at this spot, or the spot's own
     * summary. The first two start the refresh timer so the time left stays current; the third
     * stops it. Only the changed value comes from the observer; the defaults read the rest.
     */
    fun updateSummaryText(activeParkState: QueryState<ParkResponse>? = ActiveParkUtils.getActiveParkState(this), spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(this), activePayment: Payment? = PaymentUtils.getActivePayment(this), subscription: PurchasesUtils.Subscription? = PurchasesUtils.getSubscription(requireActivity())) {
        if (activePayment?.isPaymentForSpot((spotInfoState as? QueryState.Success)?.result?.status) == true) {
            // The garage type falls back to a generic garage label, and meters use their own
            // label. Time left is in seconds: an end 90 minutes away gives 5400.
            binding.summaryText.text = getString(R.string.active_payment_summary, if (activePayment.isGarage) spotInfoState.requireResult().status.garageType
                    ?: getString(R.string.active_payment_summary_type_garage) else getString(R.string.active_payment_summary_type_meter), activePayment.paymentId, spotInfoState.requireResult().status.address, FormatUtils.timeLeft(requireContext(), (activePayment.requestedEndTime.timeInMillis - Calendar.getInstance().timeInMillis) / 1000, true), FormatUtils.dateTime(requireContext(), activePayment.requestedEndTime)).parseAsHtmlCompat()
            binding.summaryText.visibility = View.VISIBLE
            binding.summaryPlaceholder.visibility = View.GONE
            binding.availabilityText.visibility = View.GONE
            binding.unlockAvailabilityText.visibility = View.GONE
            summaryStateHelper.start()
        } else if (spotInfoState is QueryState.Success && activeParkState is QueryState.Success && spotInfoState.result.status.isForPark(activeParkState.result.park)) {
            val park = activeParkState.result.park ?: error("missing park")
            val isParkingRemindersAvailable = subscription?.entitlement?.parkingReminders == true
            val hasParkingReminderEnabled = UserCache.getNotificationSettings().hasReminderEnabled
            // park.timeout is in epoch seconds, so this is seconds left; negative means the time
            // is over.
            val timeout = park.timeout - System.currentTimeMillis() / 1000
            // No timeout shows an empty time part. With time left the text depends on the
            // subscription and the reminder setting. Once expired it shows minutes since check-in:
            // 7200 s ago gives 120.
            binding.summaryText.text = getString(R.string.pib_park_summary, "<img src=\"2131231338\"> ", park.address, if (!park.hasTimeout) "" else if (timeout > 0 && !isParkingRemindersAvailable) {
                getString(R.string.park_timeout_no_subscription)
            } else if (timeout > 0 && !hasParkingReminderEnabled) {
                getString(R.string.park_timeout_no_reminder, FormatUtils.timeLeft(requireContext(), timeout))
            } else if (timeout > 0) {
                FormatUtils.timeLeft(requireContext(), timeout)
            } else {
                getString(R.string.info_time_expired, FormatUtils.duration(requireContext(), ((System.currentTimeMillis() / 1000 - park.checkinTime) / 60).toInt()))
            }, if (park.hasTimeout && park.leaveText != null) "<br>" + park.leaveText else "").parseAsHtmlCompat { source ->
                // The <img> source is a drawable resource id
                ContextCompat.getDrawable(requireContext(), source.toInt())?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            }
            // The click goes to the reminders upsell without the subscription, or to notification
            // settings when reminders are off; with time over or reminders set, no listener is set
            // here.
            if (timeout > 0) {
                if (!isParkingRemindersAvailable) {
                    binding.summaryText.setOnClickListener { PurchasesUtils.showParkingRemindersUpsell(requireActivity(), "Spot Sheet") }
                } else if (!hasParkingReminderEnabled) {
                    binding.summaryText.setOnClickListener { NavigationUtils.openNotificationsPreferences(requireActivity()) }
                }
            }
            binding.summaryText.visibility = View.VISIBLE
            binding.summaryPlaceholder.visibility = View.GONE
            binding.availabilityText.visibility = View.GONE
            binding.unlockAvailabilityText.visibility = View.GONE
            summaryStateHelper.start()
        } else {
            summaryStateHelper.stop()
            if (spotInfoState is QueryState.Loading) {
                binding.summaryText.visibility = View.GONE
                // The placeholder takes the peek height, so the collapsed sheet keeps its size
                // while loading.
                binding.summaryPlaceholder.updateLayoutParams { height = peekHeight }
                binding.summaryPlaceholder.visibility = View.VISIBLE
                binding.availabilityText.visibility = View.GONE
                binding.unlockAvailabilityText.visibility = View.GONE
            } else if (spotInfoState is QueryState.Success) {
                // The recommendation reason is added on its own line, in colour, only when its
                // showReasonInSummary flag is true.
                binding.summaryText.text = spotInfoState.result.status.htmlSummary(requireContext(), recommendation?.takeIf { it.showReasonInSummary == true }?.let { "<br><font color=\"#1c9be6\">" + it.reason + "</font>" })
                val summary = binding.summaryText.text as? SpannedString
                // Looks for the permit settings link among the summary's URL spans; if the text is
                // not a SpannedString the check gives null and the tap adds a picture instead.
                val hasPermitLink = summary?.getSpans(0, summary.length, URLSpan::class.java)?.any {
                    it.url.contains("welsaza://settings/car/permit")
                }
                if (hasPermitLink == true) {
                    binding.summaryText.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("welsaza://settings/car/permit"))) }
                } else {
                    binding.summaryText.setOnClickListener { onAddPictureRequested() }
                }
                binding.summaryText.visibility = View.VISIBLE
                binding.summaryPlaceholder.visibility = View.GONE
                val availabilityPrediction = spotInfoState.result.status.availabilityPrediction
                if (availabilityPrediction.isNullOrBlank()) {
                    binding.availabilityText.visibility = View.GONE
                    binding.unlockAvailabilityText.visibility = View.GONE
                } else {
                    // A prediction is shown only with the availability entitlement; otherwise the
                    // unlock prompt takes its place.
                    val isAvailabilityUnlocked = subscription?.entitlement?.availability == true
                    if (isAvailabilityUnlocked) {
                        binding.availabilityText.text = availabilityPrediction.parseAsHtmlCompat()
                        binding.availabilityText.visibility = View.VISIBLE
                        binding.unlockAvailabilityText.visibility = View.GONE
                    } else {
                        binding.availabilityText.visibility = View.GONE
                        binding.unlockAvailabilityText.visibility = View.VISIBLE
                    }
                }
                // Bottom padding drops to 0 when an availability line follows the summary;
                // otherwise it is the small spacing.
                binding.summaryText.setPadding(binding.summaryText.paddingLeft, binding.summaryText.paddingTop, binding.summaryText.paddingRight, if (binding.availabilityText.visibility == View.VISIBLE || binding.unlockAvailabilityText.visibility == View.VISIBLE) 0 else resources.getDimensionPixelOffset(R.dimen.spacing_small))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().blockTouchBelow(false)

        // UNSPECIFIED lets the text measure at its natural size before any layout, giving
        // viewMoreHeight.
        val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.viewMoreText.measure(wrapContentMeasureSpec, wrapContentMeasureSpec)
        viewMoreHeight = binding.viewMoreText.measuredHeight
        viewMoreFadeHelper = ViewHeightAnimator(binding.viewMoreText, false)

        // Handle spot data
        SpotInfoUtils.observeSpotInfoState(this) { arrangeLayout(spotInfoState = it) }
        PaymentUtils.observeActivePayment(this) { arrangeLayout(activePayment = it) }

        // Handle active park
        ActiveParkUtils.observeActiveParkState(this) { arrangeLayout(activeParkState = it) }

        // Handle filter change
        ParkingMapFiltersUtils.observe(this) { arrangeLayout() }

        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.handle.isSelected = scrollY > 0
        })

        // First peek height, replaced by the "view more" layout listener once it runs.
        peekHeight = resources.getDimensionPixelOffset(R.dimen.spot_sheet_default_peek_height)

        // Summary and availability
        SpotInfoUtils.observeSpotInfoState(this) { updateSummaryText(spotInfoState = it) }
        ActiveParkUtils.observeActiveParkState(this) { updateSummaryText(activeParkState = it) }
        PaymentUtils.observeActivePayment(this) { updateSummaryText(activePayment = it) }
        PurchasesUtils.observeSubscription(this) { updateSummaryText(subscription = it) }

        // Pictures
        handleFadeHelper = ViewHeightAnimator(binding.handle, false)
        // The handle starts faded out and the add-picture row (below) fully shown, matching
        // onSlide's inverse fades at offset 0.
        handleFadeHelper.applyProgress(0f)

        binding.picturesRecycler.setHasFixedSize(true)
        binding.picturesRecycler.isNestedScrollingEnabled = false
        // Pictures scroll in a horizontal row separated by the tiny spacing, without nested
        // scrolling against the sheet.
        binding.picturesRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.picturesRecycler.addItemDecoration(SpacingItemDecoration(0, resources.getDimensionPixelOffset(R.dimen.spacing_tiny)))
        binding.picturesRecycler.adapter = picturesAdapter
        // A tapped picture opens the gallery of the spot's pictures, whose flag and delete come back to the sheet.
        val pictureClick = AppFunctionAdapter(2, this, SpotInfoSheet::class.java, "onSpotPictureClicked",
            "onSpotPictureClicked(Landroid/view/View;Lcom/welsaza/android/model/business/SpotPicture;)V", 0, 18)
        picturesAdapter.onPictureClick = { view, picture -> pictureClick.invoke(view, picture) }

        // Every pictures-state change goes straight to the adapter.
        SpotInfoUtils.observePicturesState(this) { picturesAdapter.update(it) }

        binding.addPictureLayout.setOnClickListener { onAddPictureRequested() }
        addPictureFadeHelper = ViewHeightAnimator(binding.addPictureLayout, false)
        addPictureFadeHelper.applyProgress(1f)

        // Buttons
        binding.handle.setOnClickListener { expandSheet() }
        binding.unlockAvailabilityText.setOnClickListener { PurchasesUtils.showAvailabilityUpsell(requireActivity(), "Spot Sheet") }
        binding.viewMoreText.setOnClickListener { expandSheet() }

        // Reviews
        binding.ratingsLayout.setOnClickListener { NavigationUtils.openReviewsPage(requireActivity()) }
        // Review changes are handled by SpotInfoSheetObserver with kind 4.
        ReviewsUtils.observeReviewsState(this, SpotInfoSheetObserver(this, 4)::onChanged)
        // The avatar comes from UserCache.requireUser, so a user must be in the cache when the
        // view is built.
        binding.reviewAvatarImage.setImageResource(UserCache.requireUser.avatar.getResId(requireContext()))
        // Only user-made, non-zero ratings open the review page, starting from that rating.
        binding.reviewRatingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser && rating > 0f) NavigationUtils.openUserReviewPage(requireActivity(), rating, "Spot Sheet")
        }
        binding.updateReviewButton.setOnClickListener { ReviewsUtils.updateReview(this, "Spot Sheet") }

        // Active payment
        SpotInfoUtils.observeSpotInfoState(this) { updateActivePaymentActions(spotInfoState = it) }
        PaymentUtils.observeActivePayment(this) { updateActivePaymentActions(activePayment = it) }
        // The extend dialog accepts a null status when no spot is loaded.
        binding.extendPaymentButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            PaymentUtils.openExtendDialog(requireActivity(), SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status, "Spot Sheet")
        }
        binding.stopPaymentButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            PaymentUtils.openStopDialog(requireActivity(), SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status) {}
        }

        // Question
        binding.questionView.setOnVisibilityChangeListener { attachViewMoreListener() }
        // The crowdsource question's request for a picture goes through the same path as the
        // add-picture row.
        CrowdsourceUtils.setupCrowdsourceQuestion(this, binding.questionView, ::onAddPictureRequested)

        // Action buttons
        SpotInfoUtils.observeSpotInfoState(this) { updateActionButtons(spotInfoState = it) }
        ActiveParkUtils.observeActiveParkState(this) { updateActionButtons(activeParkState = it) }
        binding.parkButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            val spotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: return@setOnClickListener
            // A successful park is passed to the host only if it implements ParkHost; failures
            // show the parking error toast.
            ActiveParkUtils.park(requireActivity(), spotInfo, onSuccess = { (mapFragmentHost as? ParkHost)?.onParked(it) }, onError = ::onParkingError)
        }
        binding.unparkButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            ActiveParkUtils.unpark(requireActivity(), onError = ::onParkingError)
        }
        binding.websiteButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            val operatorUrl = SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status?.operatorUrl ?: return@setOnClickListener
            // The operator URL is opened with an ACTION_VIEW intent.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(operatorUrl)))
        }
        binding.directionsButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            val spotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: return@setOnClickListener
            startSpotDirections(spotInfo.status.point, spotInfo.status.name, spotInfo.status)
        }
        binding.shareSpotButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            val spotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: return@setOnClickListener
            NavigationUtils.shareSpot(this, spotInfo)
        }
        binding.confirmLocationButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            // Stores the active park's id as the last confirmed park; with no active park nothing
            // is stored.
            ActiveParkUtils.getActivePark(this)?.let { UserCache.lastConfirmedPark = it.id }
            // A confirmed park is no longer editable: the location buttons give way to unpark.
            updateActionButtons()
        }
        binding.editLocationButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            (mapFragmentHost as? ParkHost)?.onEditParkLocation()
        }
        binding.deleteLocationButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            // The confirmation offers a revert to the previous park, which this fetches first.
            ActiveParkUtils.deleteActivePark(this)
        }

        // Deals and payment options
        SpotInfoUtils.observeSpotInfoState(this) { updateDealsAndPayments(spotInfoState = it) }
        PaymentUtils.observeActivePayment(this) { updateDealsAndPayments(activePayment = it) }
        // These lists change length with the spot, so fixed size is off and nested scrolling is
        // left to the sheet's scroll view.
        binding.paymentRecycler.setHasFixedSize(false)
        binding.paymentRecycler.isNestedScrollingEnabled = false
        binding.paymentRecycler.adapter = paymentOptionsAdapter

        binding.dealRecycler.setHasFixedSize(false)
        binding.dealRecycler.isNestedScrollingEnabled = false
        binding.dealRecycler.adapter = garageDealsAdapter

        binding.monthlyDealRecycler.setHasFixedSize(false)
        binding.monthlyDealRecycler.isNestedScrollingEnabled = false
        binding.monthlyDealRecycler.adapter = monthlyGarageDealsAdapter

        // Shows the monthly deals in place of the button; an absent list gives an empty adapter.
        binding.monthlyButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            // The spot's monthly deals come with its status; the button lists them in place.
            val status = SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status ?: return@setOnClickListener
            monthlyGarageDealsAdapter.spotStatus = status
            monthlyGarageDealsAdapter.deals.clear()
            monthlyGarageDealsAdapter.deals.addAll(status.monthlyDeals ?: emptyList())
            monthlyGarageDealsAdapter.notifyDataSetChanged()
            binding.monthlyButton.visibility = View.GONE
            binding.monthlyDealsTitleText.visibility = View.VISIBLE
            binding.monthlyDealRecycler.visibility = View.VISIBLE
        }

        // Occupancy
        SpotInfoUtils.observeSpotInfoState(this) { updateCalendar(it) }
        // Spot-info changes are also handled by SpotInfoSheetObserver with kind 11.
        SpotInfoUtils.observeSpotInfoState(this, SpotInfoSheetObserver(this, 11)::onChanged)

        binding.calendarRecycler.isNestedScrollingEnabled = false
        binding.calendarRecycler.adapter = calendarAdapter
        binding.calendarRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.garageRecycler.isNestedScrollingEnabled = false
        binding.garageRecycler.adapter = garageAdapter
        binding.garageRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.accurateButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            val spotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: return@setOnClickListener
            TrackHelper.occupancyAccuracyClicked(spotInfo, true)
            // The accuracy report is sent with empty success and error callbacks.
            SpotInfoUtils.sendAccuracyReport(this, true, { }, { })
            // Feedback is tracked and sent, then the accuracy prompt is animated to its end state.
            calendarAccuracyHelper.applyProgress(1f)
        }
        binding.notAccurateButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            val spotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: return@setOnClickListener
            TrackHelper.occupancyAccuracyClicked(spotInfo, false)
            // Reported the same way as the accurate button, with false.
            SpotInfoUtils.sendAccuracyReport(this, false, { }, { })
            calendarAccuracyHelper.applyProgress(1f)
            // Rules reported wrong open the page to send photos and comments of the right ones.
            NavigationUtils.openEditRulesPage(this)
        }

        // Each new spot state resets the accuracy prompt to progress 0, so it shows again for the
        // next spot.
        calendarAccuracyHelper = ViewHeightAnimator(binding.calendarAccuracyText, true)
        SpotInfoUtils.observeSpotInfoState(this) { calendarAccuracyHelper.applyProgress(0f) }
        // Occupancy updates go to trackHistogramView, which tracks each spot's histogram at most
        // once.
        SpotInfoUtils.observeOccupancyState(this) { trackHistogramView(it) }

        binding.viewMonthlyButton.setOnClickListener {
            if (!isAdded || isStateSaved) return@setOnClickListener
            // Turns on the monthly map filter; the filter observer registered above calls
            // arrangeLayout on filter changes.
            ParkingMapFiltersUtils.update(requireActivity(), monthly = true)
        }

        // garageInfoAdapter is public and not filled in this file; its recycler only gets its
        // settings here.
        binding.garageInfoRecycler.isNestedScrollingEnabled = false
        binding.garageInfoRecycler.setHasFixedSize(false)
        binding.garageInfoRecycler.adapter = garageInfoAdapter
    }

    companion object
}
