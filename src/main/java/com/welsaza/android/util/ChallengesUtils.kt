/*
 * Keeps per-activity state for four challenge requests: the nearby list, one segment's spot
 * challenge, one fuel station's challenge and the prize pool totals. It offers query, observe,
 * read and clear helpers around that state. Each query fetches an activity-scoped
 * QueryStateViewModel, hands it a REST call plus a default error built in init, and fragments
 * observe that view model's queryState through their view lifecycle. init must run before any
 * query, because the default errors are lateinit fields. Challenge is a parcelable list item whose
 * type string picks its title and icon resources.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.NearbyChallengesResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.SpotChallengeResponse
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import kotlinx.parcelize.Parcelize
import androidx.lifecycle.Observer
import com.welsaza.android.model.ws.FuelStationChallengeResponse

object ChallengesUtils {

    /**
     * A separate subclass per request kind matters because viewModels keys instances by class, so
     * each kind gets its own view model and state within the same activity.
     */
    class PrizePoolInfoViewModel : QueryStateViewModel<PrizePoolInfo>()
    class NearbyChallengesViewModel : QueryStateViewModel<NearbyChallengesResponse>()
    class SpotChallengeViewModel : QueryStateViewModel<SpotChallengeResponse>()
    class FuelStationChallengeViewModel : QueryStateViewModel<FuelStationChallengeResponse>()

    data class PrizePoolInfo(val pointsDistributed: Int, val pointsRemaining: Int)

    /**
     * Only init assigns these, and reading a lateinit before assignment throws
     * UninitializedPropertyAccessException. init must therefore run with a Context that can
     * resolve the strings before any query method.
     */
    private lateinit var defaultNearbyChallengesErrorResponse: ErrorResponse
    private lateinit var defaultSpotChallengeErrorResponse: ErrorResponse
    private lateinit var defaultPrizePoolInfoErrorResponse: ErrorResponse
    private lateinit var defaultFuelStationChallengeErrorResponse: ErrorResponse

    fun init(context: Context) {
        // The prize pool and nearby defaults use the same title and message strings. The spot and
        // fuel station defaults share the spot title.
        defaultPrizePoolInfoErrorResponse = ErrorResponse(
            title = context.getString(R.string.error_nearby_challenges),
            message = context.getString(R.string.error_no_internet),
        )
        defaultNearbyChallengesErrorResponse = ErrorResponse(
            title = context.getString(R.string.error_nearby_challenges),
            message = context.getString(R.string.error_no_internet),
        )
        defaultSpotChallengeErrorResponse = ErrorResponse(
            title = context.getString(R.string.error_spot_challenges),
            message = context.getString(R.string.error_no_internet),
        )
        defaultFuelStationChallengeErrorResponse = ErrorResponse(
            title = context.getString(R.string.error_spot_challenges),
            message = context.getString(R.string.error_no_internet),
        )
    }

    /**
     * Reading value on the viewModels delegate resolves the instance from the activity's
     * ViewModelStore. Every fragment of the same activity therefore gets the same instance and
     * sees the same state.
     */
    private fun getSpotChallengeViewModel(activity: FragmentActivity): SpotChallengeViewModel =
        activity.viewModels<SpotChallengeViewModel>().value

    private fun getNearbyChallengesViewModel(activity: FragmentActivity): NearbyChallengesViewModel =
        activity.viewModels<NearbyChallengesViewModel>().value

    private fun getPrizePoolInfoViewModel(activity: FragmentActivity): PrizePoolInfoViewModel =
        activity.viewModels<PrizePoolInfoViewModel>().value

    /**
     * Observing with viewLifecycleOwner needs the fragment's view to exist, since that getter
     * throws when there is no view. The observer is removed automatically when the view is
     * destroyed.
     */
    fun observeSpotChallenge(fragment: Fragment, observer: Observer<QueryState<SpotChallengeResponse>?>) {
        getSpotChallengeViewModel(fragment.requireActivity())
            .queryState.observe(fragment.viewLifecycleOwner, observer)
    }

    fun observeNearbyChallenges(fragment: Fragment, observer: Observer<QueryState<NearbyChallengesResponse>>) {
        // queryState holds nullable QueryState values, so the observer, declared for non-null
        // states, is cast to that element type so observe accepts it.
        getNearbyChallengesViewModel(fragment.requireActivity())
            .queryState.observe(fragment.viewLifecycleOwner, observer as Observer<in QueryState<NearbyChallengesResponse>?>)
    }

    fun observePrizePoolInfo(fragment: Fragment, observer: Observer<QueryState<PrizePoolInfo>>) {
        getPrizePoolInfoViewModel(fragment.requireActivity())
            .queryState.observe(fragment.viewLifecycleOwner, observer as Observer<in QueryState<PrizePoolInfo>?>)
    }

    /**
     * Returns the current value synchronously, without subscribing, so it gives a snapshot of
     * whatever state the view model holds now.
     */
    fun getSpotChallengeState(activity: FragmentActivity) =
        getSpotChallengeViewModel(activity).queryState.value

    private fun getFuelStationChallengeViewModel(activity: FragmentActivity): FuelStationChallengeViewModel =
        activity.viewModels<FuelStationChallengeViewModel>().value

    fun observeFuelStationChallenge(fragment: Fragment, observer: Observer<QueryState<FuelStationChallengeResponse>?>) {
        getFuelStationChallengeViewModel(fragment.requireActivity())
            .queryState.observe(fragment.viewLifecycleOwner, observer)
    }

    fun getFuelStationChallengeState(activity: FragmentActivity) =
        getFuelStationChallengeViewModel(activity).queryState.value

    /**
     * Same flow as querySpotChallenge, for the challenge of a gas station.
     */
    fun queryFuelStationChallenge(
        activity: FragmentActivity,
        fuelStationId: Int,
        onSuccess: ((FuelStationChallengeResponse) -> Unit)? = null,
        onError: (() -> Unit)? = null,
    ) {
        // Unlike the spot query, this sends no location and records no load time.
        getFuelStationChallengeViewModel(activity).execute(
            call = RESTData.api.getFuelStationChallenge(fuelStationId),
            defaultErrorResponse = defaultFuelStationChallengeErrorResponse,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    fun queryNearbyChallenges(
        activity: FragmentActivity,
        lng: Double,
        lat: Double,
        onSuccess: ((NearbyChallengesResponse) -> Unit)? = null,
        onError: (() -> Unit)? = null,
    ) {
        // The start time is captured before the call is handed over, and only the success path
        // reports elapsed time. For example, a start at 10000 ms and success at 10350 ms tracks
        // 350 under "Challenges List".
        val loadTime = System.currentTimeMillis()
        val vm = getNearbyChallengesViewModel(activity)
        // The API takes longitude before latitude, matching this method's parameter order.
        vm.execute(
            call = RESTData.api.getNearbyChallenges(lng, lat),
            defaultErrorResponse = defaultNearbyChallengesErrorResponse,
            onSuccess = { response: NearbyChallengesResponse ->
                TrackHelper.loadTime("Challenges List", System.currentTimeMillis() - loadTime)
                onSuccess?.invoke(response)
            },
            onError = onError,
        )
    }

    fun queryPrizePoolInfo(
        activity: FragmentActivity,
        onSuccess: ((PrizePoolInfo) -> Unit)? = null,
        onError: (() -> Unit)? = null,
    ) {
        val vm = getPrizePoolInfoViewModel(activity)
        vm.execute(
            call = RESTData.api.getPrizePoolInfo(),
            defaultErrorResponse = defaultPrizePoolInfoErrorResponse,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    fun querySpotChallenge(
        activity: FragmentActivity,
        segmentId: Int,
        onSuccess: ((SpotChallengeResponse) -> Unit)? = null,
        onError: (() -> Unit)? = null,
    ) {
        // The last known location, if any, is sent along with the segment
        LocationUtils.getLastLocation(activity) { location: Location? ->
            val loadTime = System.currentTimeMillis()
            // The timer starts inside the location callback, so the time spent waiting for the
            // last location is left out of the tracked load time. With no location, lng and lat
            // are sent as null.
            val vm = getSpotChallengeViewModel(activity)
            vm.execute(
                call = RESTData.api.getSpotChallenge(
                    segmentId = segmentId,
                    lng = location?.longitude,
                    lat = location?.latitude,
                ),
                defaultErrorResponse = defaultSpotChallengeErrorResponse,
                onSuccess = { response: SpotChallengeResponse ->
                    TrackHelper.loadTime("Spot Challenge", System.currentTimeMillis() - loadTime)
                    onSuccess?.invoke(response)
                },
                onError = onError,
            )
        }
    }

    fun clearSpotChallenge(activity: FragmentActivity) {
        // Resets the shared spot challenge state, so every fragment observing it through this
        // activity receives the change.
        getSpotChallengeViewModel(activity).clear()
    }

    /**
     * Clears the loaded spot challenge if it belongs to the gains' segment, then shows the celebration dialog
     */
    fun onChallengeCompleted(
        activity: FragmentActivity,
        gains: UserStatsUtils.Gains,
        invoker: Fragment? = null,
        onDismissListener: (() -> Unit)? = null,
    ) {
        // The view model is looked up from the activity, so this inspects the same spot challenge
        // state that querySpotChallenge filled.
        val viewModel = getSpotChallengeViewModel(activity)

        // The let block runs only when maybeResult returns a loaded response. A spot challenge
        // loaded for a different segment is kept, while a match is cleared so its stale challenge
        // is not shown again.
        viewModel.queryState.value.maybeResult()?.let { spotChallenge ->
            if (spotChallenge.segmentId == gains.segmentId) {
                viewModel.clear()
            }
        }

        // The celebration dialog is shown whether or not anything was cleared.
        NavigationUtils.showCelebrationDialog(
            activity = activity,
            reason = gains,
            invoker = invoker,
            onDismissListener = onDismissListener,
        )
    }

    /**
     * Parcelize generates the Parcelable code from the constructor properties. lng and lat stay
     * private and are exposed only through point.
     */
    @Parcelize
    data class Challenge(
            val segmentId: Int,
            val type: String,
            val basePoints: Int?,
            val points: Int,
            val address: String,
            val distance: Int,
            private val lng: Double,
            private val lat: Double,
    ) : Parcelable {

        /**
         * Callers can check this before reading titleResId or iconResId, since both throw
         * IllegalArgumentException for any type outside TYPES. For example, type "survey" gives
         * false here and would throw there.
         */
        val isKnownType
            get() = type in TYPES

        @get:StringRes
        val titleResId
            get() = when (type) {
                TYPE_PICTURE -> R.string.earn_title_challenge_parking_sign_picture
                TYPE_GARAGE_PICTURE -> R.string.earn_title_challenge_garage_picture
                TYPE_AVAILABILITY -> R.string.earn_title_challenge_availability
                else -> throw IllegalArgumentException("unhandled challenge type $type")
            }

        @get:DrawableRes
        val iconResId
            get() = when (type) {
                TYPE_PICTURE -> R.drawable.pic_parking_sign
                TYPE_GARAGE_PICTURE -> R.drawable.pic_garage
                TYPE_AVAILABILITY -> R.drawable.pic_open_spot
                else -> throw IllegalArgumentException("unhandled challenge type $type")
            }

        /**
         * Point.fromLngLat takes longitude first, and a new Point is built on every access.
         */
        val point: Point get() = Point.fromLngLat(lng, lat)

        companion object {
            const val TYPE_PICTURE = "picture"
            const val TYPE_GARAGE_PICTURE = "garage_picture"
            const val TYPE_AVAILABILITY = "availability"

            // Adding a type means adding its constant here and a branch to both when expressions;
            // otherwise isKnownType and the resource getters disagree.
            val TYPES = listOf(TYPE_AVAILABILITY, TYPE_GARAGE_PICTURE, TYPE_PICTURE)
        }
    }
}
