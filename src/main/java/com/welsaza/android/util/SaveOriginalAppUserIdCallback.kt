/*
 * Handles the server's reply to saving the original app user id. On a 2xx response the view model
 * receives a copy of user that carries the new id; otherwise the view model is not touched.
 */
package com.welsaza.android.util

import com.welsaza.android.model.business.User
import com.welsaza.android.tracking.TrackHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveOriginalAppUserIdCallback(
    private val userViewModel: UserUtils.UserViewModel,
    private val user: User,
    private val originalAppUserId: String,
) : Callback<Unit> {

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        val okResponse = response.raw()
        if (okResponse.isSuccessful) {
            userViewModel.setUser(user.copy(originalAppUserId = originalAppUserId))
        } else {
            val code = okResponse.code
            // Only codes below 500 are tracked: a 404 is reported, while a 503 is not, and neither
            // is a transport failure in onFailure.
            if (code < 500) {
                TrackHelper.error(RuntimeException("could not save original app user id: $code"))
            }
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) = Unit
}
