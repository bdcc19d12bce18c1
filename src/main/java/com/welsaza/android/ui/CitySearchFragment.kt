/*
 * A search screen that slides in through a reveal animation, with a text field and a list of
 * cities. Revealing focuses the field and opens the keyboard, and unrevealing pops this fragment's
 * back-stack entry. Typing goes to a text watcher, and `citiesState` carries the results. Its
 * observer, tied to the view lifecycle, pushes only successful results into the adapter.
 */
package com.welsaza.android.ui

import retrofit2.Call
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welsaza.android.R
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.viewBinding
import unnamed.CitiesAdapter
import unnamed.CitySearchBinding
import unnamed.MutableQueryState
import unnamed.AppProviderFunction
import unnamed.AppTaggedTextWatcher

class CitySearchFragment : AbstractRevealFragment(R.layout.fragment_city_search) {

    val binding: CitySearchBinding by viewBinding()
    /**
     * Built on first access, then kept for the fragment's life and reattached to each recreated
     * recycler.
     */
    val citiesAdapter: CitiesAdapter by lazy(AppProviderFunction(this, 20))

    val searchHandler = Handler(Looper.getMainLooper())

    var pendingSearch: Call<*>? = null
    val citiesState = MutableQueryState<List<Any>>()

    override fun onRevealed() {
        // The reveal callback can arrive after the fragment is detached, when `requireContext`
        // would throw.
        if (!isAdded) {
            return
        }

        binding.searchEditText.requestFocus()
        DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
    }

    override fun onUnrevealed() {
        // `popBackStack` throws `IllegalStateException` once the state is saved, so closing is
        // skipped then.
        if (!isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchEditText.addTextChangedListener(AppTaggedTextWatcher(this, 2))

        binding.recycler.adapter = citiesAdapter
        // The divider's orientation follows the layout manager, which must be a
        // `LinearLayoutManager` or the cast throws.
        binding.recycler.addItemDecoration(DividerItemDecoration(requireContext(), (binding.recycler.layoutManager as LinearLayoutManager).orientation))
        binding.recycler.setHasFixedSize(false)
        binding.recycler.isNestedScrollingEnabled = false

        // Observing with `viewLifecycleOwner` stops updates when the view is destroyed, so the
        // binding is never touched afterwards.
        citiesState.observe(viewLifecycleOwner, ::onCitiesChanged)
    }

    private fun onCitiesChanged(state: QueryState<List<Any>>?) {
        // Any state other than `Success`, including null, sets the list to null and so clears it.
        citiesAdapter.cities = (state as? QueryState.Success<List<Any>>)?.result
    }

    companion object
}
