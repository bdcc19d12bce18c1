/*
 * Retries failed Retrofit calls by re-enqueueing a fresh clone until a try limit is reached. The
 * wrapper forwards all responses to the caller's callback and only intercepts onFailure, so the
 * caller's onFailure sees just the last failure.
 */
package com.welsaza.android.util.extension

import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.model.ws.AppResponseBody
import retrofit2.Call
import retrofit2.Callback

/**
 * Total attempts, counting the first one.
 */
private const val MAX_CALL_TRIES = 3

/**
 * Implementation of [enqueueWithRetry] resolving generic for [AppResponseBody].
 */
fun <T : AppResponseBody> Call<T>.enqueueWithRetry(
    callback: AppCallback<T>,
    maxTries: Int = MAX_CALL_TRIES,
    tryCount: Int = 1,
) {
    enqueue(object : Callback<T> by callback {
        override fun onFailure(call: Call<T>, t: Throwable) {
            if (tryCount < maxTries) {
                // A Retrofit Call can only be enqueued once, so each retry uses a clone. With the
                // default of 3, tries 1 and 2 retry, and try 3 reports the failure.
                clone().enqueueWithRetry(callback, maxTries, tryCount + 1)
            } else {
                // Reports the call and error from the final attempt.
                callback.onFailure(call, t)
            }
        }
    })
}

/**
 * Wrapper for [Call.enqueue] that allows calling multiple times due to errors (e.x. network)
 */
fun <T> Call<T>.enqueueWithRetry(
    callback: Callback<T>,
    maxTries: Int = MAX_CALL_TRIES,
    tryCount: Int = 1,
) {
    enqueue(object : Callback<T> by callback {
        override fun onFailure(call: Call<T>, t: Throwable) {
            if (tryCount < maxTries) {
                clone().enqueueWithRetry(callback, maxTries, tryCount + 1)
            } else {
                callback.onFailure(call, t)
            }
        }
    })
}
