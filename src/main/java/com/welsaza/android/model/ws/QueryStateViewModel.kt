/*
 * Holds one in-flight Retrofit call and publishes its progress as a LiveData query state. Starting
 * a call cancels the one held before it. It then enqueues a callback object that is given this
 * view model, and switches to Loading while keeping the last result. clear cancels the held call
 * and resets the state to null.
 */
package com.welsaza.android.model.ws

import unnamed.LogDispatcher
import retrofit2.Call
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class QueryStateViewModel<T> : ViewModel() {
  private var call: Call<*>? = null
  private val _queryState by lazy { MutableLiveData<QueryState<T>?>(null) }

  val queryState: LiveData<QueryState<T>?>
    get() = _queryState

  fun clear() {
    // When the state is already null, nothing happens, so the held call is not cancelled then.
    if (_queryState.value != null) {
      call?.cancel()
      call = null
      _queryState.value = null
    }
  }

  fun execute(
    call: Call<T>,
    defaultErrorResponse: ErrorResponse,
    onSuccess: ((T) -> Unit)? = null,
    onError: (() -> Unit)? = null
  ) {
    // A Retrofit call runs only once, so an executed or enqueued call is only logged and leaves
    // the state unchanged.
    if (!call.isExecuted()) {
      this.call?.cancel()
      call.enqueue(QueryStateCallback(this, defaultErrorResponse, onSuccess, onError))
      this.call = call
      // The previous result is kept, so Success(x) becomes Loading(x).
      setLoading(_queryState.value.maybeResult())
    } else LogDispatcher.e("QueryStateViewModel", "given call should not be executed or enqueued")
  }

  /**
   * Follows the same flow as execute, but for calls with a Unit body.
   */
  fun noContentExecute(
    call: Call<Unit>,
    defaultErrorResponse: ErrorResponse,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
  ) {
    if (!call.isExecuted()) {
      this.call?.cancel()
      call.enqueue(NoContentQueryStateCallback(this, defaultErrorResponse, onSuccess, onError))
      this.call = call
      setLoading(_queryState.value.maybeResult())
    } else LogDispatcher.e("QueryStateViewModel", "given call should not be executed or enqueued")
  }

  fun setError(prevResult: T?, errorResponse: ErrorResponse) {
    _queryState.value = QueryState.Error(prevResult, errorResponse)
  }

  fun setFailure(prevResult: T?, t: Throwable) {
    _queryState.value = QueryState.Failure(prevResult, t)
  }

  fun setLoading(prevResult: T?) {
    _queryState.value = QueryState.Loading(prevResult)
  }

  fun setResult(response: T) {
    _queryState.value = QueryState.Success(response)
  }
}
