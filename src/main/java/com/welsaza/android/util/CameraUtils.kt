package com.welsaza.android.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mapbox.maps.CameraState
import com.welsaza.android.cache.UserCache

/**
 * The map camera's state, shared by the activity's fragments: MapboxHelper reports moves and the
 * idle camera, map screens and sheets observe them.
 */
object CameraUtils {

    sealed class State(val cameraState: CameraState) {
        /**
         * byUser is true when a gesture started the move.
         */
        class Moving(cameraState: CameraState, val byUser: Boolean) : State(cameraState)

        class Idle(cameraState: CameraState) : State(cameraState)
    }

    class CameraViewModel : ViewModel() {
        val state = MutableLiveData<State?>(null)
    }

    private fun getViewModel(activity: FragmentActivity): CameraViewModel =
        ViewModelProvider(activity)[CameraViewModel::class.java]

    fun onCameraMoveStarted(activity: FragmentActivity, cameraState: CameraState, byUser: Boolean) {
        getViewModel(activity).state.value = State.Moving(cameraState, byUser)
    }

    /**
     * A move keeps the byUser flag of the move that started it.
     */
    fun onCameraMove(activity: FragmentActivity, cameraState: CameraState) {
        val state = getViewModel(activity).state
        state.value = State.Moving(cameraState, (state.value as? State.Moving)?.byUser ?: false)
    }

    /**
     * The idle position is also kept in UserCache, where the map starts from next time.
     */
    fun onCameraIdle(activity: FragmentActivity, cameraState: CameraState) {
        UserCache.lastCameraPosition = cameraState
        getViewModel(activity).state.value = State.Idle(cameraState)
    }

    fun get(activity: FragmentActivity): State? = getViewModel(activity).state.value

    fun observe(fragment: Fragment, observer: Observer<State?>) {
        getViewModel(fragment.requireActivity()).state.observe(fragment.viewLifecycleOwner, observer)
    }
}
