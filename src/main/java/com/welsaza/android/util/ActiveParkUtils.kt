package com.welsaza.android.util

import unnamed.RESTData
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.ParkRequest
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.ParksListResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.TimeParam
import com.welsaza.android.model.ws.UpdateParkRequest
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.cache.UserCache

/**
 * Util methods for interacting with the API endpoints for [Park]
 */
object ActiveParkUtils {

    /**
     * These are set only by init(context). Reading one before init throws
     * UninitializedPropertyAccessException, so init must run before parking, unparking, deleting
     * or fetching recent parks.
     */
    private lateinit var defaultParkErrorResponse: ErrorResponse
    private lateinit var defaultUnparkErrorResponse: ErrorResponse
    private lateinit var defaultParksListErrorResponse: ErrorResponse

    /**
     * Fetches the previous [Park] and asks the user to confirm the removal of the
     * active [Park], offering to revert to the previous one when there is one.
     *
     * @param onSuccess to be invoked on successful removal of park.
     * @param onError to be invoked on failure to remove park.
     */
    fun deleteActivePark(
        fragment: Fragment,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // The previous park is fetched first so the dialog can offer a revert. A transport failure
        // shows no dialog and only calls onError.
        RESTData.api.getPreviousPark().enqueue(object : Callback<ParkResponse> {
            override fun onFailure(call: Call<ParkResponse>, t: Throwable) {
                onError?.invoke()
            }

            override fun onResponse(call: Call<ParkResponse>, response: Response<ParkResponse>) {
                // A non-successful response, or a successful one with no park, still shows the
                // dialog, just without the revert choice.
                if (response.isSuccessful) {
                    confirmDeleteActivePark(fragment, response.body()?.park, onSuccess, onError)
                    return
                }
                confirmDeleteActivePark(fragment, null, onSuccess, onError)
            }
        })
    }

    /**
     * Initialize default values for the Active and Recent Park methods.
     *
     * @param context to pull default messages from resources.
     */
    fun init(context: Context) {
        defaultParkErrorResponse = ErrorResponse(
            context.getString(R.string.error_parking),
            context.getString(R.string.error_no_internet)
        )
        defaultUnparkErrorResponse = ErrorResponse(
            context.getString(R.string.error_unparking),
            context.getString(R.string.error_no_internet)
        )
        defaultParksListErrorResponse = ErrorResponse(
            context.getString(R.string.error_parks_list),
            context.getString(R.string.error_no_internet)
        )
    }

