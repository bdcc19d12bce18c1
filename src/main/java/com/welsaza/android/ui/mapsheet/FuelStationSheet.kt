/*
 * Bottom sheet on the map for one fuel station: it shows the name, address, the price for the
 * filtered fuel type with its age, per-grade prices and pictures, plus directions, sharing and
 * gas-price picture actions. Three observed sources feed updateUi: the station query state, the
 * map filters and the station challenge state. updateUi redraws every view from all three, reading
 * the ones not passed in from their current state. Picture uploads go from the picker through
 * onPictureTaken and uploadGasPricesPicture, and their progress returns through handleUploadState.
 * After each redraw, a one-shot layout listener moves the collapsed peek height so the sheet shows
 * content down to the end of the view more text.
 */
package com.welsaza.android.ui.mapsheet

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welsaza.android.R
import unnamed.SheetFuelStationBinding
import com.welsaza.android.model.business.FuelRecommendation
import com.welsaza.android.model.business.FuelStationInfo
import com.welsaza.android.model.business.GasMapFilters
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.FuelStationChallengeResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.FuelCrowdsourceUtils
import com.welsaza.android.util.FuelStationUtils
import com.welsaza.android.util.FuelStationUtils.GasPricesPictureUpload
import com.welsaza.android.util.GasMapFiltersUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PictureUtils
import com.welsaza.android.util.PrefUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import java.util.Calendar
import unnamed.SpacingItemDecoration
import unnamed.ViewHeightAnimator
import unnamed.PicturePicker
import unnamed.PicturesAdapter

/**
 * peekHeight, slideOffset, expandSheet, onSlide and onStateChanged come from AbstractMapSheet; the
 * lateinit fields below are set in onViewCreated and only valid while the view exists.
 */
class FuelStationSheet : AbstractMapSheet(R.layout.sheet_fuel_station) {

    /**
     * Driven with a progress from 0 to 1 in onSlide: the handle and view more text follow
     * slideOffset, while the pictures row follows its inverse.
     */
    private lateinit var handleFadeHelper: ViewHeightAnimator
    private lateinit var addPictureFadeHelper: ViewHeightAnimator
    private lateinit var viewMoreFadeHelper: ViewHeightAnimator
    /**
     * Natural height of the view more text, measured once in onViewCreated; added to the text's
     * top to get the target peek height.
     */
    private var viewMoreHeight = 0
    /**
     * Guards addViewMoreLayoutListener so at most one layout listener is pending; the listener
     * clears it when it fires.
     */
    private var viewMoreLayoutPending = false
    /**
     * Set by loadFuelStation and read only for the reason text; a null recommendation or a blank
     * reason hides that text.
     */
    private var fuelRecommendation: FuelRecommendation? = null

    /**
     * Persisted flag, so the update-prices tutorial dialog appears only on the first add-picture
     * request.
     */
    private var updateGasPricesTutorialSeen by PrefUtils.boolean(
        "FuelStationSheet.PREF_UPDATE_GAS_PRICES_TUTORIAL_SEEN"
    )

    private val binding by viewBinding<SheetFuelStationBinding>()

    /**
     * Created with the fragment; the picked picture's uri goes to onPictureTaken.
     */
    private val picturePicker = PicturePicker(this, { picture -> onPictureTaken(picture.uri) }, null)

