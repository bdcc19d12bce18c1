/*
 * Shows a reveal-animated search screen whose single adapter merges recent parks, calendar events,
 * cached past searches and Mapbox geocoding autocomplete results. Each text change goes through
 * onQueryChanged, which re-filters the local sources and, for a non-empty query, starts a
 * geocoding call that replaces any call still in flight. Picking a result goes through selectPlace
 * into selectedPlace; its observer writes the name into the field and sets skipNextQuery so that
 * write does not start a new search. finishWithSelection then hands the place to MainActivity.
 * updateResultVisibility decides between the result list and the empty or hint view from
 * calendarRequested, the pending geocoding call and the adapter item count.
 */
package com.welsaza.android.ui

import com.welsaza.android.cache.UserCache
import unnamed.LogDispatcher
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mapbox.api.geocoding.v5.GeocodingCriteria
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.CarmenFeature
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.mapbox.geojson.Point
import com.welsaza.android.App
import com.welsaza.android.R
import unnamed.FragmentPlaceSearchBinding
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.business.UserEvent
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.CalendarUtils
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.RootMapFiltersUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.booleanArg
import com.welsaza.android.util.extension.nullStringArg
import com.welsaza.android.util.viewBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.core.content.res.ResourcesCompat
import com.welsaza.android.model.ws.maybeResult
import unnamed.PermissionResult
import unnamed.PlaceSearchAdapter
import unnamed.PlaceSearchClickListener
import unnamed.hasPermission
import unnamed.requestPermission

class PlaceSearchFragment : AbstractRevealFragment(R.layout.fragment_place_search) {

	val binding by viewBinding<FragmentPlaceSearchBinding>()
	val adapter: PlaceSearchAdapter by lazy {
		PlaceSearchAdapter(requireContext())
	}
	private val layoutManager: LinearLayoutManager by lazy {
		LinearLayoutManager(requireContext())
	}
	/**
	 * Holds the geocoding call in flight; onQueryChanged cancels it before a new search, and a
	 * null value tells updateResultVisibility that no search is pending.
	 */
	private var venueRequest: Call<*>? = null
	private var geocodingRequest: MapboxGeocoding? = null
	private var userLocation: Point? = null

	private val calendarEvents = ArrayList<UserEvent>()
	private var calendarRequested = false
	private var emptyViewTracked = false
	/**
	 * Set just before the field is filled with a chosen place's name, so the text change that
	 * write causes is ignored once.
	 */
	private var skipNextQuery = false

	val withFilters by booleanArg(EXTRA_WITH_FILTERS)
	private val category by nullStringArg(EXTRA_CATEGORY)
	/**
	 * The last item the user picked (Park, UserEvent, Place or CarmenFeature); its runtime type
	 * picks the source label sent to tracking.
	 */
	private var previousSelection: Any? = null
	val selectedPlace = MutableLiveData<Place>()
	val verticalLiveData by lazy { NonNullMutableLiveData(RootMapFilters.Vertical.PARKING) }

	companion object {
		const val EXTRA_WITH_FILTERS = "com.welsaza.android.ui.PlaceSearchFragment.EXTRA_WITH_FILTERS"
		const val EXTRA_CATEGORY = "com.welsaza.android.ui.PlaceSearchFragment.EXTRA_CATEGORY"
	}

	override fun onRevealed() {
		// The reveal can finish after the fragment is detached, so focus and keyboard are only
		// requested while it is added.
		if (!isAdded) return
		binding.searchEditText.requestFocus()
		DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
	}

	override fun onUnrevealed() {
		// Popping the back stack once state is saved is refused by FragmentManager, so the pop is
		// skipped then.
		if (!isStateSaved) {
			activity?.supportFragmentManager?.popBackStack()
		}
	}

