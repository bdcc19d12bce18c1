/*
 * Lets the user pick the location of one named favourite place on a Mapbox map, by searching or by
 * moving the map. The screen starts from the place passed in its arguments, or from an empty place
 * with the given name. A search result replaces the address and coordinates but keeps the name,
 * and placeChanged records that there is now an address. When the map is ready, configured layers
 * and sources are adjusted, and then the camera moves to the initial place or to the user. The
 * locate button's icon and action follow isLocationActiveLiveData, and mapboxHelper is started and
 * stopped with the fragment.
 */
package com.welsaza.android.ui.preference

import unnamed.LogDispatcher
import android.Manifest
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.mapbox.geojson.Feature
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.welsaza.android.R
import unnamed.FragmentPlacePreferenceBinding
import com.welsaza.android.model.business.Place
import com.welsaza.android.ui.PermissionsFragment
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.viewBinding
import unnamed.AppListenerAdapter
import unnamed.FragmentThunk
import unnamed.MapboxHelper
import unnamed.MapHelperListener
import unnamed.PermissionResult
import unnamed.PlaceSearchListener
import unnamed.SwitchObserver
import unnamed.ReferenceHolder
import java.util.Locale

class PlacePreferenceFragment : PermissionsFragment(R.layout.fragment_place_preference),
        MapHelperListener,
        PlaceSearchListener {

    val binding by viewBinding<FragmentPlacePreferenceBinding>()

    /**
     * Set in onViewCreated, and left unset when no place name was given.
     */
    lateinit var place: Place

    /**
     * Set true once an address exists, from the initial place or from a search; nothing here sets
     * it back to false.
     */
    var placeChanged = false

    /** The pending reverse geocoding of the map center, cancelled when a newer one starts. */
    var locationHelper: MapboxGeocoding? = null

    /**
     * Passed unchanged to the place search page, together with mapRequestCode; this class never
     * changes either value from 0.
     */
    var mapPadding = 0

    /**
     * The place being edited, passed in extra_initial_place (null for a new one). Read in
     * onViewCreated to start place from it and in onMapReady to centre the map on it.
     */
    private val initialPlace: Place? by lazy(FragmentThunk<Place?>(this, 23))

    /**
     * Starts false. Each value it holds switches the locate button through onGpsEnabled or
     * onGpsDisabled.
     */
    val isLocationActiveLiveData = NonNullMutableLiveData(false)

    lateinit var mapboxHelper: MapboxHelper
    var mapRequestCode: Int = 0

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The name is required even when an initial place is given, and it is the only argument
        // checked here.
        val placeName = requireArguments().getString(EXTRA_PLACE_NAME)
        if (placeName == null) {
            LogDispatcher.e("PlacePreferenceFragment", "no place or place name given")
            return
        }

        // When an initial place exists, its own name is used and placeName serves only as the null
        // check.
        place = initialPlace ?: Place.emptyPlace(placeName)

        // When the camera settles, the address under the map center is looked up.
        CameraUtils.observe(this, SwitchObserver(this, 13))

        // Only the first letter is capitalised, using the US locale, so "home" becomes "Home".
        binding.toolbar.title = getString(
            R.string.title_activity_place_preference,
            place.name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
        )
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // Save hands the chosen place back under PlacePreferenceFragment.key_request.
        binding.toolbar.setOnMenuItemClickListener(AppListenerAdapter(this, 1))

        // The map style URL is chosen from the reference map settings, using the dark style when
        // the theme calls for a dark map.
        mapboxHelper = MapboxHelper(
            requireActivity(),
            binding.mapView,
            if (ThemeUtils.shouldUseDarkMap(requireContext())) ReferenceHolder.getReference().mapSettings.darkStyleUrl
            else ReferenceHolder.getReference().mapSettings.styleUrl,
            this
        )

        binding.locateUserButton.setOnClickListener {
            mapboxHelper.moveToUserLocation()
        }

        // Returning false leaves the touch unconsumed, so normal handling continues and the click
        // listener below still fires.
        binding.placeSearchText.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                binding.placeSearchText.requestFocus()
            }
            false
        }

        binding.placeSearchText.setOnClickListener {
            NavigationUtils.openPlaceSearchPage(this, mapRequestCode, mapPadding)
        }

        // A whitespace-only address counts as none, so it neither fills the field nor marks the
        // place changed.
        if (!place.address.isBlank()) {
            binding.placeSearchText.setText(place.address)
            placeChanged = true
        }

        isLocationActiveLiveData.observe(viewLifecycleOwner) {
            if (it) {
                onGpsEnabled()
            } else {
                onGpsDisabled()
            }
        }
    }

    /**
     * The map helper calls this, and the isAdded check keeps it from touching the binding after
     * the fragment has detached.
     */
    override fun onGpsEnabled() {
        if (!isAdded) {
            return
        }

        binding.locateUserButton.setImageResource(R.drawable.ic_my_location_24)
        // Replaces the listener set in onViewCreated. The button recentres on the user here, while
        // onGpsDisabled makes it turn on the user-location display instead.
        binding.locateUserButton.setOnClickListener {
            mapboxHelper.moveToUserLocation()
        }
    }

    override fun onGpsDisabled() {
        if (!isAdded) {
            return
        }
        binding.locateUserButton.setImageResource(R.drawable.ic_location_disabled_24)
        binding.locateUserButton.setOnClickListener {
            mapboxHelper.showUserLocation()
        }
    }

    override fun onPlaceSearchResult(place: Place) {
        // Keeps this screen's place name and takes only the address and coordinates from the
        // result. For example, a place named home that gets a search result for another named
        // place still stays home.
        this.place = Place(this.place.name, place.address, place.lng, place.lat)
        placeChanged = true

        // Point.fromLngLat takes longitude first, matching the order in Place's constructor.
        val position = Point.fromLngLat(place.lng, place.lat)
        mapboxHelper.moveTo(position, animated = false)

        binding.placeSearchText.setText(place.address)
    }

    override fun onMapReady() {
        // The style-loaded check is repeated for each layer, so no layer is removed while the
        // style is not loaded.
        for (layerFilter in ReferenceHolder.getReference().mapSettings.filterableLayers) {
            if (mapboxHelper.isStyleLoaded()) {
                mapboxHelper.mapView.getMapboxMap().getStyle()?.removeStyleLayer(layerFilter)
            }
        }

        for (sourceId in mapboxHelper.mapStyle().sources.keys) {
            val source = ReferenceHolder.getReference().mapSettings.sourceSettings(sourceId)
            // Only sources that have settings with replace set are swapped, each for a
            // VectorSource built with nothing but the same id.
            if (source != null && source.replace) {
                mapboxHelper.replaceSource(VectorSource.Builder(sourceId).build())
            }
        }

        val placing = initialPlace
        // An initial place with a blank address is treated as no location, so the map centres on
        // the user instead.
        if (placing != null && !placing.address.isBlank()) {
            val position = Point.fromLngLat(placing.lng, placing.lat)
            mapboxHelper.moveTo(position)
            return
        }
        mapboxHelper.moveToUserLocation()
    }

    /**
     * Required by MapHelperListener; feature clicks and long presses do nothing on this screen.
     */
    override fun onFeatureClick(feature: Feature?) {}

    override fun onMapLongClick(point: Point) {}

    override fun onPermissionResult(permission: String, result: PermissionResult) {
        // Only fine location is handled; a grant turns on the user-location display, and any other
        // permission is just logged.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
            if (result == PermissionResult.GRANTED) {
                mapboxHelper.showUserLocation()
            }
        } else {
            LogDispatcher.w("PlacePreferenceFragment", "unexpected permission $permission")
        }
    }

    /**
     * The helper starts after the fragment's own onStart and stops before the fragment's own
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        mapboxHelper.onStart()
    }

    override fun onStop() {
        mapboxHelper.onStop()
        super.onStop()
    }

    companion object {
        const val EXTRA_PLACE_NAME = "PlacePreferenceFragment.extra_place_name"
    }

}
