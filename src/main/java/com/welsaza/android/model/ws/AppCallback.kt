/*
 * Base Retrofit callback that forwards gains from each response body to UserStatsUtils; subclasses
 * must supply onFailure.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.util.UserStatsUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class AppCallback<T : AppResponseBody> : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A null body passes null gains on.
        UserStatsUtils.onGains(response.body()?.gains)
    }
    abstract override fun onFailure(call: Call<T>, t: Throwable)
}