	override fun showsToolbar(): Boolean {
		// Back or toolbar handling: if the reveal is not running, the keyboard is hidden and the
		// unreveal starts, whose end pops the fragment through onUnrevealed; true is returned
		// either way.
		if (!revealing) {
			DeviceUtils.hideKeyboard(requireContext(), binding.searchEditText)
			unrevealAtCenter(this)
		}
		return true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.blockTouchBelow(true)

		binding.toolbar.setNavigationOnClickListener {
			finishWithSelection()
		}

		binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
			}
		}
		binding.searchEditText.doAfterTextChanged {
			onQueryChanged(it?.toString())
		}
		binding.searchEditText.setOnEditorActionListener { _, _, _ ->
			DeviceUtils.hideKeyboard(requireContext(), binding.searchEditText)
			true
		}

		binding.recycler.adapter = adapter
		binding.recycler.layoutManager = layoutManager
		binding.recycler.addItemDecoration(
			DividerItemDecoration(requireContext(), layoutManager.orientation)
		)
		binding.recycler.setHasFixedSize(false)
		binding.recycler.isNestedScrollingEnabled = false
		(binding.recycler.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

		// Either path sets calendarRequested, which updateResultVisibility needs before it will
		// show the empty or hint view.
		if (hasPermission(Manifest.permission.READ_CALENDAR)) {
			queryCalendarEvents()
		} else {
			addCalendarShortcut()
		}

		// An empty field matches every item, because contains("") is true, so all recent parks and
		// past searches are listed at first.
		filterRecentParks(binding.searchEditText.text)
		filterPlaces(binding.searchEditText.text)

		binding.clearButton.setOnClickListener {
			binding.searchEditText.text = null
		}

		binding.searchButton.setOnClickListener(PlaceSearchClickListener(this, 2))

		// Point takes longitude first; a null location leaves userLocation null, and searches then
		// run without a proximity bias.
		LocationUtils.getLastLocation(requireContext()) { userLocation = it?.let { location -> Point.fromLngLat(location.longitude, location.latitude) } }

		selectedPlace.observe(viewLifecycleOwner, ::onPlaceChanged)

		verticalLiveData.observe(viewLifecycleOwner, ::onVerticalChanged)

		ActiveParkUtils.observeRecentParks(this) {
			showRecentResults(it.maybeResult()?.parks)
		}
		// The fetch runs only when nothing is cached; the observer above then fills the list
		// through showRecentResults.
		if (ActiveParkUtils.getRecentParks(requireActivity()) == null) {
			ActiveParkUtils.fetchRecentParks(requireActivity())
		}
	}

	fun finishWithSelection() {
		// The pop is only queued, so the activity and selectedPlace can still be read after it.
		requireActivity().supportFragmentManager.popBackStack()
		val activity = requireActivity() as MainActivity
		val selection = selectedPlace.value
		if (selection != null) {
			activity.onPlaceSearchResult(selection)

			// The label comes from the type of previousSelection; only a CarmenFeature also
			// supplies a place type and name, and other types send null for both.
			TrackHelper.search(
				RootMapFiltersUtils.get(requireActivity()),
				ParkingMapFiltersUtils.get(requireActivity()),
				when (previousSelection) {
					is Park -> "Previous Parking Location"
					is UserEvent -> "Calendar Event"
					is Place -> "History"
					is CarmenFeature -> "Query"
					else -> null
				},
				(previousSelection as? CarmenFeature)?.placeType(),
				(previousSelection as? CarmenFeature)?.placeName(),
			)
		} else {
			LogDispatcher.e("PlaceSearchFragment", "onDone called with no result")
		}
	}

	fun selectPlace(place: Place) {
		UserCache.addRecentSearch(place)
		// Triggers onPlaceChanged, which enables the search button and puts the name in the field.
		this.selectedPlace.value = place
	}

	private fun onPlaceChanged(place: Place?) {
		binding.searchButton.isEnabled = place != null
		if (place != null) {
			skipNextQuery = true
			binding.searchEditText.setText(place.name)
		}
	}

	private fun onAutocompletePlaceSelected(feature: CarmenFeature) {
		previousSelection = feature
		// A feature without a center selects nothing, although previousSelection has already been
		// replaced.
		val center = feature.center() ?: return
		selectPlace(
			Place(
				name = feature.text() ?: "",
				address = feature.placeName() ?: "",
				lng = center.longitude(),
				lat = center.latitude(),
				category = feature.properties()?.get("category")?.asString,
			)
		)
	}

	private fun onQueryChanged(query: String?) {
		// The clear button follows the text even when the query itself is skipped.
		binding.clearButton.isVisible = !query.isNullOrEmpty()
		if (skipNextQuery) {
			skipNextQuery = false
			return
		}
		filterRecentParks(query ?: "")
		filterCalendarEvents(query ?: "")
		filterPlaces(query ?: "")
		binding.resultLayout.scrollTo(0, 0)

		if (!query.isNullOrEmpty()) {
			adapter.onContentUpdated()
			// In venue mode no geocoding call is made; only the stored location is refreshed.
			if (category == "venue") {
				LocationUtils.getLastLocation(requireContext()) { location ->
					userLocation = location?.let { Point.fromLngLat(it.longitude, it.latitude) }
				}
				return
			}

			venueRequest?.cancel()
			geocodingRequest?.cancelCall()

			val builder = MapboxGeocoding.builder()
				.accessToken(getString(R.string.mapbox_access_token))
				.query(query)
				.autocomplete(true)
			// With a category only POIs are requested, and showAutocompleteResults then keeps
			// features whose "category" property equals it exactly.
			if (category != null) {
				builder.geocodingTypes(
					GeocodingCriteria.TYPE_POI,
				)
			} else {
				builder.geocodingTypes(
					GeocodingCriteria.TYPE_PLACE,
					GeocodingCriteria.TYPE_LOCALITY,
					GeocodingCriteria.TYPE_ADDRESS,
					GeocodingCriteria.TYPE_POI,
				)
			}
			userLocation?.let { builder.proximity(it) }
			// The stand-in's address, when set, serves geocoding too.
			System.getProperty(App.API_BASE_URL_PROPERTY)?.let { builder.baseUrl(it) }
			val request = builder.build()
			geocodingRequest = request
			request.enqueueCall(object : Callback<GeocodingResponse> {
				override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
					// A response for a call that a newer query has replaced is dropped, so older
					// results cannot overwrite newer ones; clearing the field lets
					// updateResultVisibility judge the empty state.
					if (geocodingRequest !== request) return
					geocodingRequest = null
					showAutocompleteResults(response.body()?.features())
				}

				override fun onFailure(call: Call<GeocodingResponse>, t: Throwable) {
					if (geocodingRequest !== request) return
					geocodingRequest = null
					showAutocompleteResults(null)
				}
			})
			return
		}

		// Empty query: any pending call is cancelled and forgotten, the calendar shortcut comes
		// back if permission is still missing, and autocomplete rows are cleared.
		venueRequest?.cancel()
		geocodingRequest?.cancelCall()
		geocodingRequest = null
		if (!hasPermission(Manifest.permission.READ_CALENDAR)) {
			addCalendarShortcut()
		}
		adapter.setAutocompleteResults(emptyList()) {}
		updateResultVisibility()
	}

	private fun showAutocompleteResults(
		result: List<CarmenFeature>?
	) {
		adapter.setAutocompleteResults(
			result?.filter {
				if (category != null) {
					it.properties()?.get("category")?.asString == category
				} else {
					true
				}
			},
			::onAutocompletePlaceSelected
		)
		// Network callbacks can arrive after detach, so the views are only touched while the
		// fragment is added.
		if (isAdded) {
			binding.resultLayout.scrollTo(0, 0)
			updateResultVisibility()
		}
	}

	private fun filterPlaces(query: CharSequence) {
		// Case-insensitive match on name or address; with a category set, only past searches of
		// that same category are kept.
		val places = UserCache.recentSearches.filter { place ->
			(category == null || place.category == category) &&
					(place.name.contains(query, true) || place.address.contains(query, true))
		}
		adapter.setHistoryPlaces(places) { place ->
			previousSelection = place
			selectPlace(place)
		}
	}

	fun filterRecentParks(query: CharSequence) {
		// Recent parks, like calendar events, are left out while searching within a category.
		if (category != null) return
		ActiveParkUtils.getRecentParks(requireActivity())
			?.parks
			?.filter {
				it.address.contains(query, true)
			}
			?.let { parks ->
				adapter.showRecentParks(parks) { park ->
					previousSelection = park
					// Writing the address runs onQueryChanged (skipNextQuery is not set), so the
					// address becomes a geocoding query rather than a direct selection.
					binding.searchEditText.setText(park.address)
				}
			}
	}

	fun showRecentResults(recentParks: List<Park>?) {
		adapter.setRecentResults({ park: Park ->
			previousSelection = park
			binding.searchEditText.setText(park.address)
		}, recentParks)
		if (isAdded) {
			binding.resultLayout.scrollTo(0, 0)
			updateResultVisibility()
		}
	}

	private fun filterCalendarEvents(query: CharSequence) {
		if (category != null) return
		// Events without name or address never match, because the null-safe contains compares
		// against true.
		val events = calendarEvents.filter { event ->
			event.name?.contains(query, true) == true ||
					event.address?.contains(query, true) == true
		}
		adapter.showCalendarEvents(events) { event ->
			previousSelection = event
			binding.searchEditText.setText(event.address)
		}
	}

	private fun queryCalendarEvents() {
		calendarRequested = true

		// From one hour ago to one day ahead
		CalendarUtils.queryEvents(
			requireContext(),
			System.currentTimeMillis() - 3600000L,
			System.currentTimeMillis() + 86400000L,
			{ result: List<UserEvent> ->
				calendarEvents.clear()
				calendarEvents += result
				filterCalendarEvents(binding.searchEditText.text)
			},
		)
	}

	private fun addCalendarShortcut() {
		calendarRequested = true

		adapter.addCalendarShortcut(
			label = getString(R.string.action_add_from_calendar),
			onClick = {
				requestPermission(Manifest.permission.READ_CALENDAR)
			}
		)
	}

	private fun onVerticalChanged(selected: RootMapFilters.Vertical) {
		// Only PARKING shows the parking filters; no other value changes the view.
		when (selected) {
			RootMapFilters.Vertical.PARKING -> {
				binding.parkingFiltersContainer.isVisible = true
			}
			else -> {
			}
		}
	}

	private fun updateResultVisibility() {
		// Example: calendar handled, no call pending, no rows, field holds "xyz" gives the
		// no-results view; an empty field gives the start-typing hint; any row or a pending call
		// shows the list.
		if (calendarRequested && geocodingRequest == null && adapter.items.size <= 0) {
			val query = binding.searchEditText.text
			if (!query.isNullOrEmpty()) {
				binding.errorImage.setImageDrawable(
					ResourcesCompat.getDrawable(resources, R.drawable.pic_lost, requireContext().theme)
				)
				binding.errorText.setText(R.string.error_no_results)
				binding.hintText.text = null
				binding.resultLayout.isVisible = false
				binding.errorLayout.isVisible = true
				// The empty view is tracked once per stretch of empty results; showing results or
				// the hint resets the flag.
				if (!emptyViewTracked) {
					TrackHelper.searchEmptyView()
					emptyViewTracked = true
				}
			} else {
				binding.errorImage.setImageDrawable(
					ResourcesCompat.getDrawable(resources, R.drawable.pic_searching, requireContext().theme)
				)
				binding.errorText.setText(R.string.hint_start_typing)
				binding.hintText.setText(R.string.hint_start_typing_2)
				binding.resultLayout.isVisible = false
				binding.errorLayout.isVisible = true
				emptyViewTracked = false
			}
		} else {
			binding.resultLayout.isVisible = true
			binding.errorLayout.isVisible = false
			emptyViewTracked = false
		}
	}

	override fun onPermissionResult(permission: String, result: PermissionResult) {
		when (permission) {
			Manifest.permission.READ_CALENDAR -> {
				when (result) {
					// Granted: tracked, the adapter refreshed and events loaded. Unavailable does
					// nothing. Any other result is tracked as refused and the adapter refreshed.
					PermissionResult.GRANTED -> {
						TrackHelper.searchAddCalendarAllow("Search")
						adapter.onContentUpdated()
						queryCalendarEvents()
					}

					PermissionResult.UNAVAILABLE -> {}

					else -> {
						TrackHelper.searchAddCalendarDisallow()
						adapter.onContentUpdated()
					}
				}
			}

			else -> {
				LogDispatcher.e("PlaceSearchFragment", "unexpected permission $permission")
			}
		}
	}
}
