package com.welsaza.android.model.ws

import com.welsaza.android.util.UserStatsUtils
import unnamed.ApiCall
import unnamed.ApiCallback
import unnamed.ApiResponse

@Suppress("MemberVisibilityCanBePrivate")
abstract class ChallengeCallback<T : AppResponseBody> : ApiCallback<T> {
    abstract fun onResponse(call: ApiCall<T>,
                            response: ApiResponse<T>,
                            gains: UserStatsUtils.Gains?)

    abstract override fun onFailure(call: ApiCall<T>, throwable: Throwable?)

    /**
     * Gains are passed to UserStatsUtils before the subclass callback runs. A null body gives null
     * gains.
     */
    final override fun onResponse(call: ApiCall<T>, response: ApiResponse<T>) {
        val gains = response.body?.gains
        UserStatsUtils.onGains(gains)
        onResponse(call, response, gains)
    }
}
