/*
 * Loads three paged lists of point items (challenges history, history and pending) from a REST API
 * into one view model shared by the host activity. Each loadNext call checks that list's state and
 * returns early if it is Loading or Done. Otherwise it switches the list to a Loading state that
 * wraps the previous one and requests that state's page. The callback then replaces Loading with
 * Success, Done, Error or Failure. Fragments watch the same states through the observe functions
 * and the is...Done checks, and init must run first so a failed response can fall back to the
 * default error.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.R
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.PaginatedQueryState
import com.welsaza.android.tracking.TrackHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PointsHistoryUtils {
    /**
     * The provider is keyed on the activity, so every fragment of that activity gets the same view
     * model and sees the same three list states; requireActivity throws if the fragment is not
     * attached.
     */
    private fun getViewModel(fragment: Fragment): PointsHistoryViewModel =
        ViewModelProvider(fragment.requireActivity())[PointsHistoryViewModel::class.java]

    /**
     * Fills the lateinit default error; if an error response falls back to it before this runs,
     * reading it throws UninitializedPropertyAccessException.
     */
    fun init(context: Context) {
        defaultErrorResponse = ErrorResponse(
            context.getString(R.string.earn_spotcoins_history_load_error),
            context.getString(R.string.hint_network_retry)
        )
    }

    /**
     * True only after a page came back empty; the initial null, Loading, Success, Error and
     * Failure all give false.
     */
    fun isChallengesHistoryDone(fragment: Fragment): Boolean {
        val viewModel = getViewModel(fragment)

        return viewModel.challengesHistory.value is PaginatedQueryState.Done
    }

    fun isHistoryDone(fragment: Fragment): Boolean {
        val viewModel = getViewModel(fragment)

        return viewModel.history.value is PaginatedQueryState.Done
    }

    fun isPendingDone(fragment: Fragment): Boolean {
        val viewModel = getViewModel(fragment)

        return viewModel.pending.value is PaginatedQueryState.Done
    }

    /**
     * Error and Failure pass this guard, so calling again after a failed page retries it, while
     * Loading blocks a second concurrent request.
     */
    fun loadNextChallengesHistoryPage(fragment: Fragment) {
        val viewModel = getViewModel(fragment)

        if (viewModel.isChallengesHistoryLoading() || viewModel.challengesHistory.value is PaginatedQueryState.Done) {
            return
        }

        // Setting Loading happens synchronously, before the request is queued, so a repeated call
        // made before the response arrives sees Loading and returns.
        val state = viewModel.onLoadChallengesHistoryNextPage()

        // Wall-clock start used only for the first-page timing below.
        val start = System.currentTimeMillis()

        RESTData.api.challengesHistory(state.page).enqueue(object : Callback<PointsHistory> {
            override fun onResponse(
                call: Call<PointsHistory>,
                response: Response<PointsHistory>
            ) {
                // Only page 0 reports a load time, so later pages do not add samples under this
                // label.
                if (state.page == 0) {
                    TrackHelper.loadTime(
                        "Profile Activity",
                        System.currentTimeMillis() - start
                    )
                }

                // A non-2xx code goes to the error branch; the body is asserted non-null here, so
                // a successful response with no body throws.
                if (response.raw().isSuccessful) {
                    viewModel.addToChallengesHistory(response.body()!!.items)
                } else {
                    // If the error body parses to null, the default error from init is used
                    // instead.
                    val error = JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())

                    viewModel.setChallengesHistoryError(error ?: defaultErrorResponse)
                }
            }

            // Called when no HTTP response was obtained, for example on a network error; the list
            // then holds a Failure that wraps its Loading state.
            override fun onFailure(call: Call<PointsHistory>, t: Throwable) {
                viewModel.setChallengesHistoryFailure(t)
            }

        })
    }


    /**
     * Same flow as the challenges history load, without the load-time tracking.
     */
    fun loadNextHistoryPage(fragment: Fragment) {
        val viewModel = getViewModel(fragment)

        if (viewModel.isHistoryLoading() || viewModel.history.value is PaginatedQueryState.Done) {
            return
        }

        val state = viewModel.onLoadHistoryNextPage()

        RESTData.api.history(state.page).enqueue(object : Callback<PointsHistory> {
            override fun onResponse(
                call: Call<PointsHistory>,
                response: Response<PointsHistory>
            ) {
                if (response.raw().isSuccessful) {
                    viewModel.addToHistory(response.body()!!.items)
                } else {
                    val error = JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())

                    viewModel.setHistoryError(error ?: defaultErrorResponse)
                }
            }

            override fun onFailure(call: Call<PointsHistory>, t: Throwable) {
                viewModel.setHistoryFailure(t)
            }

        })
    }

    /**
     * Same flow as the challenges history load, without the load-time tracking.
     */
    fun loadNextPendingPage(fragment: Fragment) {
        val viewModel = getViewModel(fragment)

        if (viewModel.isPendingLoading() || viewModel.pending.value is PaginatedQueryState.Done) {
            return
        }

        val state = viewModel.onLoadPendingNextPage()

        RESTData.api.pending(state.page).enqueue(object : Callback<PointsHistory> {
            override fun onResponse(
                call: Call<PointsHistory>,
                response: Response<PointsHistory>
            ) {
                if (response.raw().isSuccessful) {
                    viewModel.addToPending(response.body()!!.items)
                } else {
                    val error = JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())

                    viewModel.setPendingError(error ?: defaultErrorResponse)
                }
            }

            override fun onFailure(call: Call<PointsHistory>, t: Throwable) {
                viewModel.setPendingFailure(t)
            }

        })
    }


    /**
     * The observer is tied to the fragment's view lifecycle, so this must be called while the view
     * exists, and the observer is removed when the view is destroyed.
     */
    fun observeChallengesHistory(fragment: Fragment, observer: Observer<PaginatedQueryState<PointsHistory.Item>?>) {
        val authViewModel = getViewModel(fragment)
        authViewModel.challengesHistory.observe(fragment.viewLifecycleOwner, observer)
    }

    fun observeHistory(fragment: Fragment, observer: Observer<PaginatedQueryState<PointsHistory.Item>?>) {
        val authViewModel = getViewModel(fragment)
        authViewModel.history.observe(fragment.viewLifecycleOwner, observer)
    }

    fun observePending(fragment: Fragment, observer: Observer<PaginatedQueryState<PointsHistory.Item>?>) {
        val authViewModel = getViewModel(fragment)
        authViewModel.pending.observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * Set by init; read only when an error body yields no ErrorResponse.
     */
    private lateinit var defaultErrorResponse: ErrorResponse

    /**
     * Each list holds one nullable state, and every new state wraps the one before it. For
     * example, a first page of 3 items goes null, then Loading(null), then Success(Loading, 3
     * items); an empty next page goes Loading(Success), then Done(Loading, empty list).
     */
    class PointsHistoryViewModel : ViewModel() {
        /**
         * Created on first access and starting at an explicit null, so a new observer is called
         * with null right away.
         */
        private val _challengesHistory by lazy { MutableLiveData<PaginatedQueryState<PointsHistory.Item>?>(null) }
        private val _history by lazy { MutableLiveData<PaginatedQueryState<PointsHistory.Item>?>(null) }
        // Starts without a value, so observers are not called until a state is set
        private val _pending by lazy { MutableLiveData<PaginatedQueryState<PointsHistory.Item>?>() }

        /**
         * Read-only view of the challenges history state for observers.
         */
        val challengesHistory: LiveData<PaginatedQueryState<PointsHistory.Item>?>
            get() = _challengesHistory

        val history: LiveData<PaginatedQueryState<PointsHistory.Item>?>
            get() = _history

        val pending: LiveData<PaginatedQueryState<PointsHistory.Item>?>
            get() = _pending

        /**
         * An empty page marks the end with Done; a non-empty page gives Success. Both wrap the
         * current Loading state, and error() throws IllegalStateException if no state was ever
         * set.
         */
        fun addToChallengesHistory(items: List<PointsHistory.Item>) {
            if (items.isEmpty()) {
                _challengesHistory.value?.let { last ->
                    _challengesHistory.value = PaginatedQueryState.Done(last, items)
                } ?: error("trying to add to challenge history with no previous state")
            } else {
                _challengesHistory.value?.let { last ->
                    _challengesHistory.value = PaginatedQueryState.Success(last, items)
                } ?: error("trying to add to challenge history with no previous state")
            }
        }

        /**
         * Same rule as addToChallengesHistory, applied to the history list.
         */
        fun addToHistory(items: List<PointsHistory.Item>) {
            if (items.isEmpty()) {
                _history.value?.let { last ->
                    _history.value = PaginatedQueryState.Done(last, items)
                } ?: error("trying to add to history with no previous state")
            } else {
                _history.value?.let { last ->
                    _history.value = PaginatedQueryState.Success(last, items)
                } ?: error("trying to add to history with no previous state")
            }
        }

        /**
         * Same rule as addToChallengesHistory, applied to the pending list; pending starts unset,
         * so this throws if no load began.
         */
        fun addToPending(items: List<PointsHistory.Item>) {
            if (items.isEmpty()) {
                _pending.value?.let { last ->
                    _pending.value = PaginatedQueryState.Done(last, items)
                } ?: error("trying to add to pending with no previous state")
            } else {
                _pending.value?.let { last ->
                    _pending.value = PaginatedQueryState.Success(last, items)
                } ?: error("trying to add to pending with no previous state")
            }
        }

        /**
         * Used by the load guard to keep to one request in flight per list.
         */
        fun isChallengesHistoryLoading(): Boolean =
            _challengesHistory.value is PaginatedQueryState.Loading

        fun isHistoryLoading(): Boolean = _history.value is PaginatedQueryState.Loading

        fun isPendingLoading(): Boolean = _pending.value is PaginatedQueryState.Loading

        /**
         * The previous state, which is null on the first page, is handed to Loading, from which
         * the caller reads the page to request.
         */
        fun onLoadChallengesHistoryNextPage(): PaginatedQueryState.Loading<PointsHistory.Item> {
            val loading = PaginatedQueryState.Loading<PointsHistory.Item>(_challengesHistory.value)
            _challengesHistory.value = loading
            return loading
        }

        fun onLoadHistoryNextPage(): PaginatedQueryState.Loading<PointsHistory.Item> {
            val loading = PaginatedQueryState.Loading<PointsHistory.Item>(_history.value)
            _history.value = loading
            return loading
        }

        fun onLoadPendingNextPage(): PaginatedQueryState.Loading<PointsHistory.Item> {
            val loading = PaginatedQueryState.Loading<PointsHistory.Item>(_pending.value)
            _pending.value = loading
            return loading
        }

        /**
         * Keeps the Loading state as the previous one, so a retry builds its next Loading from
         * this Error.
         */
        fun setChallengesHistoryError(errorResponse: ErrorResponse) {
            _challengesHistory.value?.let { last ->
                _challengesHistory.value = PaginatedQueryState.Error(last, errorResponse)
            } ?: error("trying to set error with no previous state")
        }

        /**
         * Same wrapping as the error case, but carries the thrown cause instead of a server
         * ErrorResponse.
         */
        fun setChallengesHistoryFailure(t: Throwable) {
            _challengesHistory.value?.let { last ->
                _challengesHistory.value = PaginatedQueryState.Failure(last, t)
            } ?: error("trying to set failure with no previous state")
        }

        /**
         * History counterpart of setChallengesHistoryError; throws if history has no state yet.
         */
        fun setHistoryError(errorResponse: ErrorResponse) {
            _history.value?.let { last ->
                _history.value = PaginatedQueryState.Error(last, errorResponse)
            } ?: error("trying to set error with no previous state")
        }

        fun setHistoryFailure(t: Throwable) {
            _history.value?.let { last ->
                _history.value = PaginatedQueryState.Failure(last, t)
            } ?: error("trying to set failure with no previous state")
        }

        /**
         * Pending counterpart of setChallengesHistoryError; throws if pending has no state yet.
         */
        fun setPendingError(errorResponse: ErrorResponse) {
            _pending.value?.let { last ->
                _pending.value = PaginatedQueryState.Error(last, errorResponse)
            } ?: error("trying to set error with no previous state")
        }

        fun setPendingFailure(t: Throwable) {
            _pending.value?.let { last ->
                _pending.value = PaginatedQueryState.Failure(last, t)
            } ?: error("trying to set failure with no previous state")
        }
    }
}
