/*
 * Shows parking recommendations for a searched place and date range, either as a list or on a map,
 * and opens details for a chosen spot. The results live in one LiveData: onViewCreated fills it
 * from saved state or arguments, or else fetches them, and its observer feeds both the adapter and
 * the map source. The map accepts data only after its style loads, so onMapReady repeats the refit
 * and applies an optional preselected result. Book and item taps go through requestSpotInfo, and
 * map taps through onFeatureClick; both fill the spot info sheet held by the child fragment
 * manager.
 */
package com.welsaza.android.ui

import unnamed.RESTData
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.BookingRecommendationsRequest
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.GisUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.extension.booleanArg
import com.welsaza.android.util.extension.isEmpty
import com.welsaza.android.util.extension.parcelableArg
import com.welsaza.android.util.viewBinding
import unnamed.ReferenceHolder
import unnamed.BookingResultsBinding
import unnamed.MapboxHelper
import unnamed.ParkingResultsAdapter
import unnamed.MapHelperListener
import unnamed.PermissionResult
import unnamed.SpacingItemDecoration
import unnamed.requestPermission
import androidx.lifecycle.MutableLiveData
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ResultsActions
import androidx.core.os.bundleOf
import java.util.Calendar


/**
 * Acts as the map helper's listener and as the adapter's action handler, so map events and list
 * clicks arrive on the methods below.
 */
