package com.welsaza.android.model.ws

import com.welsaza.android.util.JsonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NoContentQueryStateCallback<T>(
    private val vm: QueryStateViewModel<T>,
    private val defaultErrorResponse: ErrorResponse,
    private val onSuccess: (() -> Unit)?,
    private val onError: (() -> Unit)?
) : Callback<Unit> {

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        // Skip if the call was canceled
        if (call.isCanceled) return

        // The hook runs before the view model records the failure. The previous result is kept
        // alongside the throwable.
        onError?.invoke()

        vm.setFailure(
            vm.queryState.value.maybeResult(),
            t
        )
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        // Skip if the call was canceled
        if (call.isCanceled) return

        if (response.isSuccessful) {
            // The body is Unit, so success only resets the query state and runs the hook, which may
            // set a new result.
            vm.clear()
            onSuccess?.invoke()
        } else {
            onError?.invoke()

            // If the error body does not parse to an ErrorResponse, defaultErrorResponse is used
            // instead.
            vm.setError(
                vm.queryState.value.maybeResult(),
                JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
                    ?: defaultErrorResponse
            )
        }
    }
}
