/*
 * Base for fragments shown inside the map's bottom sheet. When its view is created, each instance
 * finds the BottomSheetBehavior of its ancestor with id bottomSheetLayout, and it then moves the
 * sheet through the collapse, expand and hide helpers. Hide and show transitions are reported to
 * the host set through mapFragmentHost. A state requested while the sheet is settling is held in
 * pendingState and applied by the sheet callback once the sheet settles. Spot directions are
 * tracked across the lifecycle: startSpotDirections stores the spot, onStop records the directions
 * as started and clears the spot, and onResume records a cancel if the spot was never cleared.
 */
package com.welsaza.android.ui.mapsheet

import com.welsaza.android.cache.UserCache
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.collapse
import com.welsaza.android.util.extension.expand
import com.welsaza.android.util.extension.hide
import unnamed.SheetHost

abstract class AbstractMapSheet(@LayoutRes layout: Int) : Fragment(layout) {
    /**
     * Set in onViewCreated; it belongs to the sheet container, not to this fragment's view.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    abstract fun onSlide(slideOffset: Float)
    abstract fun onStateChanged(newState: Int)

    var spotPoint: Point? = null
    private var spotName: String? = null
    var spotStatus: SpotStatus? = null

    private var mapFragment: MapFragment? = null
    var slideOffset: Float = 0f
        internal set
    private var onHideCallback: (() -> Any?)? = null
    private lateinit var sheetCallback: BottomSheetBehavior.BottomSheetCallback
    /**
     * -1 means no state is waiting; any other value is a BottomSheetBehavior state to apply when
     * settling ends.
     */
    var pendingState = -1
        internal set

    @Suppress("MemberVisibilityCanBePrivate")
    open val isDraggable = true

    /**
     * Base members call the host through this property, so a subclass that overrides it with its
     * own backing field is the one they use. A host that is not a MapFragment fails the cast.
     */
    open var mapFragmentHost: SheetHost?
        get() = mapFragment
        set(value) {
            mapFragment = value as MapFragment?
        }

    /**
     * Reads 0 and ignores writes while the fragment is not added.
     */
    var peekHeight: Int
        get() = if (isAdded) bottomSheetBehavior.peekHeight else 0
        set(value) {
            if (isAdded) bottomSheetBehavior.peekHeight = value
        }

    val isCollapsed: Boolean
        get() = isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Renamed on the JVM so its getter does not clash with Fragment's own isHidden().
     */
    @get:JvmName("isSheetHidden")
    val isHidden: Boolean
        get() = isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN

    val isExpanded: Boolean
        get() = isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * The expanded sheet stops offset pixels below the top of its container.
     */
    fun updateOffset(offset: Int) {
        if (isAdded) {
            // The behaviour uses expandedOffset only when it is not fitting to contents.
            bottomSheetBehavior.isFitToContents = false
            bottomSheetBehavior.expandedOffset = offset
        }
    }

    fun setSheetState(newState: Int) {
        // Requests equal to the current state are dropped. For example, asking for STATE_HIDDEN
        // while the sheet settles toward STATE_EXPANDED stores STATE_HIDDEN, and the callback
        // applies it when STATE_EXPANDED arrives.
        if (isAdded && newState != bottomSheetBehavior.state) {
            if (isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
                // a state change is already in progress; remember the requested state
                pendingState = newState
            } else {
                pendingState = -1
                bottomSheetBehavior.state = newState
            }
        }
    }

    open fun collapseSheet() {
        if (isAdded) {
            // The host prepares its transition only when the sheet comes back from hidden.
            if (isHidden) {
                mapFragmentHost?.prepareTransition()
            }
            bottomSheetBehavior.collapse()
        }
    }

    fun expandSheet() {
        if (isAdded) {
            if (isHidden) {
                mapFragmentHost?.prepareTransition()
            }
            bottomSheetBehavior.expand()
        }
    }

