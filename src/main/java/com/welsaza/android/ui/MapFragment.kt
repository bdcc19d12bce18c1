/*
 * Runs the main map screen. onViewCreated creates a MapboxHelper to draw the map, and once the
 * style is ready (onMapReady) the fragment loads the filters, the park and search features and the
 * camera position into its sources and layers. Requests that arrive before the map is ready are
 * kept in the pending fields and replayed from onMapReady and restoreCameraOrLocation, which is
 * why most methods test isMapReady first. Bottom sheets are shown one at a time under one
 * child-fragment tag: showSheet hides the current sheet and swaps it out in one transaction, and
 * onSheetHidden decides whether the recommendations sheet takes its place. Edit mode moves the
 * parked car with a fixed pin over the map, and driving mode loads the navigation style while the
 * camera follows the user.
 */
package com.welsaza.android.ui

import androidx.appcompat.app.AlertDialog
import android.Manifest
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.transition.TransitionManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import com.mapbox.common.location.Location
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.welsaza.android.App
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.mapsheet.AbstractMapSheet
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.ui.mapsheet.FuelStationSheet
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.CrowdsourceUtils
import com.welsaza.android.util.FeedbackUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.GisUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.RecommendationsUtils
import com.welsaza.android.util.RootMapFiltersUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.extension.getCenter
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.setPadding
import com.welsaza.android.util.viewBinding
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import java.util.Calendar
import java.util.Locale
import com.welsaza.android.cache.UserCache
import unnamed.AppCallbackHandler
import unnamed.BackPressHandler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat
import unnamed.ReferenceHolder
import unnamed.SpotInfoFeatureCallback
import unnamed.MapFragmentBinding
import unnamed.FragmentTaskAction
import unnamed.AppCallbackDispatcher
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import unnamed.AppBroadcastReceiver
import unnamed.MapFragmentClickListener
import unnamed.MapFragmentObserver
import unnamed.MapFragmentAction
import unnamed.MapHelperListener
import unnamed.MapLayoutListener
import unnamed.SheetHost
import unnamed.MapTileUrls
import unnamed.MapboxHelper
import unnamed.AppClickActionReference
import unnamed.ParkHost
import unnamed.AppSwitchClickListener
import unnamed.PermissionResult
import unnamed.hasPermission
import unnamed.requestPermissionWithRationale
import unnamed.PicturePicker
import unnamed.PlaceSearchListener
import unnamed.MapPinsCallback
import unnamed.RefreshTimer
import unnamed.AppTaggedTextWatcher
import unnamed.SegmentSelectionCallback
import unnamed.AppParameterizedTask
import unnamed.SourceRefresher
import unnamed.AppDispatchFunction
import unnamed.AppDispatchingFunction

/**
 * The overridden callbacks below come from these interfaces and from PermissionsFragment. Some of
 * them, such as onFeatureClick, onMapLongClick and onParked, first check isAdded or isStateSaved,
 * so they do nothing after the fragment has left its host or saved its state.
 */
