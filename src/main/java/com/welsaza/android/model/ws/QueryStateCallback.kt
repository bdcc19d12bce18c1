/*
 * Turns Retrofit replies into states on a QueryStateViewModel: each reply becomes a result, an
 * error or a failure, and then the matching optional hook runs. Cancelled calls are ignored
 * entirely. Error and failure states carry what maybeResult gives from the current state.
 */
package com.welsaza.android.model.ws

import unnamed.LogDispatcher
import com.welsaza.android.util.JsonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class QueryStateCallback<T>(
    private val vm: QueryStateViewModel<T>,
    private val defaultErrorResponse: ErrorResponse,
    private val onSuccess: ((T) -> Unit)?,
    private val onError: (() -> Unit)?
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (call.isCanceled) return
        vm.setFailure(vm.queryState.value.maybeResult(), t)
        if (onError != null) onError.invoke()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (call.isCanceled) return
        if (response.isSuccessful) {
            val body = response.body()
            // A successful reply with no body is only logged; no state is set and no hook runs.
            if (body == null) {
                LogDispatcher.e("QueryStateCallback", "missing response body for path ${call.request().url.encodedPath}")
            } else {
                vm.setResult(body)
                if (onSuccess != null) {
                    onSuccess.invoke(body)
                }
            }
        } else {
            val prevResult = vm.queryState.value.maybeResult()
            // If the error body cannot be parsed, the default error response is used instead.
            val error = JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
            vm.setError(prevResult, error ?: defaultErrorResponse)
            if (onError != null) onError.invoke()
        }
    }
}