class BookingResultsFragment : AbstractRevealFragment(R.layout.fragment_booking_results),
    MapHelperListener, ResultsActions {
    /**
     * Back is consumed in order: an open spot info sheet is hidden first, then map mode returns to
     * the list, else the screen unreveals. Always returns true, so back never passes beyond this
     * fragment.
     */
    override fun handleBackPressed(): Boolean {
        // The sheet is lateinit and only assigned in onViewCreated, so the isInitialized check
        // keeps an early back press from throwing.
        if (::spotInfoSheet.isInitialized && spotInfoSheet.isAdded && !spotInfoSheet.isHidden) {
            spotInfoSheet.hideSheet(null)
            return true
        }
        if (isMapMode) {
            toggleListMap()
            return true
        }
        unrevealAtCenter(this)
        return true
    }

    val binding by viewBinding<BookingResultsBinding>()

    private val placeArg: Place by parcelableArg(EXTRA_PLACE)
    private val monthlyArg: Boolean by booleanArg(EXTRA_MONTHLY)

    /**
     * The dates are read once from the arguments and may each be null; the subtitle and the fetch
     * request both accept null.
     */
    private val startDate by lazy { arguments?.getSerializable(EXTRA_START_DATE) as Calendar? }
    private val endDate by lazy { arguments?.getSerializable(EXTRA_END_DATE) as Calendar? }

    /**
     * The adapter receives this fragment, which is where its click callbacks are delivered.
     */
    private val adapter by lazy { ParkingResultsAdapter(this) }

    /**
     * The single holder of the current results, written by the fetch callbacks and by state
     * restore, and read by the map, the sheet lookup and tracking.
     */
    private val searchResponse by lazy { MutableLiveData<ParkingRecommendations?>() }

    // True while the map is shown instead of the results list
    private var isMapMode = false

    /**
     * Set while a spot info call is in flight, so repeated taps don't start a second call; both
     * callbacks clear it, including on failure.
     */
    private var spotInfoRequested = false
    private lateinit var spotInfoSheet: SpotInfoSheet
    /**
     * Created in onViewCreated; every map refresh and location action below depends on it.
     */
    lateinit var mapboxHelper: MapboxHelper


    override fun onPermissionResult(permission: String, result: PermissionResult) {
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                if (result == PermissionResult.GRANTED) {
                    mapboxHelper.showUserLocation()
                }
            }
            else -> {
                // Fine location is the only permission handled here, and any other permission
                // throws IllegalStateException.
                error("unexpected permission $permission")
            }
        }
    }

    /**
     * Storing the response lets a recreated fragment restore it in onViewCreated instead of
     * fetching again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_SEARCH_RESPONSE, searchResponse.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map style URL is chosen once here from the current theme, dark or light.
        mapboxHelper = MapboxHelper(
            requireContext(),
            binding.mapView,
            if (ThemeUtils.shouldUseDarkMap(requireContext())) {
                ReferenceHolder.reference.mapSettings.darkStyleUrl
            } else {
                ReferenceHolder.reference.mapSettings.styleUrl
            },
            this
        )

        // The spot info sheet lives in the bottom sheet container and starts hidden.
        val existingSheet =
            childFragmentManager.findFragmentByTag("fragment_tag_active_sheet") as? SpotInfoSheet
        // After recreation the child fragment manager already holds the sheet under the same tag,
        // so it is reused rather than added twice.
        val sheet = existingSheet ?: SpotInfoSheet()
        if (existingSheet == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.bottomSheetLayout, sheet, "fragment_tag_active_sheet")
                .runOnCommit { sheet.hideSheet(null) }
                .commit()
        }
        spotInfoSheet = sheet

        // Saved state wins over the arguments, so results loaded after creation survive
        // recreation.
        searchResponse.value =
            savedInstanceState?.getParcelable<ParkingRecommendations>(EXTRA_SEARCH_RESPONSE)
                ?: arguments?.getParcelable(EXTRA_SEARCH_RESPONSE)

        // Every new value, including null after a failed fetch, fills the list and refits the
        // map. The refit returns early until the map is ready, which is why onMapReady repeats it.
        searchResponse.observe(viewLifecycleOwner) { response ->
            adapter.setResults(response?.results)
            refreshRecommendationsSourceAndFit()
        }

        ParkingMapFiltersUtils.update(requireActivity(), monthly = isMonthly)

        binding.toolbar.setNavigationOnClickListener { unrevealAtCenter(this) }
        binding.toolbar.setOnMenuItemClickListener {
            toggleListMap()
            true
        }

        binding.toolbar.title = when {
            place.isNearby() -> getString(R.string.booking_results_title_nearby)
            // Airports and venues are titled by name and other places by address. The searched
            // place marker in onMapReady uses the same rule.
            place.category == "airport" || place.category == "venue" ->
                getString(R.string.booking_results_title, place.name)
            else -> getString(R.string.booking_results_title, place.address)
        }
        // Both dates give an interval and a start alone gives a single date. With no start date
        // the subtitle is null even if an end date exists.
        binding.toolbar.subtitle = run {
            val start = startDate
            val end = endDate

            if (start != null && end != null) {
                FormatUtils.interval(
                    requireContext(),
                    start,
                    end,
                    true
                )
            } else if (start != null) {
                FormatUtils.date(start)
            } else null
        }

        binding.bookingResultsRecycler.setHasFixedSize(true)
        binding.bookingResultsRecycler.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.spacing_small),
                resources.getDimensionPixelOffset(R.dimen.spacing_small)
            )
        )
        binding.bookingResultsRecycler.adapter = adapter

        // Refits the map to the results and switches to map mode if the list is showing.
        binding.locateResultsButton.setOnClickListener {
            refreshRecommendationsSourceAndFit()
            if (!isMapMode) toggleListMap()
        }

        // This initial listener is replaced by onGpsEnabled or onGpsDisabled once the map helper
        // reports the location state.
        binding.locateUserButton.setOnClickListener {
            mapboxHelper.showUserLocation()
        }

        // Fetch only when neither saved state nor arguments supplied a response. When one did and
        // a feature index was passed, open in map mode so the selection made in onMapReady
        // is visible.
        if (searchResponse.value == null) {
            fetchBookingRecommendations()
        } else if ((arguments?.getInt(EXTRA_SELECT_FEATURE_IDX, -1) ?: -1) != -1) {
            toggleListMap()
        }
    }

    override fun onRevealed() {}

    /**
     * Popping the back stack after state is saved would throw IllegalStateException, so the pop is
     * skipped then.
     */
    override fun onUnrevealed() {
        if (isAdded && !isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onGpsEnabled() {
        if (isAdded) {
            binding.locateUserButton.setImageResource(R.drawable.ic_my_location_24)
            // While location is enabled the button tracks the user. onGpsDisabled rewires it to
            // request permission.
            binding.locateUserButton.setOnClickListener {
                mapboxHelper.showUserLocation()
            }
        }
    }

    /**
     * The click listener now asks for fine location, and a grant reaches onPermissionResult, which
     * shows the user location.
     */
    override fun onGpsDisabled() {
        if (isAdded) {
            binding.locateUserButton.setImageResource(R.drawable.ic_location_disabled_24)
            binding.locateUserButton.setOnClickListener { requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) }
        }
    }

    override fun onCameraMoveStarted() {}

    override fun onCameraIdle() {}

    /**
     * Both getters read the delegated arguments, so they are valid only once arguments are set
     * through newInstance.
     */
    val isMonthly get() = monthlyArg
    private val place get() = placeArg

    /**
     * The callbacks may arrive after the fragment is gone, so each UI branch checks isAdded and
     * isStateSaved. Example: monthly, no deals and dealsError null opens the request page.
     * dealsError true, or a non-monthly search, opens the sheet. An unsuccessful response only
     * clears the flag.
     */
    private fun requestSpotInfo(parkingRecommendation: ParkingRecommendation) {
        if (spotInfoRequested) return
        spotInfoRequested = true

        RESTData.regulationsApi
            .getSpotInfo(
                SpotInfoRequest.new(
                    featureId = parkingRecommendation.spotInfoId,
                    monthly = isMonthly
                )
            )
            .enqueue(object : Callback<SpotInfo> {
                override fun onResponse(call: Call<SpotInfo>, response: Response<SpotInfo>) {
                    spotInfoRequested = false
                    val status = response.body()?.status
                    // Monthly, a garage with no deal of ours and no deals error takes a request instead.
                    if (response.isSuccessful && isAdded && !isStateSaved && isMonthly && status != null &&
                        status.monthlyWelsaZaDeals.isEmpty() && status.dealsError != true) {
                        NavigationUtils.openMonthlyParkingRequest(requireActivity(), status, null, "Booking Search")
                    } else if (response.isSuccessful && isAdded && !isStateSaved) {
                        binding.bottomSheetLayout.isVisible = true
                        spotInfoSheet.loadSpot(parkingRecommendation.spotInfoId, parkingRecommendation)
                        spotInfoSheet.expandSheet()
                    }
                }

                override fun onFailure(call: Call<SpotInfo>, t: Throwable) {
                    spotInfoRequested = false
                }
            })
    }

    override fun onUpsellClick(recommendation: ParkingRecommendation) {
        NavigationUtils.openUpsellPage(requireActivity(), "Recommendations")
        TrackHelper.searchParkingRecommendationClicked(
            recommendation,
            ParkingRecommendationsUtils.requestSource,
            "Card"
        )
    }

    /**
     * Book and item taps share requestSpotInfo and differ only in the source label sent to
     * tracking.
     */
    override fun onBookClick(recommendation: ParkingRecommendation) {
        requestSpotInfo(recommendation)
        TrackHelper.bookingSearchResultClicked(isMonthly, "Button", recommendation)
    }

    override fun onSecondaryActionClick(recommendation: ParkingRecommendation) {}

    override fun onRecommendationClick(recommendation: ParkingRecommendation) {
        requestSpotInfo(recommendation)
        TrackHelper.bookingSearchResultClicked(isMonthly, "Cell", recommendation)
    }

    override fun onParkClick(park: Park) {}

    /**
     * Example: a view at screen position (100, 200) that is 300 by 80 gives the point (250, 240).
     * If the picture is not in the list, indexOf gives -1 as the start index.
     */
    override fun onPictureClick(view: View, parkingRecommendation: ParkingRecommendation, spotPicture: SpotPicture) {
        // Gallery opens from the center of the clicked view
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val point = android.graphics.Point(view.width / 2 + location[0], view.height / 2 + location[1])
        NavigationUtils.openGallery(
            requireActivity(),
            parkingRecommendation.pictures.orEmpty(),
            point,
            parkingRecommendation.pictures.orEmpty().indexOf(spotPicture)

        )
    }

    override fun onRetryClick() {
        fetchBookingRecommendations()
    }

    /**
     * A null feature, or an id that isn't an integer such as "abc", clears the highlight and hides
     * the sheet.
     */
    override fun onFeatureClick(feature: Feature?) {
        if (!isAdded || isStateSaved) return

        binding.bottomSheetLayout.isVisible = true

        val spotInfoSourceUrl = ReferenceHolder.reference.mapSettings.spotInfoSource.url
        // The previous highlight is cleared before the new one is drawn, so only one spot is
        // marked at a time.
        mapboxHelper.clearSource(spotInfoSourceUrl)
        val spotInfoId = feature?.id()?.toIntOrNull()
        if (feature == null || spotInfoId == null) {
            spotInfoSheet.hideSheet(null)
            return
        }

        // A point feature looks up its matching linestring by the same id, and any other geometry
        // looks up the point; both are highlighted.
        mapboxHelper.findFeatureInSources(
            ReferenceHolder.reference.mapSettings.sources,
            ReferenceHolder.reference.mapSettings.clickableSources,
            if (feature.geometry() is Point) "linestring" else "point",
            spotInfoId
        ) { matching ->
            mapboxHelper.showSpotInfo(spotInfoSourceUrl, feature, matching)
        }

        // The recommendation may be null when the clicked spot is not among the results, and the
        // sheet is loaded with the id alone.
        val recommendation = searchResponse.value?.results?.firstOrNull { it.spotInfoId == spotInfoId }
        spotInfoSheet.loadSpot(spotInfoId, recommendation)
        spotInfoSheet.expandSheet()

        TrackHelper.bookingSearchResultClicked(
            isMonthly,
            "Pin",
            searchResponse.value!!.results.first { it.spotInfoId == spotInfoId }
        )
    }

    /**
     * A long press on the map goes down the null path of onFeatureClick, which clears the
     * selection.
     */
    override fun onMapLongClick(point: Point) {
        onFeatureClick(null)
    }

    override fun onMapReady() {
        // Each style source whose settings are marked replace is swapped for an empty vector
        // source of the same name.
        mapboxHelper.mapStyle().sources.keys.forEach { sourceName ->
            val info = ReferenceHolder.reference.mapSettings.sourceSettings(sourceName)
            if (info?.replace == true) {
                mapboxHelper.replaceSource(VectorSource.Builder(sourceName).build())
            }
        }

        mapboxHelper.clickableLayers.addAll(
            ReferenceHolder.reference.mapSettings.bookingResultsClickableLayers.flatMap { mapSet -> mapSet.keys }
        )

        // Draws the searched place marker, labelled by name for airports and venues and by address
        // otherwise, matching the toolbar title.
        mapboxHelper.setSourceData(
            ReferenceHolder.reference.mapSettings.placeSource.url,
            GisUtils.searchedPlaceFeatures(
                Point.fromLngLat(place.lng, place.lat),
                if (place.category == "airport" || place.category == "venue") {
                    place.name
                } else {
                    place.address
                }
            )
        )

        // Results that arrived before the style loaded were skipped by the observer's refit, so
        // they are drawn here.
        refreshRecommendationsSourceAndFit()

        // The passed index points into the passed results (a search made here selects nothing). The
        // feature is then matched by spotInfoId as a string, and no match passes null, which hides
        // the sheet.
        val idx = arguments?.getInt(EXTRA_SELECT_FEATURE_IDX, -1) ?: -1
        if (idx != -1 && searchResponse.value != null) {
            val feature = searchResponse.value!!.features?.firstOrNull {
                it.id() == searchResponse.value!!.results[idx].spotInfoId.toString()
            }
            onFeatureClick(feature)
            // Removing the index stops a later onMapReady, or a recreated fragment reading the
            // same arguments, from selecting the result or opening map mode again.
            arguments?.remove(EXTRA_SELECT_FEATURE_IDX)
        }
    }


    /**
     * Does nothing until the style loads. When the response or its features are null, the map
     * keeps its old data and the camera does not move.
     */
    private fun refreshRecommendationsSourceAndFit() {
        if (!mapboxHelper.isStyleLoaded()) return

        val url = ReferenceHolder.reference.mapSettings.recommendationsSource.url
        val features = searchResponse.value?.features
        if (features != null) {
            mapboxHelper.setSourceData(
                url,
                features
            )
            refreshRecommendationsSource()
        }
    }

    /**
     * A non-null, non-empty bbox fits the camera to all results; otherwise the camera centers on
     * the searched place.
     */
    private fun refreshRecommendationsSource() {
        if (!mapboxHelper.isStyleLoaded()) return

        searchResponse.value?.bbox.takeIf { it != null && !it.isEmpty }?.let {
            mapboxHelper.moveToBounds(it)
            return
        }

        mapboxHelper.moveTo(Point.fromLngLat(place.lng, place.lat))
    }

    /**
     * The toolbar item's icon and title always name the mode the tap would switch to.
     */
    private fun toggleListMap() {
        // Map mode hides the list and shows the locate buttons. Leaving it reverses this and also
        // hides any open spot info sheet.
        if (isMapMode) {
            binding.bookingResultsRecycler.isVisible = true
            spotInfoSheet.hideSheet(null)
            binding.locateUserButton.fadeOut()
            binding.locateResultsButton.fadeOut()

            binding.toolbar.menu.findItem(R.id.toggleItem).apply {
                setIcon(R.drawable.ic_outline_map_blue_24)
                setTitle(R.string.booking_results_toggle_map)
            }
            isMapMode = false
        } else {
            binding.bookingResultsRecycler.isVisible = false
            binding.locateUserButton.fadeIn()
            binding.locateResultsButton.fadeIn()

            binding.toolbar.menu.findItem(R.id.toggleItem).apply {
                setIcon(R.drawable.ic_list_blue_24)
                setTitle(R.string.booking_results_toggle_list)
            }
            isMapMode = true
        }
    }

    /**
     * Shows the loading state until a new value reaches the observer. Retrofit on Android delivers
     * these callbacks on the main thread, where setting LiveData.value is allowed, and the
     * observer is bound to the view lifecycle.
     */
    private fun fetchBookingRecommendations() {
        adapter.setLoading(true)
        RESTData.regulationsApi
            .getBookingRecommendations(
                BookingRecommendationsRequest.new(
                    place,
                    isMonthly,
                    startDate,
                    endDate
                )
            )
            .enqueue(object : Callback<ParkingRecommendations> {
                override fun onResponse(call: Call<ParkingRecommendations>, response: Response<ParkingRecommendations>) {
                    // A failed response becomes null, which stops loading through the observer.
                    searchResponse.value = if (response.isSuccessful) response.body() else null
                }

                override fun onFailure(call: Call<ParkingRecommendations>, t: Throwable) {
                    searchResponse.value = null
                }
            })
    }

    companion object {
        /**
         * Pass a null searchResponse to make the fragment fetch on its own, and -1 as
         * selectFeatureIdx to preselect nothing. Otherwise the index must be valid in
         * searchResponse.results.
         */
        fun newInstance(
            place: Place,
            monthly: Boolean,
            startDate: Calendar?,
            endDate: Calendar?,
            searchResponse: ParkingRecommendations?,
            selectFeatureIdx: Int
        ) = BookingResultsFragment().apply {
            // Place and the response go into the bundle as Parcelables and the dates as
            // Serializables, which is how the readers above fetch them back.
            arguments = bundleOf(
                EXTRA_PLACE to place,
                EXTRA_MONTHLY to monthly,
                EXTRA_START_DATE to startDate,
                EXTRA_END_DATE to endDate,
                EXTRA_SEARCH_RESPONSE to searchResponse,
                EXTRA_SELECT_FEATURE_IDX to selectFeatureIdx
            )
        }

        /**
         * Each key only has to differ from the others in this bundle, since the same constants are
         * used for writing and reading.
         */
        private const val EXTRA_PLACE = "com.welsaza.android.ui.BookResultsFragment.EXTRA_PLACE"

        private const val EXTRA_START_DATE =
            "com.welsaza.android.ui.BookingResultsFragment.EXTRA_START_DATE"

        private const val EXTRA_END_DATE =
            "com.welsaza.android.ui.BookingResultsFragment.EXTRA_END_DATE"

        private const val EXTRA_MONTHLY =
            "com.welsaza.android.ui.BookResultsFragment.EXTRA_MONTHLY"

        private const val EXTRA_SEARCH_RESPONSE =
            "com.welsaza.android.ui.BookingResultsFragment.EXTRA_SEARCH_RESPONSE"

        private const val EXTRA_SELECT_FEATURE_IDX =
            "com.welsaza.android.ui.BookingResultsFragment.EXTRA_SELECT_FEATURE_IDX"
    }
}
