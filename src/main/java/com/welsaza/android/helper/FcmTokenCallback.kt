/*
 * Handles the result of sending an updated device token to the backend. A successful HTTP response
 * stores the token through UserCache. A non-2xx response is only logged. A transport failure
 * passes the same request, serialized as JSON, to FcmTokenWorker so that WorkManager can resend it
 * later.
 */
package com.welsaza.android.helper

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.welsaza.android.cache.UserCache
import com.welsaza.android.helper.FirebaseHelper.FcmTokenWorker
import com.welsaza.android.helper.FirebaseHelper.TAG
import com.welsaza.android.helper.FirebaseHelper.WORKER_EXTRA_FCM_TOKEN_REQUEST
import com.welsaza.android.helper.FirebaseHelper.WORKER_TAG_FCM_TOKEN
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.util.JsonUtils
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.LogDispatcher

class FcmTokenCallback<T>(
    private val context: Context,
    private val token: String,
    private val request: UpdateDeviceRequest
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        // The retry waits 30 seconds and runs only with network connectivity. It is tagged so that
        // updateDeviceToken can cancel it when a newer token arrives. The worker does not save the
        // token when it succeeds.
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(FcmTokenWorker::class.java)
                .addTag(WORKER_TAG_FCM_TOKEN)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(
                    Data.Builder()
                        .putString(WORKER_EXTRA_FCM_TOKEN_REQUEST, JsonUtils.toJson(request))
                        .build()
                )
                .build()
        )
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            UserCache.saveFirebaseToken(context, token)
        } else {
            LogDispatcher.i(TAG, "Error saving device token to backend: " + response.code())
        }
    }
}