    /**
     * Observe changes to the active [Park].
     * Automatically unregisters from the [LiveData] observer when
     * the [fragment] view lifecycle is destroyed.
     *
     * @param observer to be invoked on each active [Park] change.
     */
    fun observeActiveParkState(fragment: Fragment, observer: Observer<QueryState<ParkResponse>?>) {
        // viewLifecycleOwner throws when the fragment has no view, so call this between
        // onCreateView and onDestroyView.
        getActiveParkViewModel(fragment.requireActivity()).queryState
            .observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * Observe changes to the recently used Parks.
     * Automatically unregisters from the [LiveData] observer when
     * the [fragment] view lifecycle is destroyed.
     *
     * @param observer to be invoked on each recent parks change.
     */
    fun observeRecentParks(fragment: Fragment, observer: Observer<QueryState<ParksListResponse>?>) {
        getRecentParksViewModel(fragment.requireActivity()).queryState
            .observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * [Park]'s the user's car at the location of the [spotInfo] & stores the resulting
     * [ParkResponse]. A spot id of 0 is passed on as no segment.
     *
     * @param spotInfo to park at it's location.
     * @param onSuccess to be invoked on successful parking.
     * @param onError to be invoked on parking failure.
     */
    fun park(
        activity: FragmentActivity,
        spotInfo: SpotInfo,
        onSuccess: ((Park) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        with(spotInfo.status) {
            // An id of 0 is sent as a null segment rather than as segment 0.
            park(activity, lng, lat, id.takeIf { it != 0 }, onSuccess, onError)
        }
    }

    /**
     * [Park]'s the user's default car at the provided position & stores the resulting
     * [ParkResponse].
     *
     * @param lng of the parking position.
     * @param lat of the parking position.
     * @param segmentId of the street segment to park at.
     * @param onSuccess to be invoked on successful parking.
     * @param onError to be invoked on parking failure.
     */
    fun park(
        activity: FragmentActivity,
        lng: Double,
        lat: Double,
        segmentId: Int? = null,
        onSuccess: ((Park) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val viewModel = getActiveParkViewModel(activity)
        // The default car is resolved while the request is built. With no user, or no car matching
        // defaultCarId, this throws IllegalStateException synchronously and nothing is sent. A
        // successful response without a park throws in the success callback instead of passing
        // null to onSuccess.
        viewModel.execute(
            RESTData.masterApi.createPark(
                ParkRequest.new(
                    // extract user's default car.
                    (UserCache.currentUser?.cars?.firstOrNull { car -> car.id == UserCache.currentUser?.defaultCarId }
                        ?: error("missing default car")).id,
                    "manual",
                    lng,
                    lat,
                    segmentId
                )
            ),
            defaultParkErrorResponse,
            { response ->
                onSuccess?.invoke(requireNotNull(response.park) { "null park after successful park" })
            },
            onError
        )
    }

    /**
     * Updates the user's active [Park] with the new [location] & stores the resulting
     * [ParkResponse].
     *
     * @param onSuccess to be invoked on successful parking update.
     * @param onError to be invoked on parking update failure.
     */
    fun updateActiveParkLocation(
        activity: FragmentActivity,
        location: Point,
        onSuccess: ((Park) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val viewModel = getActiveParkViewModel(activity)
        // requireActivePark runs before the request is built. With no cached active park it throws
        // IllegalStateException, and neither callback runs.
        viewModel.execute(
            RESTData.masterApi
                .updatePark(
                    requireActivePark(activity).id,
                    UpdateParkRequest(location.longitude(), location.latitude())
                ),
            defaultParkErrorResponse,
            { response ->
                onSuccess?.invoke(
                    requireNotNull(response.park) { "null park after successful park location update" }
                )
            },
            onError
        )
    }

    /**
     * Requests the user's [ParksListResponse] from the server & stores the resulting
     * [ParksListResponse] in the [RecentParksViewModel].
     *
     * @param onSuccess to be invoked on successful parks list refresh.
     * @param onError to be invoked on parks list refresh failure.
     */
    fun fetchRecentParks(
        activity: FragmentActivity,
        onSuccess: ((ParksListResponse) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val viewModel = getRecentParksViewModel(activity)
        viewModel.execute(
            RESTData.api.getParksList(),
            defaultParksListErrorResponse,
            onSuccess,
            onError
        )
    }

    /**
     * Fires a request to end the active [Park] on the server at the current time.
     *
     * @param onSuccess to be invoked on successful [Park] removal.
     * @param onError to be invoked on [Park] removal failure.
     */
    fun unpark(
        activity: FragmentActivity,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val viewModel = getActiveParkViewModel(activity)
        // This has the same active-park precondition as the location update. The end time is read
        // when this method is called, not when the server handles the request.
        viewModel.noContentExecute(
            RESTData.masterApi
                .endPark(requireActivePark(activity).id, TimeParam().timestamp),
            defaultUnparkErrorResponse,
            onSuccess,
            onError
        )
    }

    /**
     * Extracts the current active [Park] state from the [ActiveParkViewModel].
     *
     * @return [QueryState] for the active [Park].
     */
    fun getActiveParkState(fragment: Fragment): QueryState<ParkResponse>? =
        getActiveParkViewModel(fragment.requireActivity()).queryState.value

    /**
     * Extracts the current active [Park] from the [ActiveParkViewModel].
     *
     * @return null if no active [Park] is present.
     */
    fun getActivePark(fragment: Fragment): Park? =
        (getActiveParkState(fragment) as? QueryState.Success<ParkResponse>)?.result?.park

    /**
     * Requires the current active [Park] from the [ActiveParkViewModel].
     *
     * @throws IllegalStateException if no active [Park] is present.
     */
    fun requireActivePark(activity: FragmentActivity): Park =
        checkNotNull(getActiveParkViewModel(activity).queryState.value.requireResult().park) {
            "required missing active park"
        }

    /**
     * Extracts the current recently parked at spots from the [RecentParksViewModel].
     *
     * @return null if the [ParksListResponse] has yet to be fetched.
     */
    fun getRecentParks(activity: FragmentActivity): ParksListResponse? =
        getRecentParksViewModel(activity).queryState.value.maybeResult()

    /**
     * Sets the [Park] as the current active [Park].
     *
     * @param park to be set as active user [Park].
     */
    fun setActivePark(activity: FragmentActivity, park: Park?) {
        getActiveParkViewModel(activity).setResult(ParkResponse(park))
    }

    /**
     * The ViewModel is scoped to the activity, so every fragment of the same activity shares one
     * instance. The fragment-based methods go through requireActivity() for this reason.
     */
    private fun getActiveParkViewModel(activity: FragmentActivity): ActiveParkViewModel =
        ViewModelProvider(activity)[ActiveParkViewModel::class.java]

    private fun getRecentParksViewModel(activity: FragmentActivity): RecentParksViewModel =
        ViewModelProvider(activity)[RecentParksViewModel::class.java]

    /**
     * This is reached from a network callback, so the fragment may have been detached in the
     * meantime. The isAdded check keeps requireContext() from throwing. In that case the dialog is
     * dropped and neither callback runs.
     */
    fun confirmDeleteActivePark(
        fragment: Fragment,
        previousPark: Park?,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        if (!fragment.isAdded) return
        AlertDialog.Builder(fragment.requireContext()).apply {
            // Dismissing by back press or by tapping outside is tracked the same way as the
            // explicit cancel button.
            setOnCancelListener {
                TrackHelper.carLocatorSheetRemoveCancelClicked()
            }
            // With a previous park, the dialog offers cancel, delete, or revert to that park.
            // Without one, it has only a delete button, and the user leaves by cancelling the
            // dialog.
            if (previousPark != null) {
                setMessage(fragment.getString(R.string.pib_revert_location_message, previousPark.address))
                setNegativeButton(R.string.pib_cancel_deletion) { _, _ ->
                    TrackHelper.carLocatorSheetRemoveCancelClicked()
                }
                setPositiveButton(R.string.pib_confirm_deletion) { _, _ ->
                    doDeleteActivePark(fragment, null, onSuccess, onError)
                    TrackHelper.carLocatorSheetRemoveDoClicked()
                }
                setNeutralButton(R.string.pib_confirm_revert) { _, _ ->
                    doDeleteActivePark(fragment, previousPark, onSuccess, onError)
                    TrackHelper.carLocatorSheetRemoveRevertClicked()
                }
            } else {
                setMessage(R.string.pib_delete_location_message)
                setNeutralButton(R.string.pib_confirm_deletion) { _, _ ->
                    doDeleteActivePark(fragment, null, onSuccess, onError)
                    TrackHelper.carLocatorSheetRemoveDoClicked()
                }
            }
        }.show()
    }

    /**
     * Removes the active [Park] on the server. Once removed the [replacement] [Park],
     * if any, becomes the active [Park].
     */
    private fun doDeleteActivePark(
        fragment: Fragment,
        replacement: Park?,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // A button may be clicked after the fragment is detached. Returning here skips both
        // callbacks.
        if (!fragment.isAdded) return
        val viewModel = getActiveParkViewModel(fragment.requireActivity())
        // Without a cached active park there is nothing to delete on the server, so onSuccess runs
        // at once and any replacement is ignored.
        val park = viewModel.queryState.value.maybeResult()?.park
        if (park != null) {
            viewModel.noContentExecute(
                RESTData.masterApi.deletePark(park.id, replacement?.id),
                defaultUnparkErrorResponse,
                {
                    // The replacement becomes active only after the server confirms the deletion.
                    // Without one, this callback does not change the cached state.
                    if (replacement != null) {
                        viewModel.setResult(ParkResponse(replacement))
                    }
                    onSuccess?.invoke()
                },
                onError
            )
            return
        }
        onSuccess?.invoke()
    }

    /**
     * [ViewModel] for caching of [ParkResponse].
     */
    class ActiveParkViewModel : QueryStateViewModel<ParkResponse>()

    /**
     * [ViewModel] for caching of [ParksListResponse].
     */
    class RecentParksViewModel : QueryStateViewModel<ParksListResponse>()

}
