/*
 * Lets the user search the permits of a city passed as an argument, on a screen shown and hidden
 * with a reveal animation. When the reveal completes it focuses the search field and opens the
 * keyboard, and typing is handed to a text watcher. Picking a permit posts a fragment result to
 * the parent fragment manager and starts the unreveal, and the finished unreveal pops the back
 * stack, so the result is delivered before the screen closes.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welsaza.android.R
import com.welsaza.android.model.business.City
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.extension.parcelableArg
import com.welsaza.android.util.viewBinding
import unnamed.PermitAdapter
import unnamed.PermitSearchBinding
import unnamed.FragmentThunk
import unnamed.AppTaggedTextWatcher

class PermitSearchFragment : AbstractRevealFragment(R.layout.fragment_permit_search) {
    /**
     * Read from the Parcelable argument stored under this key.
     */
    val city by parcelableArg<City>("PermitSearchFragment.EXTRA_CITY")

    val binding by viewBinding<PermitSearchBinding>()
    /**
     * Built on first access, which happens in onViewCreated.
     */
    val adapter: PermitAdapter by lazy(FragmentThunk(this, 22))

    override fun onRevealed() {
        // The reveal can finish after the fragment is detached, when requireContext would throw.
        if (!isAdded) return
        binding.searchEditText.requestFocus()
        DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
    }

    override fun onUnrevealed() {
        // popBackStack after the state is saved throws IllegalStateException, so in that case the
        // fragment stays in place.
        if (!isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchEditText.hint = getString(R.string.placeholder_search_permit, city.displayName)
        binding.searchEditText.addTextChangedListener(AppTaggedTextWatcher(this, 10))
        binding.recycler.adapter = adapter
        // Assumes the layout sets a LinearLayoutManager, otherwise the cast throws; the dividers
        // follow its orientation.
        binding.recycler.addItemDecoration(DividerItemDecoration(requireContext(), (binding.recycler.layoutManager as LinearLayoutManager).orientation))
        // With no item animator, adapter updates show at once, without item animations.
        binding.recycler.itemAnimator = null
    }

    /** The picked permit goes back to the screen that asked, and the search closes. */
    fun onPermitSelected(permit: City.Permit) {
        // Delivered to a listener on the parent fragment manager registered for this request key.
        parentFragmentManager.setFragmentResult(
            "PermitSearchFragment.KEY_REQUEST",
            bundleOf("PermitSearchFragment.KEY_RESULT" to permit)
        )
        unreveal(centerX, centerY)
    }

    companion object
}
