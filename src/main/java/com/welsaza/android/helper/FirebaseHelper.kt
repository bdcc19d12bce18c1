/*
 * Fetches the Firebase messaging token and pushes it to the backend when it differs from the
 * stored one. Both initFcmToken and refreshFcmToken ask Firebase for the token and pass the result
 * to updateDeviceToken. That method sends an UpdateDeviceRequest through FcmTokenCallback. Failed
 * sends become FcmTokenWorker jobs under a shared tag, and each newer update cancels those jobs
 * first.
 */
package com.welsaza.android.helper

import android.content.Context
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.extension.enqueueWithRetry
import java.io.IOException
import unnamed.LogDispatcher
import unnamed.RESTData

object FirebaseHelper {
    private fun onFcmTokenTask(context: Context, task: Task<String>) {
        if (!task.isSuccessful) {
            LogDispatcher.i(TAG, "Could not get firebase token")
            return
        }
        val t: String = task.result ?: run {
            LogDispatcher.i(TAG, "Firebase token is null")
            return
        }
        updateDeviceToken(context, t)
    }

    /**
     * Works like onFcmTokenTask, except that a failed lookup is logged as an error together with
     * the task's exception.
     */
    private fun onFcmTokenTaskWithError(context: Context, task: Task<String>) {
        if (!task.isSuccessful) {
            LogDispatcher.e(TAG, "Firebase get token failed", task.exception!!)
            return
        }
        val t: String = task.result ?: run {
            LogDispatcher.i(TAG, "Firebase token is null")
            return
        }
        updateDeviceToken(context, t)
    }

    /**
     * Does nothing when there is no current user or when newToken equals the saved token, so
     * repeated refreshes of the same token send no request.
     */
    fun updateDeviceToken(context: Context, newToken: String) {
        // save token on server
        if (UserCache.currentUser != null) {
            val savedToken = UserCache.readTokenFile(context)
            if (newToken == savedToken) {
                return
            }
            try {
                // Drops pending retries of an older request so that a stale token pair is not sent
                // after this newer one.
                WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_TAG_FCM_TOKEN)
            } catch (e: IllegalStateException) {
                // maybe the manager hasn't been initialized yet. no problem
            }

            // The request carries both the new token and the previously saved one.
            val request = UpdateDeviceRequest(newToken, savedToken)
            RESTData.masterApi
                .updateDevices(request)
                .enqueueWithRetry(FcmTokenCallback(context, newToken, request))
        }
    }

    fun initFcmToken(context: Context) {
        FirebaseApp.initializeApp(context)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onFcmTokenTask(context, task) }
    }

    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Unlike initFcmToken, this does not initialize FirebaseApp first.
     */
    fun refreshFcmToken(context: Context) {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onFcmTokenTaskWithError(context, task) }
    }

    class FcmTokenWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            // Rebuilds the request from the JSON that FcmTokenCallback stored. A null parse result
            // throws instead of returning retry.
            val request = JsonUtils.fromJson<UpdateDeviceRequest>(
                inputData.getString(WORKER_EXTRA_FCM_TOKEN_REQUEST) ?: ""
            )
                ?: throw IllegalArgumentException("missing request for fcm token worker")
            try {
                val response = RESTData.masterApi
                    .updateDevices(request)
                    .execute()
                // Non-2xx responses and IOExceptions return retry, which leaves the rescheduling
                // to WorkManager. Only a successful response ends the job.
                return if (response.isSuccessful) {
                    LogDispatcher.d(TAG, "Successfully saved device token with worker");
                    Result.success()
                } else {
                    LogDispatcher.i(TAG, "Error saving device token to backend with worker: " + response.code())
                    Result.retry()
                }
            } catch (ignore: IOException) {
                return Result.retry()
            }
        }
    }

    internal const val TAG = "FirebaseHelper"
    internal const val WORKER_EXTRA_FCM_TOKEN_REQUEST = "extra_fcm_token_request"
    internal const val WORKER_TAG_FCM_TOKEN = "FirebaseHelper" + "worker_tag_fcm_token"
}
