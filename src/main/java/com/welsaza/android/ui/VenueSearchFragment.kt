/*
 * Runs a full-screen venue search that opens and closes with AbstractRevealFragment's reveal
 * animation. Before typing, it lists recent searches that are venues with a poi. Every edit
 * refilters that list locally and, for non-empty text, also asks placesApi for POIs near the last
 * known location, replacing the list with the reply. Only one request is kept in searchCall, and
 * it is cancelled when the query changes or is cleared. Picking a venue saves it as a recent
 * search, pops this screen, hands the Poi back as a fragment result under requestKey and logs a
 * search. While showsToolbar() is true, back presses and picks stop short of closing the screen.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welsaza.android.R
import unnamed.FragmentVenueSearchBinding
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Poi
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.RootMapFiltersUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.stringArg
import com.welsaza.android.util.viewBinding
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.PoiSearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.RESTData
import unnamed.SearchResultsAdapter


class VenueSearchFragment : AbstractRevealFragment(R.layout.fragment_venue_search) {
    val binding by viewBinding<FragmentVenueSearchBinding>()

    /** The venue search in flight, cancelled when the query changes. */
    var searchCall: Call<PoiSearchResponse>? = null

    /**
     * The key string is prefixed with BookingVenueFragment's name, and the result bundle below
     * uses that fragment's EXTRA_VENUE key.
     */
    private val requestKey by stringArg("BookingVenueFragment.EXTRA_REQUEST_KEY")

    /**
     * Both are lazy because they need a Context, which exists only once the fragment is attached.
     */
    private val searchAdapter by lazy { SearchResultsAdapter(requireContext()) }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)

        // Only starts the closing animation; onUnrevealed does the actual pop.
        binding.toolbar.setNavigationOnClickListener { unrevealAtCenter(this) }

        // Focus switches the field to white text on the focused background, and blur switches it
        // back to dark blue on the normal one.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.toolbarSearchTextContainer.setBackgroundResource(R.drawable.background_search_focused)
                binding.toolbarSearchIcon.setImageResource(R.drawable.ic_search_white_top_nav)
                binding.searchEditText.setHintTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white,
                    ),
                )
                binding.searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                binding.toolbarSearchTextContainer.setBackgroundResource(R.drawable.background_search_normal)
                binding.toolbarSearchIcon.setImageResource(R.drawable.ic_search_dark_blue_top_nav)
                binding.searchEditText.setHintTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_blue,
                    ),
                )
                binding.searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_blue))
            }
        }
        // Fires for every edit, including the clear button, which sets the text to null and so
        // reaches onQueryChanged with an empty string.
        binding.searchEditText.addTextChangedListener { newText ->
            onQueryChanged(newText?.toString())
        }

        binding.recycler.adapter = searchAdapter
        binding.recycler.layoutManager = layoutManager
        binding.recycler.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                layoutManager.orientation,
            ),
        )
        binding.recycler.setHasFixedSize(false)
        binding.recycler.isNestedScrollingEnabled = false
        (binding.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // With an empty query, contains("") matches every name, so all recent venues are listed at
        // start.
        filterVenues(binding.searchEditText.text)

        binding.clearButton.setOnClickListener {
            // Clearing goes through the text listener, which cancels any search and shows the
            // start-typing hint.
            binding.searchEditText.text = null
            DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
        }
    }

    override fun onRevealed() {
        // The reveal animation can end after the fragment was detached, when focus and keyboard
        // calls would fail.
        if (!isAdded) {
            return
        }
        binding.searchEditText.requestFocus()
        DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
    }

    override fun onUnrevealed() {
        // Popping after state was saved would throw IllegalStateException, so in that case the
        // screen stays on the stack.
        if (!isStateSaved) {
            activity
                ?.supportFragmentManager
                ?.popBackStack()
        }
    }

    override fun handleBackPressed(): Boolean {
        // Consumes the press without closing while showsToolbar() is true.
        if (showsToolbar()) return true
        DeviceUtils.hideKeyboard(requireContext(), binding.searchEditText)
        unrevealAtCenter(this)
        return true
    }

    // Shows the previously picked venues whose name or address matches the query
    private fun filterVenues(query: CharSequence) {
        // Matching ignores case, so the query "arena" matches a name "City Arena", and it also
        // matches on the address.
        val resultList =
            UserCache.recentSearches.filter {
                it.category == "venue" &&
                    it.poi != null &&
                    (it.name.contains(query, true) || it.address.contains(query, true))
            }
        // The let only unwraps poi, because entries with a null poi were already filtered out.
        searchAdapter.setPlaces(resultList) { place: Place -> place.poi?.let(::onPoiSelected) }
    }

    private fun showSearchResults(results: List<Poi>) {
        // The adapter is updated even when detached; only the view calls below are guarded by
        // isAdded.
        searchAdapter.setPois({ poi: Poi -> onPoiSelected(poi) }, results)
        if (isAdded) {
            binding.resultLayout.scrollTo(0, 0)
            updateResultsVisibility()
        }
    }

    private fun updateResultsVisibility() {
        // There are three states. Any items show the list. Empty text shows the start-typing
        // picture and hints. Otherwise the no-results picture shows with the second hint cleared.
        if (searchAdapter.items.size > 0) {
            binding.resultLayout.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
        } else if (binding.searchEditText.text.isNullOrEmpty()) {
            binding.errorImage.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.pic_searching, requireContext().theme),
            )
            binding.errorText.setText(R.string.hint_start_typing)
            binding.hintText.setText(R.string.hint_start_typing_2)
            binding.resultLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
        } else {
            binding.errorImage.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.pic_lost, requireContext().theme),
            )
            binding.errorText.setText(R.string.error_no_results)
            binding.hintText.text = null
            binding.resultLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
        }
    }

    fun onQueryChanged(query: String?) {
        // Null and "" both count as no text.
        val hasText = !query.isNullOrEmpty()
        binding.clearButton.isVisible = hasText

        // The local filter runs at once, so matching recent venues show while the remote request
        // is pending, or if it fails.
        filterVenues(query ?: "")
        binding.resultLayout.scrollTo(0, 0)

        if (hasText) {
            // Venues are searched near the last known location, when there is one.
            LocationUtils.getLastLocation(requireContext()) { location ->
                searchCall?.cancel()
                val call = RESTData.placesApi.searchPois(
                    query,
                    null,
                    location?.let { "${it.longitude},${it.latitude}" },
                    null
                )
                searchCall = call
                call.enqueue(object : Callback<PoiSearchResponse> {
                    override fun onResponse(call: Call<PoiSearchResponse>, response: Response<PoiSearchResponse>) {
                        if (response.isSuccessful) {
                            showSearchResults(response.body()!!.pois)
                        } else if (isAdded) {
                            updateResultsVisibility()
                        }
                    }

                    override fun onFailure(call: Call<PoiSearchResponse>, t: Throwable) {
                        // A cancelled call also reports through onFailure; it is ignored because a
                        // newer query or a clear now owns the screen.
                        if (!call.isCanceled && isAdded) {
                            updateResultsVisibility()
                        }
                    }
                })
            }
        } else {
            searchCall?.cancel()
            updateResultsVisibility()
        }
    }

    private fun onPoiSelected(poi: Poi) {
        // Tagging the place "venue" is what lets filterVenues list it in later searches.
        val place = poi.toPlace("venue")
        UserCache.addRecentSearch(place)
        // The pick is saved as a recent search even when the screen does not close.
        if (showsToolbar()) {
            return
        }

        DeviceUtils.hideKeyboard(requireContext(), binding.searchEditText)
        requireActivity().supportFragmentManager.popBackStack()
        // FragmentManager keeps this result until a listener for requestKey is started, so sending
        // it after the pop still delivers it. The receiver reads the venue under EXTRA_VENUE.
        requireActivity().supportFragmentManager.setFragmentResult(
            requestKey,
            bundleOf(BookingVenueFragment.EXTRA_VENUE to poi),
        )
        TrackHelper.search(
            RootMapFiltersUtils.get(requireActivity()),
            ParkingMapFiltersUtils.get(requireActivity()),
            "venue",
            null,
            null,
        )
    }

    companion object
}