class MapFragment :
    PermissionsFragment(R.layout.fragment_map),
    MapHelperListener,
    SheetHost,
    PlaceSearchListener,
    BackPressHandler,
    ParkHost {

    companion object {
        /**
         * Every sheet is added under this single tag, so activeSheet finds one sheet at a time.
         * showSheet removes the old sheet in the same transaction that adds the new one.
         */
        private const val FRAGMENT_ACTIVE_SHEET = "fragment_tag_active_sheet"

        /**
         * onSaveInstanceState writes this key and onViewCreated reads it back into pendingSpotId.
         * A value of 0 means no spot info had loaded.
         */
        private const val EXTRA_SPOT_INFO_ID = "map_fragment.extra_spot_info_id"
        /**
         * The search point is saved as two doubles, with 0.0 when there is no point. On restore it
         * is used only if both values are non-zero, so a point with a latitude or longitude of
         * exactly 0 is not restored.
         */
        private const val EXTRA_SEARCH_POINT_LNG = "map_fragment.extra_search_point_lng"
        private const val EXTRA_SEARCH_POINT_LAT = "map_fragment.extra_search_point_lat"
        private const val EXTRA_SEARCH_ADDRESS = "map_fragment.extra_search_address"
    }

    val binding by viewBinding<MapFragmentBinding>()

    /**
     * Assigned in onViewCreated. isMapReady checks isInitialized before using it, but
     * removeSpotSources, refreshSources, setSpotInfoFeatures and the lifecycle overrides use it
     * directly, so they must only run after the view is created.
     */
    lateinit var mapboxHelper: MapboxHelper

    /**
     * Started by updatePaymentInfo while there is an active payment. Stopped when neither a
     * payment nor a booking is shown, and in onStop.
     */
    val paymentPoller = RefreshTimer(MapFragmentAction(this, 2))

    /**
     * Holds the navigation-mode tip opened by enableFollowMode, so that startDrivingMode,
     * onDestroyView and a later enableFollowMode can dismiss it.
     */
    var drivingTooltip: SimpleTooltip? = null
    /**
     * Maps a style source id to the SourceRefresher that refreshSources started for it. onStop
     * removes the refreshers' handler callbacks but keeps the entries, so onStart can start them
     * again. refreshSources stops and replaces an entry each time it rebuilds that source's tiles.
     */
    val drivingTooltipSources = HashMap<String, SourceRefresher>()

    /**
     * showSheet sets this to true. While it is true, onSheetHidden does not open or re-expand the
     * recommendations sheet in the freed place.
     */
    var sheetTransitioning = false
    /**
     * The sheet that showSheet is about to add. onSheetHidden checks it so that spot highlights
     * survive when one SpotInfoSheet replaces another.
     */
    var nextSheet: AbstractMapSheet? = null
    /**
     * Looked up again on every read, so it reflects the last committed transaction. Because
     * commit() is asynchronous, it can still return the old sheet right after showSheet is called.
     */
    val activeSheet: AbstractMapSheet?
        get() = childFragmentManager.findFragmentByTag(FRAGMENT_ACTIVE_SHEET) as AbstractMapSheet?

    var drivingMode = false
    /**
     * The vertical in use when driving mode started, saved just before startDrivingMode forces it
     * to PARKING.
     */
    var verticalBeforeDriving: RootMapFilters.Vertical? = null
    /**
     * The filters from the previous applyFilters call. They are used to notice a change in
     * availability or in local filters. Null means no earlier call, which counts as a change.
     */
    var lastFilters: ParkingMapFilters? = null
    /**
     * Set to true just before any loadStyle call, including style changes that are not for
     * navigation. While it is true, startDrivingMode does not start another navigation style load.
     */
    var navigationStyleLoading = false
    /**
     * Written by the toolbar touch listener in onViewCreated (see the comment there), along with
     * pendingCount.
     */
    var pendingSegmentId = 0
    var pendingCount = 0

    /**
     * True from the end of startEditMode until exitEditMode. While it is true, map clicks and long
     * presses are ignored, recommendations are held back, driving mode cannot start and
     * showActivePark returns early.
     */
    var editModeActive = false

    /**
     * A place requested before the map was ready. restoreCameraOrLocation selects it and sets this
     * back to null.
     */
    var pendingPlace: Place? = null
    /**
     * A spot id to open once the map is ready; 0 means none. It is set by selectSegment before the
     * map is ready and by a restored saved state.
     */
    var pendingSpotId = 0
    /**
     * When spot info with this id succeeds, showSpotInfo moves the camera to its entrance. The
     * next successful spot info resets this to 0 whether or not its id matched.
     */
    var pendingEntranceStatusId = 0

    /**
     * The last place that was not a segment to be selected. applyFilters selects it again so that
     * recommendations are fetched for it under the new filters.
     */
    var selectedPlace: Place? = null
    /**
     * The searched or long-pressed point. getReferencePoint prefers it over the camera center,
     * onMapReady redraws its pin, and it is saved in the instance state.
     */
    var searchPoint: Point? = null
    /**
     * Set by a long press. setSearchPointText acts only while it is true and then clears it, so
     * each long press applies at most one address.
     */
    var searchPending = false

    /**
     * Set by selectRecommendation to whether the recommendations sheet was expanded when a
     * recommendation was picked.
     */
    var recommendationsVisible = false

    /**
     * Observed in onViewCreated. It is true while a geo query is being geocoded. While it is true,
     * shouldShowRecommendations returns false and restoreCameraOrLocation does not jump to the
     * active park.
     */
    val isBusy = NonNullMutableLiveData(false)
    /**
     * A picture picker whose result and cancel are sent to the onPictureAddedAfterPark and
     * onCancelAddingPictureAfterPark methods named in the two references.
     */
    val pictureAfterParkCallbacks = PicturePicker(
        this,
        AppDispatchingFunction(
            1, this, MapFragment::class.java, "onPictureAddedAfterPark",
            "onPictureAddedAfterPark(Lcom/welsaza/android/model/business/SpotPicture;)V", 0, 28
        )::invoke,
        AppClickActionReference(
            0, this, MapFragment::class.java, "onCancelAddingPictureAfterPark",
            "onCancelAddingPictureAfterPark()V", 0, 5
        )::invoke
    )

    /**
     * Registered in onViewCreated for three local broadcast actions and unregistered in
     * onDestroyView, so it is registered only while the view exists.
     */
    val settingsReceiver = AppBroadcastReceiver(this, 8)

    /**
     * The default arguments read the current park state and open-spot alert, so a caller passes
     * only the value that changed. The park feature is written only when the query succeeded;
     * otherwise null is passed for it.
     */
    fun updateParkFeatures(
        state: QueryState<ParkResponse>? = ActiveParkUtils.getActiveParkState(this),
        alert: OpenSpotAlertUtils.OpenSpotAlert? = OpenSpotAlertUtils.getOpenSpotAlert(requireActivity())
    ) {
        // Before the map is ready this does nothing; onMapReady calls it again once the park
        // source exists.
        if (isMapReady) {
            mapboxHelper.setSourceFeatures(
                ReferenceHolder.getReference().mapSettings.parkSource.url,
                (state as? QueryState.Success<ParkResponse>)?.result?.park?.toFeature(),
                alert?.feature
            )
        }
    }

    /**
     * The two observers in onViewCreated each pass only their own value, and the default fetches
     * the other one. An active payment wins: for example, if the payment is null but a booking is
     * upcoming, the booking banner is shown.
     */
    fun updatePaymentInfo(
        activePayment: Payment? = PaymentUtils.getActivePayment(this),
        upcomingBookings: List<BookingPayment>? = BookingUtils.getUpcomingBookings(this)
    ) {
        if (activePayment != null) {
            binding.paymentInfoLayout.fadeIn()
            binding.paymentInfoImage.setImageResource(R.drawable.ic_meter)
            binding.paymentInfoText.textSize = 16f
            binding.paymentInfoLayout.setOnClickListener(AppSwitchClickListener(19, this, activePayment))
            paymentPoller.start()
            // An active payment closes the recommendations sheet.
            if (activeSheet is RecommendationsSheet) {
                activeSheet?.let { sheet ->
                    sheet.hideSheet(FragmentTaskAction(24, this, sheet))
                }
            }
        } else if (upcomingBookings != null && !upcomingBookings.isEmpty()) {
            // Reached only without an active payment and with at least one upcoming booking. The
            // first element of the list is treated as the soonest booking.
            binding.paymentInfoLayout.fadeIn()
            binding.paymentInfoImage.setImageResource(R.drawable.ic_regulation_garage)
            val soonestBooking = upcomingBookings.first()
            // If the soonest booking has not started yet, the hint names its start time. Otherwise
            // the booking is under way and the hint names its end time.
            binding.paymentInfoText.text = if (soonestBooking.startTime.after(Calendar.getInstance())) {
                getString(
                    R.string.booking_upcoming_hint,
                    FormatUtils.dateTime(
                        requireContext(),
                        soonestBooking.startTime
                    )
                )
            } else {
                getString(
                    R.string.booking_upcoming_active_hint,
                    FormatUtils.dateTime(
                        requireContext(),
                        soonestBooking.endTime
                    )
                )
            }
            binding.paymentInfoText.textSize = 14f
            binding.paymentInfoLayout.setOnClickListener(AppSwitchClickListener(20, this, soonestBooking))
        } else {
            // After fading out, the banner is set to GONE so it takes no layout space. The poller
            // stops with it.
            binding.paymentInfoLayout.fadeOut(onDone = { it.visibility = View.GONE })
            paymentPoller.stop()
        }
    }

    /**
     * Clears both the selected-spot highlight and the selected-park highlight. It is called on
     * dismissal, before a new spot is looked up, and when a spot sheet gives way to a sheet of
     * another kind.
     */
    fun removeSpotSources() {
        mapboxHelper.clearSource(ReferenceHolder.getReference().mapSettings.spotInfoSource.url)
        mapboxHelper.clearSource(ReferenceHolder.getReference().mapSettings.parkSelectedSource.url)
    }

    /**
     * Returns at once if the map is not ready or already follows the user, so the screen flag,
     * icon and tooltip are applied only on the change into follow mode.
     */
    fun enableFollowMode() {
        if (!isMapReady || mapboxHelper.isFollowing) {
            return
        }

        // Keeps the screen on while following. resetLocateButton clears the flag again unless
        // driving mode is on.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mapboxHelper.setFollowMode(true)

        binding.locateUserButton.setImageLevel(3)

        if (!UserCache.navigationTipSeen) {
            // A tooltip still left over from an earlier call is dismissed before the field is
            // replaced, so only one stays referenced.
            drivingTooltip?.dismiss()

            val context = requireContext()
            val tooltip = SimpleTooltip.Builder(context)
                .anchorView(binding.locateUserButton)
                .gravity(Gravity.START)
                .margin(0f)
                .contentView(LayoutInflater.from(context).inflate(R.layout.tooltip_navigation_mode, null), 0)
                .arrowColor(ContextCompat.getColor(requireContext(), R.color.backgroundSecondary))
                .dismissOnInsideTouch(false)
                .dismissOnOutsideTouch(false)
                .modal(true)
                .build()

            drivingTooltip = tooltip

            // The tooltip is modal and ignores touches inside and outside it, so its own button is
            // the only way for the user to close it.
            tooltip.findViewById<View>(R.id.button).setOnClickListener { tooltip.dismiss() }
            tooltip.show()

            // The tooltip is only shown once
            UserCache.navigationTipSeen = true

            TrackHelper.drivingModeTooltipView()
        }

        TrackHelper.followModeOn()
    }

    /**
     * True only when the helper exists and its style has finished loading. Style-dependent calls
     * such as layer filters and source edits need both.
     */
    val isMapReady: Boolean
        get() = this::mapboxHelper.isInitialized && mapboxHelper.isStyleLoaded()

    /**
     * Recommendations need a user who finished onboarding, and must not be blocked by driving
     * mode, edit mode, the busy flag or a feedback prompt. At zoom 13 or more that is enough.
     * Below zoom 13, for example at 12.5, they show only if a cached recommendation is airport
     * parking. With no camera state the zoom counts as 0.0.
     */
    fun shouldShowRecommendations(): Boolean {
        val user = UserCache.user
        val showRecommendations = user != null &&
            user.onboardingCompleted &&
            !drivingMode &&
            !editModeActive &&
            !isBusy.value &&
            !FeedbackUtils.isShowingPrompt(this) &&
            if ((mapboxHelper.currentCameraState()?.zoom ?: 0.0) >= 13.0) {
                true
            } else {
                ParkingRecommendationsUtils.getRecommendations(requireActivity())
                    .maybeResult()?.results?.any {
                        it.airportParking == true
                    } ?: false
            }
        return showRecommendations
    }

    /**
     * The screen point under the pin's tip. x is the pin's horizontal center taken from its
     * on-screen location, and y is the pin's bottom edge from its layout. Returns null until the
     * style is loaded.
     */
    fun getEditModePinPoint(): Point? {
        val helper = mapboxHelper
        val editModePin = binding.editModePin
        val location = IntArray(2)
        editModePin.getLocationOnScreen(location)
        val centerX = editModePin.width / 2 + location[0]
        val centerY = editModePin.height / 2 + location[1]
        val x = android.graphics.Point(centerX, centerY).x.toDouble()
        val y = binding.editModePin.bottom.toDouble()
        if (helper.isStyleLoaded()) {
            return helper.mapView.getMapboxMap().coordinateForPixel(ScreenCoordinate(x, y))
        }
        return null
    }

    /**
     * The order of preference is the search pin, then the live camera center, then the last camera
     * state saved by CameraUtils. Null only when none of these is known.
     */
    fun getReferencePoint(): Point? {
        return searchPoint
            ?: mapboxHelper.currentCameraState()?.center
            ?: CameraUtils.get(requireActivity())?.cameraState?.center
    }

    /**
     * The light style is used only when the availability filter is off and no dark map is wanted.
     * Turning on availability or using a dark theme gives the dark style. applyFilters and
     * updateMapStyle compare this against the loaded style to decide whether to reload it.
     */
    val mapStyleUrl: String
        get() = if (!ParkingMapFiltersUtils.get(requireActivity()).availability &&
            !ThemeUtils.shouldUseDarkMap(requireContext())
        ) {
            ReferenceHolder.getReference().mapSettings.styleUrl
        } else {
            ReferenceHolder.getReference().mapSettings.darkStyleUrl
        }

    /**
     * measuredHeight is 0 before the view's first measure pass.
     */
    fun showBounds(box: BoundingBox) {
        mapboxHelper.moveToBounds(box, requireView().measuredHeight / 2.0)
    }

    /**
     * Undoes startEditMode. editModeActive is cleared first because showActivePark returns early
     * while it is set. updateParkFeatures then refills the park source that startEditMode cleared.
     */
    fun exitEditMode() {
        editModeActive = false
        binding.toolbarLayout.fadeIn()
        if (ActiveParkUtils.getActivePark(this) != null) {
            binding.parkButton.show()
        }
        binding.editModePin.clearAnimation()
        binding.editModePin.visibility = View.INVISIBLE
        showActivePark()
        updateParkFeatures()
    }

    /**
     * The part before "?" is parsed as a latitude and longitude. For example, "geo:40.7,-74.0"
     * selects that point at once, while "geo:0,0?q=Main St" skips the point, because a 0
     * coordinate counts as absent, and falls through to the q query.
     */
    fun handleGeoIntent(uri: Uri) {
        val geoPoint = uri.schemeSpecificPart.split("?")[0].let(GisUtils::parseLatLng)

        if (geoPoint != null && geoPoint.latitude() != 0.0 && geoPoint.longitude() != 0.0) {
            selectPlace(
                Place("", "", geoPoint.longitude(), geoPoint.latitude())
            )
        } else {
            // With a query, a place parsed directly from it is selected. If none can be parsed,
            // the query is geocoded near the last known location. Without a q parameter an error
            // toast is shown.
            val geoQuery = NavigationUtils.getDeeplinkUriQueryParameter(uri, "q")

            if (geoQuery != null) {
                val place = NavigationUtils.getPlaceFromGeoQuery(geoQuery)

                if (place != null) {
                    selectPlace(place)
                } else {
                    LocationUtils.getLastLocation(requireContext()) { location -> resolveGeoQuery(geoQuery, location) }

                    activeSheet?.let { sheet ->
                        sheet.hideSheet(FragmentTaskAction(24, this, sheet))
                    }
                    // Set after the location request starts. It is cleared by resolveGeoQuery.
                    isBusy.value = true
                }
            } else {
                Toast.makeText(requireContext(), R.string.error_loading_geo_intent, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * A navigation link ("google.navigation:q=37.77,-122.41&mode=d", or an address as q, "+" for a space) shows its
     * destination the way a geo: link with that query does.
     */
    fun openNavigationUri(uri: Uri) {
        // For "google.navigation:q=Main+St&mode=d" the text after "q=" up to "&" is "Main+St",
        // which becomes "Main St". Without "q=" the destination is empty.
        val destination = uri.schemeSpecificPart.substringAfter("q=", "").substringBefore('&').replace('+', ' ')
        // The 0,0 coordinates make handleGeoIntent skip its coordinate branch and use the q query,
        // which is re-encoded here.
        handleGeoIntent(Uri.parse("geo:0,0?q=" + Uri.encode(destination)))
    }

    /**
     * Geocodes a geo: query near the last known location and selects the first place found. The
     * map is busy until then; without a result an error toast is shown instead.
     */
    private fun resolveGeoQuery(geoQuery: String, location: Location?) {
        // The location callback may arrive after the fragment was removed. In that case the busy
        // flag is reset and no request is sent.
        if (!isAdded) {
            isBusy.value = false
            return
        }
        val builder = MapboxGeocoding.builder()
        builder.accessToken(getString(R.string.mapbox_access_token))
        builder.query(geoQuery)
        // Results are biased toward the user only when a last location is known.
        location?.let { builder.proximity(Point.fromLngLat(it.longitude, it.latitude)) }
        // The stand-in's address, when set, serves geocoding too.
        System.getProperty(App.API_BASE_URL_PROPERTY)?.let { builder.baseUrl(it) }
        builder.build().enqueueCall(object : Callback<GeocodingResponse> {
            override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
                // Only the first feature is used. A feature without a center counts as no result.
                val feature = response.body()?.features()?.firstOrNull()
                val center = feature?.center()
                if (feature == null || center == null) {
                    FragmentTaskAction(22, this@MapFragment, geoQuery).invoke()
                    return
                }
                // The busy flag is reset before the isAdded check, so it also clears when the
                // fragment has gone.
                isBusy.value = false
                if (isAdded) {
                    // The place's name falls back to the raw query and its address to an empty
                    // string.
                    selectPlace(Place(feature.text() ?: geoQuery, feature.placeName() ?: "", center.longitude(), center.latitude()))
                }
            }

            override fun onFailure(call: Call<GeocodingResponse>, t: Throwable) {
                FragmentTaskAction(22, this@MapFragment, geoQuery).invoke()
            }
        })
    }

    fun setSearchPointText(address: String?) {
        // Acts only for a pending long-press search that still has its point. Other callers, such
        // as showSpotInfo, fall through here without effect.
        if (!searchPending) return
        val point = searchPoint ?: return
        binding.placeSearchText.setText(address)
        // The point is set again with the address so the pin's label shows it, and an open
        // recommendations sheet is updated as well.
        setSearchPoint(point, address)
        (activeSheet as? RecommendationsSheet)?.address?.value = address
        searchPending = false
    }

    /**
     * Runs in this order: update the filter chips, clear recommendations, reload the style if
     * availability changed it, otherwise rebuild the tile sources, fetch recommendations again and
     * rebuild the layer filters if the local filters changed.
     */
    fun applyFilters(filters: ParkingMapFilters) {
        if (!this.isMapReady) return
        if (isAdded) {
            val maxPrice = filters.activePrice

            // A price above 0 gets the price summary. No price or a price of 0 gets the bounds
            // text. The chip is checked whenever any price is set, including 0.
            binding.filterPriceText.text = getString(
                if (maxPrice != null && maxPrice > 0) {
                    R.string.filter_summary_price
                } else {
                    R.string.filter_summary_price_bounds
                },
                FormatUtils.priceSummary(requireContext(), maxPrice)
            )
            binding.filterPriceText.isChecked = maxPrice != null
            // Monthly mode shows only the monthly-type chip. Transient mode shows the from,
            // duration and type chips and hides the monthly one.
            if (filters.monthly) {
                binding.filterTransientText.isChecked = false
                binding.filterMonthlyText.isChecked = true

                binding.filterFromText.visibility = View.GONE
                binding.filterDurationText.visibility = View.GONE
                binding.filterTypeText.visibility = View.GONE
                binding.filterMonthlyTypeText.visibility = View.VISIBLE

                // With monthly type filters set, the label says any-time or part-time access;
                // without them it says any.
                binding.filterMonthlyTypeText.text = getString(
                    R.string.filter_summary_monthly_type,
                    if (filters.hasMonthlyTypeFilters) {
                        if (filters.monthlyAnyTimeAccess) getString(R.string.filter_summary_monthly_type_any_time)
                        else getString(R.string.filter_summary_monthly_type_part_time)
                    } else {
                        getString(R.string.filter_summary_monthly_type_any)
                    }
                )

                binding.filterMonthlyTypeText.isChecked = filters.hasMonthlyTypeFilters
            } else {
                binding.filterTransientText.isChecked = true
                binding.filterMonthlyText.isChecked = false

                val from = filters.from

                binding.filterFromText.text = getString(
                    R.string.filter_summary_from,
                    if (from != null) {
                        FormatUtils.filterDateTime(requireContext(), from)
                    } else {
                        getString(R.string.filter_date_now)
                    }
                )
                binding.filterFromText.isChecked = from != null
                binding.filterFromText.visibility = View.VISIBLE

                val duration = filters.duration

                binding.filterDurationText.text = getString(
                    R.string.filter_summary_duration,
                    duration?.let {
                        FormatUtils.duration(requireContext(), it)
                    } ?: getString(R.string.filter_duration_any)
                )
                binding.filterDurationText.isChecked = duration != null
                binding.filterDurationText.visibility = View.VISIBLE

                binding.filterTypeText.text = getString(
                    R.string.filter_summary_type,
                    if (filters.hasTypeFilters) {
                        // Counts the selected types. For example, free plus garages gives "(2)".
                        var typeCount = if (filters.free) 1 else 0
                        if (filters.meters) typeCount++
                        "(${if (filters.garages) typeCount + 1 else typeCount})"
                    } else {
                        getString(R.string.filter_type_all)
                    }
                )
                binding.filterTypeText.isChecked = filters.hasTypeFilters
                binding.filterTypeText.visibility = View.VISIBLE

                binding.filterMonthlyTypeText.visibility = View.GONE
            }
        }

        // Runs on every call, before the early return for a style reload.
        RecommendationsUtils.clearRecommendations(requireActivity())

        // True only when availability was toggled and the loaded style is no longer the one
        // mapStyleUrl gives. On the first call lastFilters is null, so only the style comparison
        // decides.
        val clearMonthlyAtlas = lastFilters?.availability != filters.availability &&
            mapboxHelper.mapStyle().url != mapStyleUrl

        // The new style is loaded and this call returns without touching the sources or layer
        // filters.
        if (clearMonthlyAtlas) {
            updateMapStyle()
            lastFilters = filters
            return
        }

        // The selected spot's highlight is removed before the tiles change.
        mapboxHelper.clearSource(ReferenceHolder.getReference().mapSettings.spotInfoSource.url)

        refreshSources()

        // Refetching happens only while a recommendations sheet is open and not cleared. The
        // selected place is reselected, or recommendations are fetched at the camera center. The
        // `!!` requires a camera state with a center.
        if (activeSheet is RecommendationsSheet && !(activeSheet as RecommendationsSheet).cleared.value && shouldShowRecommendations()) {
            val place = selectedPlace
            if (place != null) {
                selectPlace(place)
            } else {
                RecommendationsUtils.fetchRecommendations(
                    requireActivity(),
                    mapboxHelper.currentCameraState()!!.center!!,
                    "Map"
                )
            }
        }

        // When there are no earlier filters this counts as changed, so the first call always
        // builds the layer filters.
        val localFiltersChanged = lastFilters?.localFiltersChanged(filters) ?: true
        if (localFiltersChanged) {
            val activePrice = filters.activePrice

            // Spots without a price, or with a price up to the active price
            val filterOnDemand = if (activePrice == null) {
                // An "all" expression with no arguments is true, so without an active price every
                // spot passes.
                ExpressionBuilder("all").build()
            } else {
                // With an active price of 5 this is ["any", ["!", ["has", "price"]], ["<=",
                // ["to-number", ["get", "price"]], 5]].
                Expression.any(
                    ExpressionBuilder("!").apply {
                        addArgument(ExpressionBuilder("has").apply { addArgument(Expression("price")) }.build())
                    }.build(),
                    ExpressionBuilder("<=").apply {
                        addArgument(
                            ExpressionBuilder("to-number").apply {
                                addArgument(ExpressionBuilder("get").apply { addArgument(Expression("price")) }.build())
                            }.build()
                        )
                        addArgument(Expression(activePrice.toLong()))
                    }.build()
                )
            }

            // Three cases: monthly with type filters, transient with type filters, and no type
            // filter. Each wraps every filterable layer's style filter in an "all" together with
            // the price condition.
            if (filters.monthly && filters.hasMonthlyTypeFilters) {

                // A monthly type is kept when its label contains "24 / 7" exactly when any-time
                // access is chosen. For example, with any-time access a "24 / 7" type stays and a
                // part-time type is dropped.
                val monthlyTypeFilters = ReferenceHolder.getReference().mapSettings.monthlyTypes.filter {
                    !(filters.hasMonthlyTypeFilters && (filters.monthlyAnyTimeAccess xor it.label.contains("24 / 7")))
                }.map { it.filter }

                val monthlyTypeFilter = ExpressionBuilder("any").apply {
                    // Features with monthly_type_none pass whatever types are chosen.
                    addArgument(ExpressionBuilder("has").apply { addArgument(Expression("monthly_type_none")) }.build())
                    for (typeFilter in monthlyTypeFilters) {
                        addArgument(typeFilter)
                    }
                }.build()

                // Each layer's filter from the loaded style is combined with the new conditions.
                // Layers missing from the style, or without a filter, are skipped.
                for (layerId in ReferenceHolder.getReference().mapSettings.filterableLayers) {
                    val previousFilter = mapboxHelper.mapStyle().getLayer(layerId)?.filter
                        ?: continue

                    mapboxHelper.setLayerFilter(
                        ExpressionBuilder("all").apply {
                            addArgument(previousFilter)
                            addArgument(monthlyTypeFilter)
                            addArgument(filterOnDemand)
                        }.build(),
                        layerId
                    )
                }
            } else if (!filters.monthly && filters.hasTypeFilters) {
                val layerFilters = arrayListOf<Expression>()

                // Each selected type adds its configured expression. The "any" below lets a
                // feature through if it matches any of them.
                if (filters.free) layerFilters.add(ReferenceHolder.getReference().mapSettings.freeLayerFilters)
                if (filters.meters) layerFilters.add(ReferenceHolder.getReference().mapSettings.metersLayerFilters)
                if (filters.garages) layerFilters.add(ReferenceHolder.getReference().mapSettings.garagesLayerFilters)

                val typeFilter = ExpressionBuilder("any").apply {
                    for (layerFilter in layerFilters) {
                        addArgument(layerFilter)
                    }
                }.build()

                for (layerId in ReferenceHolder.getReference().mapSettings.filterableLayers) {
                    val previousFilter = mapboxHelper.mapStyle().getLayer(layerId)?.filter
                        ?: continue

                    mapboxHelper.setLayerFilter(
                        ExpressionBuilder("all").apply {
                            addArgument(previousFilter)
                            addArgument(typeFilter)
                            addArgument(filterOnDemand)
                        }.build(),
                        layerId
                    )
                }
            } else {
                // With no type filters only the price condition is added.
                for (layerId in ReferenceHolder.getReference().mapSettings.filterableLayers) {
                    val previousFilter = mapboxHelper.mapStyle().getLayer(layerId)?.filter
                        ?: continue

                    mapboxHelper.setLayerFilter(
                        ExpressionBuilder("all").apply {
                            addArgument(previousFilter)
                            addArgument(filterOnDemand)
                        }.build(),
                        layerId
                    )
                }
            }

            // The negated price condition: spots that fail it. With no active price,
            // filterOnDemand is true, so this is false and the price layers show nothing.
            val filterDefault = ExpressionBuilder("!").apply { addArgument(filterOnDemand) }.build()

            // For each pair the filter is read from the second layer, layerId, and the combined
            // filter is set on the first, priceLayerRef.
            for ((priceLayerRef, layerId) in ReferenceHolder.getReference().mapSettings.priceFilterLayerRef) {
                val previousFilter = mapboxHelper.mapStyle().getLayer(layerId)?.filter
                    ?: continue

                mapboxHelper.setLayerFilter(
                    ExpressionBuilder("all").apply {
                        addArgument(previousFilter)
                        addArgument(filterDefault)
                    }.build(),
                    priceLayerRef
                )
            }
        }

        // Recorded only when no style reload happened; the reload path records it itself before
        // returning.
        lastFilters = filters
    }

    fun selectPlace(place: Place) {
        // Before the map is ready only the latest place is kept, and restoreCameraOrLocation
        // replays it.
        if (!isMapReady) {
            pendingPlace = place
            return
        }

        // A place that is a segment opens the spot sheet for that segment and does not change
        // selectedPlace or the search pin.
        if (place.isSegment()) {
            selectSegment(place.segmentId!!, Point.fromLngLat(place.lng, place.lat))
        } else {
            selectedPlace = place

            mapboxHelper.clearSource(ReferenceHolder.getReference().mapSettings.placeSource.url)

            binding.placeSearchText.setText(place.address)

            val point = Point.fromLngLat(place.lng, place.lat)
            setSearchPoint(point, place.name)

            resetLocateButton()
            mapboxHelper.moveTo(point)

            // If recommendations should show, the sheet opens and they are fetched for the place.
            // Otherwise any cached recommendations are cleared.
            if (shouldShowRecommendations()) {
                showRecommendationsSheet(AppCallbackHandler(place, 15))
                RecommendationsUtils.fetchRecommendations(
                    requireActivity(),
                    place,
                    "Search"
                )
            } else {
                RecommendationsUtils.clearRecommendations(requireActivity())
            }
        }
    }

    /**
     * Only successful states are handled; loading and failed states leave the map unchanged.
     */
    fun showSpotInfo(spotInfoState: QueryState<*>?) {
        if (!isMapReady) return
        if (spotInfoState is QueryState.Success<*>) {
            val spotInfo = spotInfoState.result as SpotInfo

            if (pendingEntranceStatusId != 0) {
                if (spotInfo.status.id == pendingEntranceStatusId) {
                    val center = spotInfo.status.entranceOrCenter
                    // The camera center is moved 0.001° of latitude (about 111 m) south, so the
                    // entrance appears above the center.
                    mapboxHelper.moveTo(Point.fromLngLat(center.longitude(), center.latitude() - .001))
                }
                // Cleared even when the ids differ, so only the first successful spot info after
                // selectSegment can trigger the move.
                pendingEntranceStatusId = 0
            }

            // Fills in the long-press address when a search is pending, and otherwise has no
            // effect.
            setSearchPointText(spotInfo.status.address)

            if (activeSheet is SpotInfoSheet) {
                val sourceUrl = ReferenceHolder.getReference().mapSettings.spotInfoSource.url
                val spotId = spotInfo.status.id.toString()
                val callback = AppCallbackDispatcher(6, this, spotInfo)
                // Without a loaded style the callback gets null. Otherwise the spot info source is
                // searched for a feature whose id equals the spot id, and the first match or null
                // is passed on.
                if (!mapboxHelper.isStyleLoaded()) {
                    callback.invoke(null)
                } else {
                    mapboxHelper.querySourceFeatures(
                        sourceUrl,
                        ExpressionBuilder("==").apply {
                            addArgument(ExpressionBuilder("id").build())
                            addArgument(Expression(spotId))
                        }.build(),
                        { features -> callback.invoke(features.firstOrNull()) }
                    )
                }
            }

            // When the spot has entrances, every feature currently in the spot info source is read
            // and handed, together with the entrance features, to the dispatch function.
            if (!spotInfo.status.entrances.isNullOrEmpty()) {
                val sourceUrl = ReferenceHolder.getReference().mapSettings.spotInfoSource.url
                val entrances = spotInfo.entrancesAsFeatures
                mapboxHelper.querySourceFeatures(
                    sourceUrl,
                    null,
                    AppDispatchFunction(mapboxHelper, sourceUrl, entrances, 10)::invoke
                )
            }

            // The back-to-recommendations button shows only while another sheet is open and
            // recommendations exist.
            if (activeSheet !is RecommendationsSheet && RecommendationsUtils.hasRecommendations(
                    requireActivity()
                )
            ) {
                binding.backToRecommendationsButton.fadeIn()
            } else {
                binding.backToRecommendationsButton.fadeOut()
            }
        }
    }

    fun updateMapStyle() {
        if (isMapReady && mapboxHelper.mapStyle().url != mapStyleUrl) {
            // Set for any style load, so startDrivingMode also waits while a plain style change is
            // loading.
            navigationStyleLoading = true
            mapboxHelper.loadStyle(mapStyleUrl, MapFragmentAction(this, 5))
        }
    }

    /**
     * Only sources that have settings, are marked replace and are vector are touched. Each one
     * loses its old refresher and then is either emptied or given a tile URL built from the
     * current filters.
     */
    fun refreshSources() {
        val filters = ParkingMapFiltersUtils.get(requireActivity())
        // The source of the first layer whose id starts with "gas-". A qualifying source that
        // matches it is always emptied here.
        val gasLayerSource = mapboxHelper.mapStyle().layers.firstOrNull { it.id.startsWith("gas-") }?.source

        for (sourceId in mapboxHelper.mapStyle().sources.keys) {
            val sourceSettings = ReferenceHolder.getReference().mapSettings.sourceSettings(sourceId) ?: continue
            if (!sourceSettings.replace || sourceSettings.vector != true) continue

            // The old refresher's handler callbacks are removed before its entry is dropped, so
            // two refreshers never tick for the same source.
            drivingTooltipSources[sourceId]?.let { refresher ->
                refresher.handler.removeCallbacksAndMessages(null)
            }
            drivingTooltipSources.remove(sourceId)

            // A source without tiles for the active mode is replaced by an empty vector source
            // with the same id. For example, with the monthly filter on and no monthly tiles path,
            // the source shows nothing.
            if ((filters.monthly && sourceSettings.monthlyTilesPath == null) ||
                (filters.availability && sourceSettings.availabilityTilesPath == null) ||
                sourceId == gasLayerSource
            ) {
                mapboxHelper.replaceSource(VectorSource.Builder(sourceId).build())
                continue
            }

            mapboxHelper.setSourceTiles(
                sourceSettings.url,
                listOf(MapTileUrls.buildTilesUrl(sourceSettings, filters))
            )

            // Sources with a refresh interval get a new refresher, which onStop pauses and onStart
            // restarts.
            if (sourceSettings.refreshEvery != null) {
                val refresher = SourceRefresher(this, mapboxHelper, sourceSettings)
                refresher.start()
                drivingTooltipSources[sourceId] = refresher
            }
        }
    }

    fun refreshAllSources() {
        refreshSources()

        for (sourceId in mapboxHelper.mapStyle().sources.keys) {
            val sourceSettings = ReferenceHolder.getReference().mapSettings.sourceSettings(sourceId) ?: continue

            // refreshSources skips sources that are not vector, so here each source marked replace
            // but not vector, including one with vector left null, is swapped for an empty vector
            // source with the same id.
            if (sourceSettings.replace && sourceSettings.vector != true) {
                val sourcePath = VectorSource.Builder(sourceId).build()

                mapboxHelper.replaceSource(sourcePath)
            }
        }
    }

    /**
     * When the map is not ready both pending fields get the segment id. restoreCameraOrLocation
     * then opens the sheet, and showSpotInfo moves to the entrance when that spot's info arrives.
     * With a ready map but no point, only the entrance move waits.
     */
    fun selectSegment(segmentId: Int, point: Point?) {
        if (isMapReady && point != null) {
            mapboxHelper.moveTo(Point.fromLngLat(point.longitude(), point.latitude() - .001))
        } else {
            pendingEntranceStatusId = segmentId
        }

        if (isMapReady) {
            showSpotInfoSheet(SegmentSelectionCallback(this, segmentId, 0))
        } else {
            pendingSpotId = segmentId
        }
    }

    /**
     * Spot highlights are always removed, but an open recommendations sheet stays.
     */
    fun dismissSelection() {
        removeSpotSources()

        if (activeSheet !is RecommendationsSheet) {
            activeSheet?.hideSheet(null)
        }
    }

    fun showActivePark() {
        // Fragment transactions after the state is saved would fail, and edit mode owns the park
        // display, so both cases return before any change.
        if (isStateSaved || editModeActive) {
            return
        }

        val activePark = ActiveParkUtils.getActivePark(this) ?: return

        if (isMapReady) {
            // The generic spot highlight is hidden so that only the park shows as selected.
            // setSpotInfoFeatures makes it visible again.
            mapboxHelper.setSourceVisibility(ReferenceHolder.getReference().mapSettings.spotInfoSource.url, false)
            mapboxHelper.setSourceFeatures(ReferenceHolder.getReference().mapSettings.parkSelectedSource.url, activePark.toFeature())
        }

        showSpotInfoSheet(MapFragmentAction(this, 0))
    }

    /**
     * Called when the style is ready. It places the edit pin, rebuilds the sources, applies both
     * filter sets, restores the park, search and spot features, registers clickable layers and
     * finally restores the camera.
     */
    override fun onMapReady() {
        val editModePin = binding.editModePin
        val params = editModePin.layoutParams as ViewGroup.MarginLayoutParams
        val mapView = mapboxHelper.mapView
        val coordinate = if (mapboxHelper.isStyleLoaded()) {
            mapView.getMapboxMap().pixelForCoordinate(mapView.getMapboxMap().cameraState.center)
        } else {
            null
        }
        // The top margin is the camera center's pixel y minus the pin's height, so the pin's
        // bottom tip sits on the map center. Without a loaded style the y used is 0.
        params.setMargins(
            params.leftMargin,
            (coordinate?.y?.toInt() ?: 0) - binding.editModePin.measuredHeight,
            params.rightMargin,
            params.bottomMargin
        )
        editModePin.layoutParams = params

        refreshAllSources()

        applyRootFilters(RootMapFiltersUtils.get(requireActivity()))
        applyFilters(ParkingMapFiltersUtils.get(requireActivity()))
        updateParkFeatures()

        // The park is drawn as selected only when the loaded spot info is for the active park.
        ActiveParkUtils.getActivePark(this)?.let { activePark ->
            val status = SpotInfoUtils.getSpotInfoState(this).maybeResult()?.status
            if (status != null && status.isForPark(activePark)) {
                mapboxHelper
                    .setSourceFeatures(ReferenceHolder.getReference().mapSettings.parkSelectedSource.url, activePark.toFeature())
            }
        }

        searchPoint?.let { point ->
            mapboxHelper.withSourceFeatures(
                ReferenceHolder.getReference().mapSettings.placeSource.url,
                MapPinsCallback(this, point, 1)
            )
        }

        showSpotInfo(SpotInfoUtils.getSpotInfoState(this))

        // Clickable layers are added only after the sources and filters are in place.
        mapboxHelper.clickableLayers.addAll(ReferenceHolder.getReference().mapSettings.clickableLayers)

        // Runs last, so it sees the state restored above.
        restoreCameraOrLocation()

        val activity = activity as? MainActivity
        // The start time is reset to 0 after logging, so later onMapReady calls do not log the
        // step again.
        if (activity != null && activity.startElapsedTime != 0L) {
            TrackHelper.loadStep("Map Ready", SystemClock.elapsedRealtime() - activity.startElapsedTime)
            activity.startElapsedTime = 0L
        }
    }

    /**
     * The parking vertical makes every configured data layer visible. The EV charging vertical
     * changes nothing here, and no layer is hidden.
     */
    fun applyRootFilters(filters: RootMapFilters) {
        if (!isMapReady) return

        when (filters.vertical) {
            RootMapFilters.Vertical.PARKING -> {
                val dataLayers = ReferenceHolder.getReference().mapSettings.dataLayers
                if (mapboxHelper.isStyleLoaded()) {
                    val style = mapboxHelper.mapView.getMapboxMap().getStyle()
                    if (style != null) {
                        for (layerId in dataLayers) {
                            style.getLayer(layerId)?.visibility(Visibility.VISIBLE)
                        }
                    }
                }
            }
            RootMapFilters.Vertical.EV_CHARGING -> {
            }
        }
    }

    /**
     * Only while a spot info sheet is open are the park source's features read around the new
     * camera center.
     */
    override fun onCameraIdle() {
        if (isAdded && activeSheet is SpotInfoSheet) {
            val center = mapboxHelper.currentCameraState()?.center ?: return
            mapboxHelper.withSourceFeatures(
                ReferenceHolder.getReference().mapSettings.parkSource.url,
                MapPinsCallback(this, center, 0)
            )
        }
    }

    /**
     * Exactly one camera action is chosen, in this order: a pending spot (last saved camera plus
     * the spot sheet), the active park when not busy, loaded spot info, or else the last saved
     * camera without permission or GPS and the user's location with them.
     */
    fun restoreCameraOrLocation() {
        if (!isMapReady) return

        val hasLocationPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

        if (hasLocationPermission) {
            mapboxHelper.showUserLocation()
        }

        val activePark = ActiveParkUtils.getActivePark(this)

        when {
            pendingSpotId != 0 -> {
                UserCache.lastCameraPosition?.let { cameraState ->
                    mapboxHelper.restoreCamera(cameraState)
                }

                showSpotInfoSheet(MapFragmentAction(this, 3))
            }

            // Skipped while busy, so a running geo query is not interrupted by a jump to the park.
            activePark != null && !isBusy.value -> {
                showActivePark()
                mapboxHelper.moveTo(activePark.point)
            }

            SpotInfoUtils.getSpotInfoState(this) is QueryState.Success<*> -> {
                showSpotInfo(SpotInfoUtils.getSpotInfoState(this))
            }

            else -> {
                if (!hasLocationPermission || !LocationUtils.isGpsEnabled(requireContext())) {
                    UserCache.lastCameraPosition?.let { cameraState ->
                        mapboxHelper.restoreCamera(cameraState)
                    }
                } else {
                    mapboxHelper.moveToUserLocation()
                }
            }
        }

        // A pending place runs after the chosen camera action, so its camera move comes last.
        pendingPlace?.let {
            selectPlace(it)
            pendingPlace = null
        }
    }

    override fun onEditParkLocation() {
        startEditMode()
    }

    /**
     * The point is always stored, and the pin is drawn only when the map is ready. onMapReady
     * draws the stored point later.
     */
    fun setSearchPoint(point: Point, address: String?) {
        searchPoint = point
        if (isMapReady) {
            mapboxHelper.setSourceData(
                ReferenceHolder.getReference().mapSettings.placeSource.url,
                GisUtils.searchedPlaceFeatures(point, address)
            )
        }
    }

    /**
     * The source is made visible because showActivePark hides it.
     */
    fun setSpotInfoFeatures(vararg features: Feature) {
        mapboxHelper.setSourceVisibility(ReferenceHolder.getReference().mapSettings.spotInfoSource.url, true)
        mapboxHelper.setSourceFeatures(
            ReferenceHolder.getReference().mapSettings.spotInfoSource.url,
            *features
        )
    }

    /**
     * An open recommendations sheet is expanded and reused. Otherwise a new one is created with
     * this fragment as its host.
     */
    fun showRecommendationsSheet(onShown: ((AbstractMapSheet) -> Any?)?) {
        val sheet = activeSheet
        if (sheet is RecommendationsSheet) {
            sheet.expandSheet()
            onShown?.invoke(sheet)
        } else {
            showSheet(RecommendationsSheet().apply {
                mapFragmentHost = this@MapFragment
            }, onShown)
        }
    }

    /**
     * The new sheet is recorded as nextSheet and, once the current sheet finishes hiding, replaces
     * it in one transaction. The onShown callback runs when that transaction commits.
     */
    fun showSheet(sheet: AbstractMapSheet, onShown: ((AbstractMapSheet) -> Any?)?) {
        val callback = AppParameterizedTask(onShown, sheet, this, 10)

        sheetTransitioning = true

        nextSheet = sheet

        val currentSheet = activeSheet

        if (currentSheet != null) {
            // If the hide finishes after the state was saved or the fragment was removed, nothing
            // is committed and the new sheet is never added.
            currentSheet.hideSheet {
                // The hidden sheet is swapped for the new one, unless this screen can no longer
                // commit.
                if (isAdded && !isStateSaved) {
                    childFragmentManager.beginTransaction()
                        .remove(currentSheet)
                        .add(R.id.bottomSheetLayout, sheet, FRAGMENT_ACTIVE_SHEET)
                        .runOnCommit { callback.invoke() }
                        .commit()
                }
            }
            // The new sheet is added only from the hide callback above.
            return
        }

        // With no sheet open it is added at once.
        childFragmentManager.beginTransaction()
            .add(R.id.bottomSheetLayout, sheet, FRAGMENT_ACTIVE_SHEET)
            .runOnCommit { callback.invoke() }
            .commit()
    }

    /**
     * An open spot sheet is expanded and reused, and onShown runs at once. Otherwise a new sheet
     * goes through showSheet.
     */
    fun showSpotInfoSheet(onShown: (AbstractMapSheet) -> Any?) {
        val sheet = activeSheet
        if (sheet is SpotInfoSheet) {
            sheet.expandSheet()
            onShown(sheet)
            return
        }

        showSheet(SpotInfoSheet().apply {
            mapFragmentHost = this@MapFragment
        }, onShown)
    }

    // Editing location

    fun startEditMode() {
        // Calling this again while already editing does nothing.
        if (editModeActive) return

        // Park markers are removed so that only the edit pin marks the car. exitEditMode restores
        // them with updateParkFeatures.
        mapboxHelper.clearSource(ReferenceHolder.getReference().mapSettings.parkSource.url)
        mapboxHelper.clearSource(ReferenceHolder.getReference().mapSettings.parkSelectedSource.url)

        val currentSheet = activeSheet

        // An open save-location sheet is expanded and reused.
        if (currentSheet is SaveLocationSheet) {
            currentSheet.expandSheet()
        } else {
            val sheet = SaveLocationSheet()
            sheet.mapFragmentHost = this
            showSheet(sheet, null)
        }

        binding.toolbarLayout.fadeOut()
        binding.editModePin.fadeIn()
        // The wiggle runs until exitEditMode clears the animation.
        binding.editModePin.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.wiggle
            )
        )

        binding.parkButton.hide()

        // The camera centers the active park under the pin at the current zoom, which requires a
        // camera state.
        ActiveParkUtils.getActivePark(this)?.let { activePark ->
            mapboxHelper.moveTo(activePark.point, mapboxHelper.currentCameraState()!!.zoom)
        }

        // Set last, after the sheet, pin and camera have been set up.
        editModeActive = true
    }

    override fun onFeatureClick(feature: Feature?) {
        if (!isAdded || editModeActive) return

        // A tap on empty map (null feature) dismisses the selection.
        if (feature == null) {
            dismissSelection()
            return
        }

        // The feature's type property picks the action. Cities zoom in to 12, parks reopen the
        // active park, suggestions and fuel stations open their sheets, and anything else is
        // treated as a parking spot.
        when (feature.getStringProperty("type")) {
            "city" -> {
                mapboxHelper.moveTo(feature.getCenter(), 12.0)
            }
            "park" -> {
                showActivePark()
            }
            "suggestion" -> {
                val suggestionId = feature.getNumberProperty("suggestion_id")
                // The id property is read as a number and converted to Int. A suggestion missing
                // from the cache throws IllegalStateException.
                val suggestion = ParkingRecommendationsUtils.getRecommendation(
                    requireActivity(),
                    suggestionId.toInt()
                ) ?: error("clicked parking recommendation not found")

                selectRecommendation(suggestion)
            }
            "open-spot-alert" -> {
                OpenSpotAlertUtils.showEditOpenSpotAlertDialog(
                    this,
                    "Map"
                )
            }
            "fuel_station" -> {
                val stationId = feature.getNumberProperty("id").toInt()
                showSheet(FuelStationSheet.create().apply { mapFragmentHost = this@MapFragment }) { sheet ->
                    (sheet as FuelStationSheet).loadFuelStation(stationId)
                }
            }
            else -> if (!isStateSaved) {
                val activePark = ActiveParkUtils.getActivePark(this)

                // Tapping the active park's segment reopens the park. In monthly mode only garages
                // open a spot sheet, and other spots are ignored.
                if (activePark != null && feature.id()?.toIntOrNull() == activePark.segmentId) {
                    showActivePark()
                } else if (!ParkingMapFiltersUtils.get(requireActivity()).monthly || SpotStatus.featureIsGarage(
                        feature
                    )
                ) {
                    removeSpotSources()

                    feature.id()?.toIntOrNull()?.let { segmentId ->
                        if (feature.geometry() is Point) {
                            // A point feature is matched to the feature with the same id and
                            // "linestring" geometry in the clickable sources, and a line feature
                            // to the "point" one. For example, tapping a point with id "123" looks
                            // up the line with id 123.
                            mapboxHelper.findFeatureInSources(
                                ReferenceHolder.getReference().mapSettings.sources,
                                ReferenceHolder.getReference().mapSettings.clickableSources,
                                "linestring",
                                segmentId,
                                SpotInfoFeatureCallback(this, feature, 0)
                            )
                        } else {
                            mapboxHelper.findFeatureInSources(
                                ReferenceHolder.getReference().mapSettings.sources,
                                ReferenceHolder.getReference().mapSettings.clickableSources,
                                "point",
                                segmentId,
                                SpotInfoFeatureCallback(this, feature, 1)
                            )
                        }

                        // The sheet opens and the spot loads while the matching feature is still
                        // being looked up.
                        showSpotInfoSheet { sheet -> (sheet as SpotInfoSheet).loadSpot(segmentId, null) }
                    }
                }
            }
        }

        // Logged for every non-null feature, even when nothing opened.
        TrackHelper.spotSelected(feature, false)
    }

    fun resetLocateButton() {
        // Acts only when leaving follow mode on a ready, attached map.
        if (isMapReady && mapboxHelper.isFollowing && isAdded) {

            // The keep-screen-on flag stays while driving.
            if (!drivingMode) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            mapboxHelper.setFollowMode(false)
            binding.locateUserButton.setImageLevel(2)
            // In driving mode the recenter button appears so the user can return to following.
            if (mapboxHelper.isDriving) {
                binding.recenterButton.fadeIn()
            }
        }
    }

    fun selectRecommendation(recommendation: ParkingRecommendation) {
        mapboxHelper.moveTo(recommendation.point)

        val sheetTarget = activeSheet as? RecommendationsSheet

        // False when no recommendations sheet is open.
        recommendationsVisible = sheetTarget?.isExpanded ?: false

        // The features are read from the recommendations cache for this recommendation id. If
        // there are none, the spot highlight is emptied.
        setSpotInfoFeatures(
            *ParkingRecommendationsUtils.getFeatures(
                requireActivity(),
                recommendation.id
            ).orEmpty().toTypedArray()
        )

        showSpotInfoSheet(AppCallbackHandler(recommendation, 18))

        binding.backToRecommendationsButton.fadeIn()
    }

    fun startDrivingMode() {
        // Without location permission the request is made with a rationale. onPermissionResult
        // calls this method again once permission is granted.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissionWithRationale(
                R.string.rationale_location_permission_title,
                R.string.rationale_location_permission_map_message,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            return
        }

        // Driving starts only outside edit mode, outside monthly mode and while following.
        // Otherwise the camera moves to the user and follow mode is enabled, so the first tap
        // usually only starts following and a second tap starts driving.
        if (!editModeActive &&
            !ParkingMapFiltersUtils.get(requireActivity()).monthly &&
            mapboxHelper.isFollowing
        ) {
            // Ignored while already driving or while a style is loading, so the navigation style
            // is not requested twice.
            if (!mapboxHelper.isDriving && !navigationStyleLoading) {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                dismissSelection()
                drivingTooltip?.dismiss()
                binding.parkButton.hide()
                binding.locateUserButton.hide()
                // Clicking the clear button through its listener removes the current search before
                // driving.
                binding.clearButton.callOnClick()
                binding.exitDrivingButton.fadeIn()
                activeSheet?.hideSheet(null)
                navigationStyleLoading = true
                mapboxHelper.loadStyle(ReferenceHolder.getReference().mapSettings.navigationStyleUrl, MapFragmentAction(this, 6))

                // Saved before the vertical is forced to PARKING.
                verticalBeforeDriving = RootMapFiltersUtils.get(requireActivity()).vertical

                drivingMode = true
                RootMapFiltersUtils.setVertical(requireActivity(), RootMapFilters.Vertical.PARKING, "Driving Mode - Enter")

                TrackHelper.drivingModeOn()
            }
            return
        }

        // Also reached in monthly or edit mode, and then only recenters and follows.
        mapboxHelper.moveToUserLocation(onDone = { enableFollowMode() })
    }

    override fun onParked(park: Park) {
        if (!isAdded || isStateSaved) {
            return
        }

        // Needs loaded spot info for the segment the car was parked on. A park without a segment
        // id, or any mismatch, ends here.
        val parkSpotInfo = SpotInfoUtils.getSpotInfoState(this).maybeResult()
            ?.takeIf {
                val segmentId1 = it.status.id
                val segmentId2 = park.segmentId
                segmentId2 != null && segmentId1 == segmentId2
            }
            ?: return

        val activeFilters = ParkingMapFiltersUtils.get(requireActivity())

        // The first matching case wins: an in-app meter payment, then a garage payable in the app,
        // then a garage with deals outside monthly mode, then the crowdsourcing dialog for a park
        // that cannot be edited. Otherwise nothing is shown.
        when {
            parkSpotInfo.status.meterPaymentOption != null &&
                parkSpotInfo.status.canPayInApp == true -> {
                AlertDialog.Builder(requireContext()).run {
                    setMessage(R.string.dialog_message_pay_meter)
                    setNegativeButton(R.string.action_no, null)
                    setPositiveButton(R.string.dialog_pay_meter_do) { _, _ ->
                        PaymentUtils.onPaymentOptionClicked(requireActivity(), parkSpotInfo.status.meterPaymentOption!!)
                    }
                    show()
                }
            }
            parkSpotInfo.status.isWelsaZaPayableSpot -> {
                AlertDialog.Builder(requireContext()).run {
                    setMessage(getString(
                        R.string.dialog_message_pay_garage,
                        parkSpotInfo.status.garageType(resources).lowercase(Locale.US)
                    ))
                    setNegativeButton(R.string.action_no, null)
                    setPositiveButton(getString(
                        R.string.dialog_pay_garage_do,
                        parkSpotInfo.status.garageType(resources)
                    )) { _, _ ->
                        parkSpotInfo.status.welsaZaGaragePaymentOption?.let {
                            PaymentUtils.onPaymentOptionClicked(requireActivity(), it)
                        }
                    }
                    show()
                }
            }
            parkSpotInfo.status.isGarage && !activeFilters.monthly &&
                !parkSpotInfo.status.deals.isNullOrEmpty() -> {
                AlertDialog.Builder(requireContext()).run {
                    setMessage(getString(
                        R.string.dialog_message_book_garage,
                        parkSpotInfo.status.garageType(resources).lowercase(Locale.US)
                    ))
                    setNegativeButton(R.string.action_no, null)
                    setPositiveButton(getString(
                        R.string.dialog_pay_garage_do,
                        parkSpotInfo.status.garageType(resources)
                    )) { _, _ ->
                        // No deal is preselected: the booking page offers the garage's deals.
                        NavigationUtils.onDealClicked(requireActivity(), parkSpotInfo, null)
                    }
                    show()
                }
            }
            !park.isEditable -> {
                CrowdsourceUtils.showPostParkCrowdsourceDialog(
                    this,
                    parkSpotInfo,
                    park,
                    FragmentTaskAction(21, this, parkSpotInfo)::invoke,
                    { gains -> AppCallbackDispatcher(7, this, park).invoke(gains) }
                )
            }
        }
    }

    override fun onPermissionResult(permission: String, result: PermissionResult) {
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
            if (result == PermissionResult.GRANTED) {
                startDrivingMode()
            }
        } else {
            // Any other permission throws IllegalStateException.
            error("unexpected permission $permission")
        }
    }

    override fun onSheetHidden() {
        val currentSheet = activeSheet

        // Spot highlights and the back button are removed only when a spot sheet gives way to a
        // sheet of another kind.
        if (currentSheet is SpotInfoSheet && nextSheet !is SpotInfoSheet) {
            removeSpotSources()

            binding.backToRecommendationsButton.fadeOut()
        }

        // The conditions short-circuit: while a sheet is changing, the feedback prompt is not even
        // checked. A shown prompt or recommendations that are not allowed leave the sheet area
        // empty.
        if (sheetTransitioning || FeedbackUtils.promptIfNeeded(this) || !shouldShowRecommendations()) {
            return
        }

        // A hidden recommendations sheet is cleared and expanded again instead of being replaced.
        if (currentSheet is RecommendationsSheet) {
            RecommendationsUtils.clearRecommendations(requireActivity())
            currentSheet.apply {
                cleared.value = true
                expandSheet()
            }
        } else {
            showRecommendationsSheet(null)
        }
    }

    /**
     * A hidden sheet is about to show: the map's floating views animate to their new places.
     */
    override fun prepareTransition() {
        TransitionManager.beginDelayedTransition(binding.root)
    }

    /**
     * While the car location is edited, the spot info follows the point under the edit pin, so
     * the save sheet shows the rules where the car will be saved.
     */
    fun matchCurrentCameraWithSavedLocationTarget() {
        if (!editModeActive) return
        val point = getEditModePinPoint() ?: return
        SpotInfoUtils.querySpotInfo(this, point.longitude(), point.latitude())
    }

    override fun onSheetShown() {
        // The back button appears only when a sheet other than recommendations is shown and
        // recommendations exist.
        if (activeSheet is RecommendationsSheet || !RecommendationsUtils.hasRecommendations(
                requireActivity()
            )
        ) {
            return
        }

        binding.backToRecommendationsButton.fadeIn()
    }

    override fun handleBackPressed(): Boolean {
        // Going back to recommendations comes first. Otherwise the sheet handles back, and false
        // lets the host handle it.
        if (binding.backToRecommendationsButton.visibility == View.VISIBLE &&
            RecommendationsUtils.hasRecommendations(requireActivity())
        ) {
            binding.backToRecommendationsButton.callOnClick()
            return true
        }
        return activeSheet?.handleBackPress() ?: false
    }

    override fun onGpsEnabled() {
        if (!isAdded) {
            return
        }

        // Image level 2 is the GPS-on icon, and level 1 below is the GPS-off icon. Each state also
        // sets its own click listener.
        binding.locateUserButton.setImageLevel(2)
        binding.locateUserButton.setOnClickListener(MapFragmentClickListener(this, 8))
    }

    override fun onGpsDisabled() {
        if (!isAdded) {
            return
        }

        binding.locateUserButton.setImageLevel(1)
        binding.locateUserButton.setOnClickListener(MapFragmentClickListener(this, 7))
    }

    override fun onPlaceSearchResult(place: Place) {
        selectPlace(place)
    }

    override fun onMapLongClick(point: Point) {
        // Ignored in edit mode or when the fragment is detached.
        if (!isAdded || editModeActive) return

        UserCache.hasLongClickedMap = true
        // The previous search is cleared through the clear button's listener before the new point
        // is set.
        binding.clearButton.callOnClick()
        searchPending = true

        // The pin is drawn without a label first. In monthly mode setSearchPointText adds the
        // address when geocoding replies.
        setSearchPoint(point, null)
        if (ParkingMapFiltersUtils.get(requireActivity()).monthly) {
            searchPending = true

            val builder = MapboxGeocoding.builder()
            builder.accessToken(getString(R.string.mapbox_access_token))
            builder.query(point)
            // Only address results are asked for, and the first result's place name becomes the
            // label. A failure passes null.
            builder.geocodingTypes("address")
            System.getProperty(App.API_BASE_URL_PROPERTY)?.let { builder.baseUrl(it) }
            val request = builder.build()
            request.enqueueCall(object : Callback<GeocodingResponse> {
                // The address found for the long-pressed point names the pending search.
                override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
                    // isAdded is checked because the reply can arrive after the fragment is gone.
                    if (isAdded) setSearchPointText(response.body()?.features()?.firstOrNull()?.placeName())
                }

                override fun onFailure(call: Call<GeocodingResponse>, t: Throwable) {
                    if (isAdded) setSearchPointText(null)
                }
            })
        } else {
            // Outside monthly mode the spot sheet opens for the pressed point.
            showSpotInfoSheet(AppCallbackHandler(point, 17))
        }

        TrackHelper.mapLongClick()
    }

    override fun onDestroyView() {
        val receiver = settingsReceiver
        // Undoes the registration in onViewCreated.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        drivingTooltip?.dismiss()
        drivingTooltip = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The map is stopped while the fragment is hidden and started again when it is shown.
        if (hidden) {
            mapboxHelper.onStop()
        } else {
            mapboxHelper.onStart()
        }
    }

    override fun onResume() {
        super.onResume()

        FeedbackUtils.promptIfNeeded(this@MapFragment)

        TrackHelper.mapView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 0 is stored when no spot info has loaded.
        val spotId = SpotInfoUtils.getSpotInfoState(this)?.maybeResult()?.status?.id ?: 0
        outState.putInt(EXTRA_SPOT_INFO_ID, spotId)
        // 0.0 is stored for a missing point, and restore skips it.
        outState.putDouble(EXTRA_SEARCH_POINT_LNG, searchPoint?.longitude() ?: 0.0)
        outState.putDouble(EXTRA_SEARCH_POINT_LAT, searchPoint?.latitude() ?: 0.0)
        outState.putCharSequence(EXTRA_SEARCH_ADDRESS, binding.placeSearchText.text)
    }

    override fun onStart() {
        super.onStart()
        mapboxHelper.onStart()

        // Restarts the refreshers that onStop paused.
        drivingTooltipSources.forEach { (_, refresher) ->
            refresher.start()
        }

        // Sets the locate button's icon and listener for the current GPS state.
        if (LocationUtils.isGpsEnabled(requireContext())) {
            onGpsEnabled()
        } else {
            onGpsDisabled()
        }

        // Takes the driving state back from the helper, since onStop sets drivingMode to false.
        drivingMode = mapboxHelper.isDriving
    }

    override fun onStop() {
        paymentPoller.stop()

        // The camera is saved before the map stops, and restoreCameraOrLocation can use it later.
        mapboxHelper.currentCameraState()?.let {
            UserCache.lastCameraPosition = it
        }

        mapboxHelper.onStop()

        drivingMode = false

        // The handler callbacks are removed but the entries stay, so onStart can restart the same
        // refreshers.
        drivingTooltipSources.forEach { (_, refresher) ->
            refresher.handler.removeCallbacksAndMessages(null)
        }

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapView = this.binding.mapView

        // Uses the style URL chosen by the current filters and theme, so the first load needs no
        // reload.
        val helper = MapboxHelper(
            requireContext(),
            mapView,
            mapStyleUrl,
            this
        )

        mapboxHelper = helper

        // The padding is set only when it differs, and is applied to the map at once only if the
        // style is loaded.
        val bottomPadding = resources.getDimension(R.dimen.spacing_4xlarge).toDouble()
        if (helper.bottomPadding != bottomPadding) {
            helper.bottomPadding = bottomPadding
            if (helper.isStyleLoaded()) {
                mapView.getMapboxMap().setPadding(bottom = bottomPadding)
            }
        }

        // Observers for filters, spot info, bookings, payments, park, camera, theme and alerts
        // keep the map in step with the shared state from here on.
        RootMapFiltersUtils.observe(this, MapFragmentObserver(this, 0))
        ParkingMapFiltersUtils.observe(this, MapFragmentObserver(this, 2))
        SpotInfoUtils.observeSpotInfoState(this, MapFragmentObserver(this, 3))
        BookingUtils.observeUpcomingBookings(this) { updatePaymentInfo(upcomingBookings = it) }
        PaymentUtils.observeActivePayment(this) { updatePaymentInfo(activePayment = it) }
        ActiveParkUtils.observeActiveParkState(this, MapFragmentObserver(this, 4))
        CameraUtils.observe(this) { state ->
            // A move the user starts ends follow mode.
            if (state is CameraUtils.State.Moving && state.byUser) {
                resetLocateButton()
            }
        }
        // A theme change reloads the style only when the URL differs.
        ThemeUtils.observeDarkMap(this) { updateMapStyle() }
        OpenSpotAlertUtils.observeOpenSpotAlert(this) { alert ->
            updateParkFeatures(alert = alert)
            // A set alert shows its banner, which opens the alert's edit dialog.
            if (alert != null) {
                binding.openSpotAlertLayout.fadeIn()
                binding.openSpotAlertLayout.setOnClickListener(AppSwitchClickListener(18, this, alert))
            } else {
                binding.openSpotAlertLayout.fadeOut(onDone = { it.visibility = View.GONE })
            }
        }

        // The busy state is observed for the view's lifetime.
        isBusy.observe(viewLifecycleOwner, MapFragmentAction(this, 1)::invoke)

        val currentActiveSheet = activeSheet

        // An existing sheet, such as one restored with the child fragments, is pointed at this
        // fragment. A new recommendations sheet opens only when there is no sheet, no feedback
        // prompt, and recommendations are allowed.
        if (currentActiveSheet != null) {
            currentActiveSheet.mapFragmentHost = this
        } else if (!FeedbackUtils.promptIfNeeded(this) && shouldShowRecommendations()) {
            showRecommendationsSheet(null)
        }

        val placeSearchWatcher = MapLayoutListener(this, view)
        view.viewTreeObserver.addOnGlobalLayoutListener(placeSearchWatcher)

        // Returning false lets the click listener below still run.
        binding.toolbar.setOnTouchListener { _, event ->
            // The release point is kept (in pendingSegmentId / pendingCount) as the place search
            // page's reveal center.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                pendingSegmentId = event.rawX.toInt()
                pendingCount = event.rawY.toInt()
            }
            false
        }
        binding.toolbar.setOnClickListener(MapFragmentClickListener(this, 2))
        binding.placeSearchText.addTextChangedListener(AppTaggedTextWatcher(this, 8))
        binding.clearButton.setOnClickListener(MapFragmentClickListener(this, 3))

        binding.filterTransientText.setOnClickListener(MapFragmentClickListener(this, 4))
        binding.filterMonthlyText.setOnClickListener(MapFragmentClickListener(this, 5))
        binding.filterFromText.setOnClickListener(MapFragmentClickListener(this, 6))
        binding.filterDurationText.setOnClickListener(MapFragmentClickListener(this, 9))
        binding.filterPriceText.setOnClickListener(MapFragmentClickListener(this, 10))
        binding.filterTypeText.setOnClickListener(MapFragmentClickListener(this, 11))
        binding.filterMonthlyTypeText.setOnClickListener(MapFragmentClickListener(this, 12))

        binding.compassButton.setOnClickListener(MapFragmentClickListener(this, 13))
        // The layers dialog is a child fragment of this one.
        binding.layersButton.setOnClickListener { MapLayersDialogFragment.newInstance().show(childFragmentManager, null) }
        binding.parkButton.setOnClickListener(MapFragmentClickListener(this, 14))

        binding.locateUserButton.setOnClickListener(MapFragmentClickListener(this, 15))
        binding.recenterButton.setOnClickListener(MapFragmentClickListener(this, 0))
        binding.exitDrivingButton.setOnClickListener(MapFragmentClickListener(this, 1))

        val logger = settingsReceiver

        // Listens for settings updates and for automatic park and unpark broadcasts.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(logger, IntentFilter().apply {
            for (action in arrayOf("event_settings_updated", "broadcast_auto_parked", "broadcast_auto_unparked")) {
                addAction(action)
            }
        })

        // The saved spot id becomes pendingSpotId, which restoreCameraOrLocation opens. The search
        // point is restored only if both coordinates are non-zero.
        if (savedInstanceState != null) {
            pendingSpotId = savedInstanceState.getInt(EXTRA_SPOT_INFO_ID)
            val searchPoint = savedInstanceState.getDouble(EXTRA_SEARCH_POINT_LNG)
            val searchPoint2 = savedInstanceState.getDouble(EXTRA_SEARCH_POINT_LAT)
            if (searchPoint != 0.0 && searchPoint2 != 0.0) {
                setSearchPoint(
                    Point.fromLngLat(searchPoint, searchPoint2),
                    address = savedInstanceState.getCharSequence(EXTRA_SEARCH_ADDRESS)?.toString()
                )
            }
        }

        // Recommendations are observed last, after the saved state has been applied.
        ParkingRecommendationsUtils.observeRecommendations(this, MapFragmentObserver(this, 1))
    }
}
