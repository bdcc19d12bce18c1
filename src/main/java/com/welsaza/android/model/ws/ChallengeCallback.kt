/*
 * Retrofit callback base that, on each response, takes the gains from the body (null when there is
 * no body), passes them to UserStatsUtils.onGains first, and then hands them to the subclass's
 * three-argument onResponse. Failures go straight to the subclass.
 */
package com.welsaza.android.model.ws

import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import com.welsaza.android.util.UserStatsUtils

@Suppress("MemberVisibilityCanBePrivate")
abstract class ChallengeCallback<T : AppResponseBody> : Callback<T> {
    abstract fun onResponse(call: Call<T>,
                            response: Response<T>,
                            gains: UserStatsUtils.Gains?)

    abstract override fun onFailure(call: Call<T>, t: Throwable)

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        val gains = response.body()?.gains
        UserStatsUtils.onGains(gains)
        onResponse(call, response, gains)
    }
}