    /**
     * Lazy because resources need an attached fragment. Each frame sets peekHeight to the animated
     * int and reapplies the view more fade at the current slideOffset, so the fade stays in step
     * with the moving peek.
     */
    private val viewMoreAnimator by lazy {
        ValueAnimator().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener { animator ->
                val y = animator.animatedValue as Int
                peekHeight = y
                viewMoreFadeHelper.applyProgress(slideOffset)
            }
        }
    }

    /**
     * Lazy for the same reason; it takes the picture height in pixels, the click callback that
     * opens the gallery, and the add-picture callback.
     */
    private val picturesAdapter by lazy {
        PicturesAdapter(
            resources.getDimensionPixelOffset(R.dimen.image_picker_height),
            { view, picture -> onSpotPictureClicked(view, picture) },
            { onAddPictureRequested() }
        )
    }

    companion object {
        fun create(): FuelStationSheet {
            return FuelStationSheet()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(false)

        handleFadeHelper = ViewHeightAnimator(binding.handle, false)
        // Matches the collapsed state, where the handle's progress is 0; onSlide raises it as the
        // sheet opens.
        handleFadeHelper.applyProgress(0f)
        binding.handle.setOnClickListener {
            expandSheet()
        }

        binding.picturesRecycler.setHasFixedSize(true)
        // Keeps the horizontal picture list out of the sheet's nested scrolling.
        binding.picturesRecycler.isNestedScrollingEnabled = false
        binding.picturesRecycler.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.picturesRecycler.addItemDecoration(
            SpacingItemDecoration(
                offset = 0,
                spacing = resources.getDimensionPixelOffset(R.dimen.spacing_tiny)
            )
        )
        // Prevent item change animations
        binding.picturesRecycler.itemAnimator?.changeDuration = 0
        binding.picturesRecycler.adapter = picturesAdapter

        addPictureFadeHelper = ViewHeightAnimator(binding.picturesRecycler, false)
        // The pictures row is the inverse of the handle: full at progress 1 while collapsed,
        // fading as onSlide passes 1 - slideOffset.
        addPictureFadeHelper.applyProgress(1f)

        // Showing or hiding the crowdsource question moves the view more text, so the peek height
        // is recomputed; this is skipped when the fragment is detached or its state is saved.
        binding.questionView.setOnVisibilityChangeListener {
            if (isAdded && !isStateSaved) {
                addViewMoreLayoutListener()
            }
        }
        FuelCrowdsourceUtils.setupCrowdsourceQuestion(this, binding.questionView) {
            onAddPictureRequested()
        }

        // An UNSPECIFIED spec with size 0 measures the text at its natural size, independent of
        // the parent, so viewMoreHeight is known before the first layout.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.viewMoreText.measure(measureSpec, measureSpec)
        viewMoreHeight = binding.viewMoreText.measuredHeight
        viewMoreFadeHelper = ViewHeightAnimator(binding.viewMoreText, false)
        binding.viewMoreText.setOnClickListener {
            expandSheet()
        }

        // Retry tracks through onFuelStationSuccess; the new state itself reaches updateUi through
        // the observer below.
        binding.errorView.setOnClickListener {
            FuelStationUtils.requeryFuelStation(requireActivity(), ::onFuelStationSuccess)
        }

        // Each of the three observers passes only its own value; updateUi reads the other two from
        // their current state.
        FuelStationUtils.observeFuelStationState(this) { state ->
            updateUi(state = state)
        }
        FuelStationUtils.observeGasPricesPictureUpload(this, ::handleUploadState)

        // Null filters are ignored, so the last drawn UI stays.
        GasMapFiltersUtils.observe(this) { filters -> filters?.let { updateUi(filters = it) } }

        ChallengesUtils.observeFuelStationChallenge(this) { state ->
            updateUi(state2 = state)
        }

        // The default peek until the first layout pass after updateUi replaces it with the
        // text-based value.
        peekHeight = resources.getDimensionPixelOffset(R.dimen.spot_sheet_default_peek_height)
    }

    /**
     * Zero and negative offsets (between collapsed and hidden) are ignored, so the fades keep
     * their collapsed values. Example: slideOffset 0.25 gives the handle 0.25, the pictures row
     * 0.75 and the view more text 0.25.
     */
    override fun onSlide(slideOffset: Float) {
        if (!isAdded || isStateSaved) return
        if (slideOffset <= 0f) {
            return
        }

        handleFadeHelper.applyProgress(slideOffset)
        addPictureFadeHelper.applyProgress(1f - slideOffset)
        viewMoreFadeHelper.applyProgress(slideOffset)
    }

    override fun onStateChanged(newState: Int) {
        // The expansion is tracked only when the station has loaded.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            val state = FuelStationUtils.getFuelStationState(requireActivity())
            if (state is QueryState.Success) {
                TrackHelper.fuelStationSheetExpanded(requireContext(), state.result)
            }
        }
    }

    /**
     * When the parent handles back (true), the content is also scrolled back to the top.
     */
    override fun handleBackPress(): Boolean {
        val result = super.handleBackPress()
        if (result) {
            binding.scrollView.smoothScrollTo(0, 0)
        }
        return result
    }

    /**
     * Shares the station's name and address as plain text through the system chooser.
     */
    private fun shareFuelStation(station: FuelStationInfo) {
        Intent(Intent.ACTION_SEND)
            .apply {
                putExtra(Intent.EXTRA_TEXT, getString(R.string.message_share_fuel_station, station.name, station.address))
                type = "text/plain"
            }
            .let { intent -> startActivity(Intent.createChooser(intent, getString(R.string.title_share_fuel_station))) }
    }

    /**
     * Entry point from the map. The recommendation is stored before the queries so the next
     * updateUi can read it. The station callback only tracks the view; the UI follows the observed
     * state. Both calls need an attached fragment because of requireActivity.
     */
    fun loadFuelStation(stationId: Int, fuelRecommendation: FuelRecommendation? = null) {
        this.fuelRecommendation = fuelRecommendation

        FuelStationUtils.queryFuelStation(requireActivity(), stationId) { station ->
            onFuelStationSuccess(station)
        }
        ChallengesUtils.queryFuelStationChallenge(requireActivity(), stationId)
    }

    /**
     * Tracking only, and only while attached with unsaved state.
     */
    private fun onFuelStationSuccess(station: FuelStationInfo) {
        if (isAdded && !isStateSaved) {
            TrackHelper.fuelStationSheetView(requireContext(), station)
        }
    }

    /**
     * Maps the shared upload state onto the send button, progress and error views, and onto the
     * adapter's status for each picture. Idle resets all adapter uploads. Error also makes the
     * error view retry the same picture and expands the sheet. Any other state changes nothing.
     */
    private fun handleUploadState(state: GasPricesPictureUpload) {
        if (state == GasPricesPictureUpload.Idle) {
            binding.sendPictureButton.isVisible = true
            binding.uploadProgress.isVisible = false
            binding.uploadErrorView.isVisible = false
            picturesAdapter.resetUploads()
        } else if (state is GasPricesPictureUpload.Uploading) {
            binding.sendPictureButton.isVisible = false
            binding.uploadProgress.isVisible = true
            binding.uploadErrorView.isVisible = false

            picturesAdapter.setUploadState(state.picture, PicturesAdapter.Status.LOADING)
        } else if (state is GasPricesPictureUpload.Error) {
            binding.sendPictureButton.isVisible = false
            binding.uploadProgress.isVisible = false
            binding.uploadErrorView.isVisible = true
            binding.uploadErrorView.setOnClickListener {
                uploadGasPricesPicture(state.picture)
            }

            picturesAdapter.setUploadState(state.picture, PicturesAdapter.Status.ERROR)

            expandSheet()
        }
    }

    /**
     * The default arguments read each source's current state when a caller passes only one, so
     * every call draws the full combination. The adapter is cleared first and refilled only on
     * Success, so loading, error and failure show no pictures. Error and Failure only show the
     * error view and leave the other views as they were.
     */
    private fun updateUi(
        state: QueryState<FuelStationInfo>? =
            FuelStationUtils.getFuelStationState(requireActivity()),
        filters: GasMapFilters =
            GasMapFiltersUtils.get(requireActivity()),
        state2: QueryState<FuelStationChallengeResponse>? =
            ChallengesUtils.getFuelStationChallengeState(requireActivity())
    ) {
        picturesAdapter.clear()

        binding.loadingNameText.isVisible = state is QueryState.Loading
        binding.loadingAddressText.isVisible = state is QueryState.Loading

        // A null state is drawn like loading: fields cleared, progress shown, actions hidden but
        // keeping their space, and sending disabled. The loading placeholders show only for
        // Loading itself.
        if (state == null || state is QueryState.Loading) {
            binding.errorView.isVisible = false

            binding.nameText.text = null
            binding.addressText.text = null
            binding.priceText.text = null
            binding.priceAgeText.text = null
            binding.reportPriceButton.isVisible = false

            binding.priceProgress.isVisible = true

            binding.actionsLayout.visibility = View.INVISIBLE

            binding.regularPriceItem.value = null
            binding.midgradePriceItem.value = null
            binding.premiumPriceItem.value = null

            binding.sendPictureButton.isEnabled = false
        } else if (state is QueryState.Success) {
            binding.errorView.isVisible = false

            picturesAdapter.setPictures(state.result.pictures)

            binding.nameText.text = state.result.name

            // Recommendation reason, hidden when blank
            if (fuelRecommendation?.reason.isNullOrBlank()) {
                binding.reasonText.isVisible = false
            } else {
                binding.reasonText.text = fuelRecommendation?.reason
                binding.reasonText.isVisible = true
            }

            binding.addressText.text = state.result.address

            // The price branch depends on whether the station has a price for the filter's fuel
            // type; the challenge state only matters when it does not.
            val fuelType = filters.typeName
            if (state.result.prices.containsKey(fuelType)) {
                binding.priceProgress.isVisible = false
                binding.priceText.text = state.result.formattedPrice(fuelType)
                binding.priceText.isVisible = true

                binding.priceAgeText.text = state.result.priceAge(requireContext(), fuelType)
                // Prices reported before this moment minus 7 days show their age in raspberry, and
                // others in the secondary text color. Example: a price reported 8 days ago is
                // before sevenDaysAgo and turns raspberry.
                val reportedAt = state.result.prices[fuelType]!!.reportedAt
                val sevenDaysAgo = Calendar.getInstance().apply {
                    add(Calendar.DATE, -7)
                }
                if (reportedAt.before(sevenDaysAgo)) {
                    binding.priceAgeText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.raspberry)
                    )
                } else {
                    binding.priceAgeText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.textSecondary)
                    )
                }
                binding.priceAgeText.isVisible = true

                binding.reportPriceButton.isVisible = false
                binding.sendPictureButton.setOnClickListener { onAddPictureRequested() }
            } else {
                // INVISIBLE keeps the price row's space. The challenge state then picks one of
                // three cases: while it loads, both buttons are hidden behind the progress; a
                // loaded challenge lets the buttons open the picture flow directly; anything else,
                // including no challenge, error or null, queries the challenge again on tap.
                binding.priceText.visibility = View.INVISIBLE
                binding.priceAgeText.visibility = View.INVISIBLE
                if (state2 is QueryState.Loading) {
                    binding.priceProgress.isVisible = true
                    binding.reportPriceButton.isVisible = false
                    binding.sendPictureButton.isVisible = false
                } else if (state2 is QueryState.Success && state2.result.challenge != null) {
                    binding.priceProgress.isVisible = false

                    binding.reportPriceButton.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                    )
                    binding.reportPriceButton.setText(R.string.action_report_prices_enabled)
                    binding.reportPriceButton.setOnClickListener { onAddPictureRequested() }
                    binding.reportPriceButton.isVisible = true

                    binding.sendPictureButton.setOnClickListener { onAddPictureRequested() }
                } else {
                    binding.priceProgress.isVisible = false

                    binding.reportPriceButton.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.textPrimary)
                    )
                    binding.reportPriceButton.setText(R.string.action_report_prices_disabled)
                    // queryChallengeAndReport opens the picture flow only if the fresh query
                    // returns a challenge, and otherwise shows the tutorial.
                    binding.reportPriceButton.setOnClickListener {
                        queryChallengeAndReport(stationId = state.result.id)
                    }
                    binding.reportPriceButton.isVisible = true

                    binding.sendPictureButton.setOnClickListener {
                        queryChallengeAndReport(stationId = state.result.id)
                    }
                }
            }

            binding.actionsLayout.visibility = View.VISIBLE

            // These listeners capture this state's result, and each Success rebinds them to the
            // latest station.
            binding.directionsButton.setOnClickListener {
                startSpotDirections(state.result.latLng, state.result.name)
            }
            binding.shareStationButton.setOnClickListener {
                shareFuelStation(state.result)
                TrackHelper.shareButtonClicked("Fuel Station")
            }

            // The per-grade values use fixed keys, independent of the filter's fuel type.
            binding.regularPriceItem.value = state.result.formattedPrice("regular")
            binding.midgradePriceItem.value = state.result.formattedPrice("midgrade")
            binding.premiumPriceItem.value = state.result.formattedPrice("premium")

            binding.sendPictureButton.isEnabled = true
        } else if (state is QueryState.Error) {
            binding.errorView.isVisible = true
            // Uses the server's message when present, otherwise the generic retry hint.
            binding.errorView.hint =
                state.errorResponse.message ?: getString(R.string.hint_network_retry)
        } else if (state is QueryState.Failure) {
            binding.errorView.isVisible = true
            binding.errorView.setHint(R.string.hint_network_retry)
        }

        // The content height may have changed, so the peek height is recomputed after the next
        // layout.
        addViewMoreLayoutListener()
    }

    /**
     * Adds a picture taken or selected by the user to the list and uploads it as a gas prices picture.
     */
    private fun onPictureTaken(uri: Uri?) {
        // The picture is shown as uploading in the adapter before the upload starts;
        // handleUploadState later updates its status from the shared upload state.
        val pendingPicture = SpotPicture(uri = uri, type = "gas_prices")
        picturesAdapter.addPicture(pendingPicture, assumeUpload = true)
        uploadGasPricesPicture(pendingPicture)
    }

    /**
     * Opens the picture gallery when tapping on a picture card.
     */
    private fun onSpotPictureClicked(view: View, selectedPicture: SpotPicture) {
        // Returns silently when no station is loaded or it has no pictures. The gallery opens from
        // the tapped card's screen center: a card at (100, 600) sized 200×150 gives Point(200,
        // 675). indexOf matches by equality and gives -1 when the picture is not in the list.
        val fuelStationInfo = FuelStationUtils.getFuelStationState(requireActivity())
            .maybeResult() ?: return
        val pictures = fuelStationInfo.pictures ?: return

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        NavigationUtils.openGallery(
            requireActivity(),
            pictures,
            Point(location[0] + view.width / 2, location[1] + view.height / 2),
            pictures.indexOf(selectedPicture)
        )
    }

    /**
     * On the first request the picker opens only from the tutorial's positive button, and
     * cancelling the dialog opens nothing. The flag is set as soon as the dialog shows, not when
     * the user acknowledges it. Every request is tracked with the station read through
     * requireResult.
     */
    private fun onAddPictureRequested() {
        if (!updateGasPricesTutorialSeen) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.update_gas_prices_tutorial_title)
                .setMessage(R.string.update_gas_prices_tutorial_message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_got_it) { _, _ ->
                    picturePicker.pick()
                }
                .show()
            updateGasPricesTutorialSeen = true
        } else {
            picturePicker.pick()
        }

        TrackHelper.addFuelStationPictureClicked(
            requireContext(),
            FuelStationUtils.getFuelStationState(requireActivity()).requireResult()
        )
    }

    /**
     * Asks for the station's challenge; opens the picture flow if there is one, else shows the tutorial.
     */
    private fun queryChallengeAndReport(stationId: Int) {
        ChallengesUtils.queryFuelStationChallenge(
            requireActivity(),
            stationId,
            { state ->
                if (state.challenge != null) {
                    onAddPictureRequested()
                } else {
                    showReportPricesTutorial()
                }
            },
            {
                // Query failures also lead to the tutorial, not an error message.
                showReportPricesTutorial()
            })
    }

    /**
     * Informational only; the positive button just dismisses it.
     */
    private fun showReportPricesTutorial() =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tutorial_report_prices_title)
            .setMessage(R.string.tutorial_report_prices_message)
            .setPositiveButton(R.string.action_got_it, null)
            .show()

    /**
     * After the next layout, moves the peek height to just below the "view more" text.
     */
    private fun addViewMoreLayoutListener() {
        // Calls made while a listener is pending rely on that listener rather than adding another.
        if (viewMoreLayoutPending) return
        viewMoreLayoutPending = true

        binding.viewMoreText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // One-shot: removed on the first layout change after registration.
                view.removeOnLayoutChangeListener(this)

                // A visible sheet animates from the current peek to the new target, while a hidden
                // one gets the value at once. Example: a text top of 320 and a viewMoreHeight of
                // 48 give a peek height of 368.
                if (!isHidden) {
                    // Cancelling first lets a new target replace one still running, starting from
                    // wherever peekHeight had reached.
                    viewMoreAnimator.cancel()
                    viewMoreAnimator.setIntValues(peekHeight, binding.viewMoreText.top + viewMoreHeight)
                    viewMoreAnimator.start()
                } else {
                    peekHeight = binding.viewMoreText.top + viewMoreHeight
                    viewMoreFadeHelper.applyProgress(slideOffset)
                }
                viewMoreLayoutPending = false
            }
        })
    }

    /**
     * Uploads the picture as the current station's gas prices picture.
     */
    private fun uploadGasPricesPicture(pendingPicture: SpotPicture) {
        // Throws IllegalStateException when the station state holds no result, including from the
        // error view's retry listener.
        val fuelStationInfo = FuelStationUtils.getFuelStationState(requireActivity())
            .maybeResult()
            ?: throw IllegalStateException("no fuel station info when requested gas prices picture upload")

        FuelStationUtils.addGasPricesPicture(
            requireActivity(), fuelStationInfo, pendingPicture
        ) { _, gains ->
            if (isAdded && !isStateSaved && gains != null) {
                ChallengesUtils.onChallengeCompleted(requireActivity(), gains)
            }
            TrackHelper.fuelStationPictureAdded(context, fuelStationInfo)
        }
    }

}
