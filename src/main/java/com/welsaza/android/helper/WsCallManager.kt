/*
 * Groups several Retrofit calls and reports once, after all of them finish, whether every one
 * succeeded. enqueue only registers a call, and retryUnfinished starts each call that has not yet
 * succeeded. Each completion calls dispatchResult, which stays silent while any call is still in
 * flight.
 */
package com.welsaza.android.helper

import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.util.JsonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WsCallManager(private val listener: Listener) {
    private val calls: MutableList<WsCallHelper<*>> = java.util.ArrayList<WsCallHelper<*>>()

    interface Listener {
        fun onError(message: String?)
        fun onComplete()
    }

    /**
     * Example: with three calls where the second failed, nothing is reported until the third
     * finishes. Then onError receives the second call's message, and onComplete is not called.
     */
    private fun dispatchResult() {
        for (call in calls) {
            if (!call.finished) {
                // wait for the last call to complete and then continue
                return
            }
        }
        for (call in calls) {
            if (!call.succeeded) {
                listener.onError(call.errorMessage)
                return
            }
        }
        listener.onComplete()
    }

    fun <T> enqueue(call: Call<T>, onSuccess: (value: T) -> Unit, onFailure: ((value: Any?) -> Unit)? = null) {
        calls.add(WsCallHelper(call, onSuccess, onFailure))
    }

    fun clearCalls() {
        calls.clear()
    }

    /**
     * This is also how freshly enqueued calls get started, since enqueue does not execute them.
     * Calls that already succeeded are skipped and keep their result.
     */
    fun retryUnfinished() {
        for (call in calls) {
            if (!call.succeeded) {
                call.execute()
            }
        }
    }

    private inner class WsCallHelper<T>(private var call: Call<T>, val onSuccess: ((value: T) -> Unit),
            val onFailure: ((value: Any?) -> Unit)?
    ) {
        var succeeded = false
            private set
        var finished = false
            private set
        var errorMessage: String? = null
            private set

        fun execute() {
            if (succeeded) {
                dispatchResult()
                return
            }
            // Reset so that dispatchResult waits for this rerun instead of reporting the previous
            // outcome.
            finished = false
            if (call.isExecuted) {
                // A Retrofit call can be executed only once, so reruns use a clone.
                call = call.clone()
            }
            val manager = this@WsCallManager
            call.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    errorMessage = if (t.message != null) t.message else t::class.java.simpleName
                    // A transport failure passes -1 to onFailure, while an HTTP error passes the
                    // status code.
                    onFailure?.invoke(-1)
                    finished = true
                    manager.dispatchResult()
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        succeeded = true
                        onSuccess.invoke(response.body()!!)
                    } else {
                        var errorResponse: ErrorResponse? = null
                        val errorBody = response.errorBody()?.string() ?: ""
                        errorResponse = JsonUtils.fromJson<ErrorResponse>(errorBody)
                        // Uses the server's message when the error body parses to one. Otherwise
                        // it uses the status code as text, such as "404".
                        errorMessage = errorResponse?.message ?: "" + response.code()
                        onFailure?.invoke(response.code())
                    }
                    finished = true
                    manager.dispatchResult()
                }
            })
        }
    }
}
