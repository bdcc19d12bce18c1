/*
 * Keeps the user's points and stats in two view models scoped to the activity, fetched through the
 * REST API and observed by fragments, and patches the cached points locally after gains or
 * payouts. init must run before fetchPoints or fetchStats, because both read default error
 * responses held in lateinit fields that init fills from string resources. onGains adds gained and
 * pending points to a cached Success result and to the cached user, then shows a popup over the
 * activity set by registerActivity. requestPayout subtracts the paid amount in the same two places
 * once the server answers with a successful status.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.welsaza.android.R
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.util.extension.toLocaleString
import kotlinx.parcelize.parcelableCreator
import unnamed.ReferenceHolder
import com.welsaza.android.cache.UserCache

object UserStatsUtils {

    /**
     * Gains parcels as three ints, then a flag int, then the challenge's own parcel data only when
     * the flag is 1; CREATOR must read in exactly that order.
     */
    class Gains(
        @SerializedName("added_nb_points")
        val pointsGained: Int,
        @SerializedName("pending_nb_points")
        val pointsPending: Int,
        val segmentId: Int,
        val nextChallenge: ChallengesUtils.Challenge?
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(pointsGained)
            dest.writeInt(pointsPending)
            dest.writeInt(segmentId)
            // The 0 or 1 flag lets createFromParcel know whether any challenge data follows before
            // it tries to read it.
            if (nextChallenge == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                nextChallenge.writeToParcel(dest, flags)
            }
        }
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Gains> {
                // Kotlin evaluates constructor arguments left to right, so the three readInt calls
                // land in pointsGained, pointsPending and segmentId, matching the order
                // writeToParcel used.
                override fun createFromParcel(parcel: Parcel) = Gains(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcelableCreator<ChallengesUtils.Challenge>().createFromParcel(parcel)
                )
                override fun newArray(size: Int) = arrayOfNulls<Gains>(size)
            }
        }
    }

    private lateinit var pointsDefaultErrorResponse: ErrorResponse
    /**
     * ViewModelProvider keyed on the activity hands every caller with that activity the same
     * instance, so fetchPoints, observePoints, onGains and requestPayout all share one query
     * state.
     */
    private fun getPointsViewModel(activity: FragmentActivity): PointsViewModel {
        val provider = ViewModelProvider(activity)
        return provider.get(PointsViewModel::class.java)
    }
    class PointsViewModel : QueryStateViewModel<PointsResponse>()

    private lateinit var statsDefaultErrorResponse: ErrorResponse
    private fun getStatsViewModel(activity: FragmentActivity): StatsViewModel {
        val provider = ViewModelProvider(activity)
        return provider.get(StatsViewModel::class.java)
    }
    class StatsViewModel : QueryStateViewModel<User.Stats>()

    /**
     * Reading pointsDefaultErrorResponse here throws UninitializedPropertyAccessException if init
     * has not been called yet; the callbacks are handed to execute unchanged.
     */
    fun fetchPoints(
            activity: FragmentActivity,
            onSuccess: ((Any?) -> Unit)? = null,
            onError: (() -> Unit)? = null) {
        val network = getPointsViewModel(activity)
        network.execute(
                RESTData.api.getPoints(),
                pointsDefaultErrorResponse,
                onSuccess,
                onError)
    }

    fun fetchStats(
            activity: FragmentActivity,
            onSuccess: ((Any?) -> Unit)? = null,
            onError: (() -> Unit)? = null) {
        val network = getStatsViewModel(activity)
        network.execute(
                (RESTData.api.getStats()),
                statsDefaultErrorResponse,
                onSuccess,
                onError)
    }

    /**
     * Builds both default errors from string resources, so call it once with a context before
     * either fetch runs.
     */
    fun init(context: Context) {
        pointsDefaultErrorResponse = ErrorResponse(
                context.getString(R.string.error_getting_points),
                context.getString(R.string.error_no_internet)
        )
        statsDefaultErrorResponse = ErrorResponse(
                context.getString(R.string.error_getting_stats),
                context.getString(R.string.error_no_internet)
        )
    }

    /**
     * The observer is bound to the fragment's view lifecycle, so it stops receiving updates when
     * the fragment's view is destroyed; requireActivity throws if the fragment is not attached.
     */
    fun observePoints(fragment: Fragment, observer: Observer<QueryState<PointsResponse>?>) {
        getPointsViewModel(fragment.requireActivity()).queryState.observe(
                fragment.viewLifecycleOwner, observer
        )
    }

    fun observeStats(fragment: Fragment, observer: Observer<QueryState<User.Stats>?>) {
        getStatsViewModel(fragment.requireActivity()).queryState.observe(
                fragment.viewLifecycleOwner, observer
        )
    }

    /**
     * Activity which will be used to show points gains.
     *
     * Be sure to use [registerActivity] and [unregisterActivity] in order not
     * to leak.
     */
    private var activity: FragmentActivity? = null
    fun registerActivity(activity: FragmentActivity) {
        this.activity = activity
    }
    /**
     * Clears only when the same activity is passed, so an older activity unregistering after a
     * newer one registered does not drop the newer one.
     */
    fun unregisterActivity(activity: FragmentActivity) {
        if (this.activity == activity) {
            this.activity = null
        }
    }

    /**
     * Returns early for null gains or when no activity is registered. Example: cached 120 points
     * and 10 pending, with gains of 30 and 5, become 150 and 15.
     */
    fun onGains(gains: Gains?) {
        if (gains == null) return
        val activity = activity ?: return
        val pointsViewModel = getPointsViewModel(activity)
        val pointsResponse = pointsViewModel.queryState.value
        // Only a cached Success result is rewritten: the gained and pending points are added to
        // it. Loading or error states are left as they are.
        if (pointsResponse is QueryState.Success) {
            val result = pointsResponse.result
            pointsViewModel.setResult(
                    result.copy(
                            points = result.points + gains.pointsGained,
                            pendingPoints = result.pendingPoints + gains.pointsPending
                    )
            )
        }
        // With zero gained and zero pending, only the view model is touched above (adding zeros);
        // the user cache, the flag and the popup are left alone.
        if (gains.pointsGained > 0 || gains.pointsPending > 0) {
            // The cached user holds the new points too (the payout and the next avatar read them).
            UserCache.currentUser?.let { UserUtils.setUser(activity, it.copy(points = it.points + gains.pointsGained)) }
            // Sets the feedbackPromptPointsGained flag in UserCache.
            UserCache.feedbackPromptPointsGained = true
            showPointsGain(gains)
        }
    }

    private fun showPointsGain(
            gains: Gains) {
        val activity = activity ?: return
        val window = activity.window ?: return
        val container = activity.findViewById<ViewGroup>(R.id.globalContainer)
        val layout = LayoutInflater.from(activity)
                .inflate(R.layout.popup_points, container, false)
        // Gained points take precedence: if both counts are positive, the popup shows only the
        // gained number with the spotcoins_gained plural.
        val points = if (gains.pointsGained > 0) gains.pointsGained else gains.pointsPending
        layout.findViewById<TextView>(R.id.hintText)!!.text = activity.resources.getQuantityString(
                if (gains.pointsGained > 0) R.plurals.spotcoins_gained else R.plurals.spotcoins_pending,
                points,
                points.toLocaleString(activity)
        )
        // First avatar that still needs more points than the user has
        val nextAvatar: User.Avatar? = ReferenceHolder.reference.avatars.values
                .toList()
                .filter { it.points >= 0 }
                .firstOrNull { it.points > (UserCache.currentUser?.points ?: 0) }
        // The next-avatar line is hidden when only pending points arrived or no avatar costs more
        // than the user has. Example: next avatar at 500 and a user at 350 gives pointsLeft 150.
        layout.findViewById<TextView>(R.id.nextAvatarText)!!.also { nextAvatarText ->
            if (gains.pointsGained == 0 || nextAvatar == null) {
                nextAvatarText.visibility = View.GONE
                return@also
            }
            val pointsLeft = nextAvatar.points - UserCache.requireUser.points
            nextAvatarText.text = activity.resources.getQuantityString(
                    R.plurals.next_avatar,
                    pointsLeft,
                    pointsLeft
            )
        }
        // Calculate the height
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED lets the layout report its natural height, which then sizes
        // the PopupWindow since it is created with an explicit height.
        layout.measure(measureSpec, measureSpec)
        val popup = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, layout.measuredHeight)
        popup.animationStyle = R.style.TopToastAnimation
        // Tapping anywhere on the popup closes it and opens the profile screen.
        layout.setOnClickListener {
            popup.dismiss()
            NavigationUtils.openProfile(activity)
        }
        // Shown at the top of the global container with no offset; the TopToastAnimation style set
        // above animates it in and out.
        popup.showAtLocation(container, Gravity.TOP xor Gravity.START, 0, 0)
        // Dismiss the popup automatically after 7 seconds
        layout.postDelayed({
            // The check avoids dismissing a popup the user already closed by tapping it.
            if (popup.isShowing) {
                popup.dismiss()
            }
        }, 7000)
    }

    /**
     * Sends the payout request asynchronously; the callbacks run only when the server answers or
     * the call fails. Example: 1000 cached points and a payout of 500 leave 500 in both the view
     * model and the user cache.
     */
    fun requestPayout(
            activity: FragmentActivity,
            email: String,
            amountPoints: Int,
            onSuccess: () -> Unit,
            onError: (message: String?) -> Unit) {
        val viewModel = getPointsViewModel(activity)
        RESTData.masterApi.payoutPaypal(email, amountPoints).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                // The return below keeps the error-body parsing from running after a successful
                // payout.
                if (response.raw().isSuccessful) {
                    val pointsResponse = viewModel.queryState.value
                    if (pointsResponse is QueryState.Success) {
                        viewModel.setResult(
                                pointsResponse.result.copy(
                                        points = pointsResponse.result.points - amountPoints
                                )
                        )
                    }
                    UserCache.currentUser?.let { UserUtils.setUser(activity, it.copy(points = it.points - amountPoints)) }
                    onSuccess()
                    return
                }
                // A missing error body becomes an empty string, which Gson parses to null, so
                // onError then gets a null message.
                val body = response.errorBody()?.string().orEmpty()
                val errorResponse: ErrorResponse? = try {
                    val type = object : TypeToken<ErrorResponse?>() {}.type
                    JsonUtils.gson.fromJson<ErrorResponse>(body, type)
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON is only logged, and onError receives null instead of a server
                    // message.
                    LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.message), null)
                    null
                }
                onError(errorResponse?.message)
            }

            // Transport failures carry no server message, so onError gets null and the caller
            // supplies its own text.
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                onError(null)
            }
        })
    }
}