    fun hideSheet(onHideCallback: (() -> Any?)? = null) {
        if (isAdded) {
            // An already hidden sheet runs the callback at once instead of storing it, since no
            // further STATE_HIDDEN will arrive to run it.
            if (!isHidden) {
                this.onHideCallback = onHideCallback
                setHideable(true)
                // Before resume, the hide is posted to the view behind the isHideable change that
                // setHideable posted just above, so hiding is allowed by the time it runs.
                if (isResumed) {
                    bottomSheetBehavior.hide()
                } else {
                    requireView().post { bottomSheetBehavior.hide() }
                }
            } else {
                onHideCallback?.invoke()
            }
        }
    }

    fun setHideable(hideable: Boolean) {
        if (isResumed) {
            bottomSheetBehavior.isHideable = hideable
        } else {
            requireView().post { bottomSheetBehavior.isHideable = hideable }
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.paddingTop
        bottomSheetBehavior =
            requireView().parent.let { parent ->
                var viewGroup = parent as ViewGroup
                // Climbs until it reaches the container with id bottomSheetLayout; if there is
                // none, the climb hits a parent that is not a ViewGroup and the cast throws.
                while (viewGroup.id != R.id.bottomSheetLayout) viewGroup = viewGroup.parent as ViewGroup
                viewGroup
            }.let { v -> BottomSheetBehavior.from<View>(v) }
        // Each new view starts with the sheet collapsed.
        bottomSheetBehavior.collapse()
        sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // The hide callback runs once, then the host hears the sheet is gone.
                        onHideCallback?.invoke()
                        onHideCallback = null
                        mapFragmentHost?.onSheetHidden()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_EXPANDED -> mapFragmentHost?.onSheetShown()
                }
                // A state requested while settling is applied once the sheet has settled.
                if (newState != BottomSheetBehavior.STATE_SETTLING && newState != BottomSheetBehavior.STATE_DRAGGING && pendingState != -1) {
                    // Cleared before assigning, so the callback fired by this assignment does not
                    // apply it again.
                    val state = pendingState
                    pendingState = -1
                    bottomSheetBehavior.state = state
                }
                // Subclasses hear of every state, after the host and any pending state have been
                // handled.
                this@AbstractMapSheet.onStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                this@AbstractMapSheet.slideOffset = slideOffset
                this@AbstractMapSheet.onSlide(slideOffset)
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
        view.blockTouchBelow(true)
    }

    override fun onDestroyView() {
        // The behaviour is the map's sheet container's and outlives this sheet, so its callback
        // goes with the sheet's view.
        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback)
        super.onDestroyView()
    }

    @CallSuper
    final override fun onResume() {
        super.onResume()
        // spotPoint is still set only if onStop did not run after startSpotDirections, so the
        // directions are counted as cancelled.
        if (spotPoint != null) {
            TrackHelper.directionsCancel()
            spotPoint = null
            spotName = null
        }
    }

    override fun onStop() {
        if (spotPoint != null) {
            // Leaving the fragment after starting directions counts them as started; a missing
            // name is tracked as Unknown.
            TrackHelper.directionsStarted(spotName ?: "Unknown", spotStatus, "Spot")
            spotPoint = null
            spotName = null
            spotStatus = null
        }
        super.onStop()
    }

    fun startSpotDirections(
        spotPoint: Point,
        name: String,
        spotStatus: SpotStatus? = null,
        isPaidParking: Boolean = false
    ) {
        this.spotPoint = spotPoint
        spotName = name
        this.spotStatus = spotStatus
        NavigationUtils.startDirections(requireContext(), spotPoint, isPaidParking)
        // The destination and the launch time in milliseconds are kept in UserCache.
        UserCache.lastDirectionsLocation = spotPoint
        UserCache.lastDirectionsTime = System.currentTimeMillis()
    }

    /**
     * Returns true when the press was used. The branches are checked in order: expanded and
     * draggable collapses; collapsed and hideable hides; expanded and not draggable hides;
     * settling uses up the press without acting; anything else, including a hidden sheet, returns
     * false.
     */
    open fun handleBackPress(): Boolean {
        if (isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED && isDraggable) {
            collapseSheet()
            return true
        } else if (isCollapsed && bottomSheetBehavior.isHideable) {
            hideSheet()
            return true
        } else if (isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED && !isDraggable) {
            hideSheet()
            return true
        } else if (isAdded && bottomSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
            return true
        }
        return false
    }
}
