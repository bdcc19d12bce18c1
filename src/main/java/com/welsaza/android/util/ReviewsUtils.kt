/*
 * Keeps a reviews query state in a view model shared by the activity, and keeps that state in step
 * with the spot info query state. The first call to observeReviewsState installs a mirror that
 * copies the reviews out of each spot info state. Later calls only add the caller's observer.
 * postReview and deleteReview send a request, and on success they change the spot info result in
 * place and then publish its reviews as the new result. updateReview shows an options dialog that
 * leads either to the review page or to a delete confirmation.
 */
package com.welsaza.android.util

import unnamed.RESTData
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.welsaza.android.R
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.ReviewRequest
import com.welsaza.android.model.ws.ReviewResponse
import com.welsaza.android.model.ws.requireResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.appcompat.app.AlertDialog
import unnamed.OptionsDialogBuilder

/**
 * Utility functions to deal with spot reviews.
 */
object ReviewsUtils {

    /**
     * Reached through getReviewsViewModel, which scopes it to the activity, so every fragment of
     * one activity reads and writes the same state.
     */
    class ReviewsViewModel : QueryStateViewModel<ProviderReviews?>()

    // region State util functions

    private fun getReviewsViewModel(fragment: Fragment) =
        ViewModelProvider(fragment.requireActivity())[ReviewsViewModel::class.java]

    /**
     * Returns null until the first state has been set.
     */
    fun getReviewsState(fragment: Fragment) =
        getReviewsViewModel(fragment).queryState.value

    // endregion

    // region Observation

    fun observeReviewsState(fragment: Fragment, observer: Observer<QueryState<ProviderReviews>>) {
        val model = getReviewsViewModel(fragment)

        // The mirror is added only while the reviews state has no observers, so fragments
        // observing at the same time share one mirror. It is bound to the view lifecycle of the
        // fragment that installed it.
        if (!model.queryState.hasObservers()) {
            // Mirror the spot info state into the reviews state
            val spotInfoUtils = SpotInfoUtils.getSpotInfoViewModel(fragment.requireActivity())
            spotInfoUtils.queryState.observe(fragment.viewLifecycleOwner, Observer {
                // Non-success states carry the previous result's reviews, so a reload or an error
                // keeps the last reviews available. For example, Loading with a previous result
                // holding two reviews sets loading with those two.
                when (it) {
                    is QueryState.Success -> model.setResult(it.result.reviews)
                    is QueryState.Loading -> model.setLoading(it.prevResult?.reviews)
                    is QueryState.Error ->
                        model.setError(it.prevResult?.reviews, it.errorResponse)
                    is QueryState.Failure ->
                        model.setFailure(it.prevResult?.reviews, it.t)
                    // A null spot info state leaves the reviews state untouched.
                    null -> Unit
                }
            })
        }

        // Only states are passed on: before the spot's first query the model holds none.
        model.queryState.observe(fragment.viewLifecycleOwner) { state ->
            if (state != null) (observer as Observer<in QueryState<ProviderReviews?>>).onChanged(state)
        }
    }

    // endregion

    // region Actions

    fun postReview(
        fragment: Fragment,
        spotInfo: SpotInfo,
        rating: Int,
        message: String?,
        onSuccess: (Response<ReviewResponse>) -> Unit,
        onError: () -> Unit,
    ) {
        val model = getReviewsViewModel(fragment)
        // The spot info state is captured before the request is sent, and its result is read again
        // inside the callback.
        val spotInfoState = SpotInfoUtils.getSpotInfoState(fragment)

        RESTData.masterApi.postReview(ReviewRequest(spotInfo.status.id, rating, message)).enqueue(
            object : AppCallback<ReviewResponse>() {
                // A transport failure calls onError only and leaves the reviews state unchanged.
                override fun onFailure(call: Call<ReviewResponse>, t: Throwable) = onError()

                override fun onResponse(
                    call: Call<ReviewResponse>,
                    response: Response<ReviewResponse>
                ) {
                    // The shared AppCallback handling runs before the response is dispatched to
                    // onSuccess or onError.
                    super.onResponse(call, response)

                    if (response.isSuccessful) {
                        // This shadows the spotInfo parameter. requireResult is applied to the
                        // captured state, so the review is added to that result object.
                        val spotInfo = spotInfoState.requireResult()
                        // The non-null assertion throws if a successful response has no body.
                        spotInfo.addReview(response.body()!!.review)
                        model.setResult(spotInfo.reviews)
                        onSuccess(response)
                    } else onError()
                }
            }
        )
    }

    /**
     * The from value is passed only to the navigation for editing.
     */
    fun updateReview(fragment: Fragment, from: String) {
        val spotInfo = SpotInfoUtils.getSpotInfoState(fragment).requireResult()

        OptionsDialogBuilder(fragment.requireContext()).run {
            addOption("edit", R.string.review_rating_message_update_edit, null)
            addOption(
                "delete",
                R.string.review_rating_message_update_delete,
                ContextCompat.getColor(fragment.requireContext(), R.color.raspberry)
            )
            // Only "edit" opens the review page. Any other id, which in practice is "delete", goes
            // to a confirmation dialog.
            onSelect = { itemId ->
                when (itemId) {
                    "edit" -> NavigationUtils.openUserReviewPage(fragment.requireActivity(), from = from)
                    else -> {
                        val context = fragment.requireContext()

                        // Keep closes the dialog with no further action. Delete calls deleteReview
                        // with empty callbacks, so nothing follows except the change to the
                        // reviews state.
                        AlertDialog.Builder(context)
                            .setMessage(
                                fragment.getString(
                                    R.string.review_rating_message_update_delete_confirm,
                                    spotInfo.status.displayName(fragment.resources)
                                )
                            )
                            .setNegativeButton(R.string.review_rating_message_update_delete_keep, null)
                            .setPositiveButton(
                                R.string.review_rating_message_update_delete_delete
                            ) { _, _ ->
                                deleteReview(
                                    fragment,
                                    spotInfo,
                                    onSuccess = {},
                                    onError = {},
                                )
                            }
                            .show()
                    }
                }
            }

            show(fragment.requireActivity().supportFragmentManager)
        }
    }

    /**
     * This uses a plain Callback, so the AppCallback handling used by postReview does not run
     * here.
     */
    private fun deleteReview(
        fragment: Fragment,
        spotInfo: SpotInfo,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val model = getReviewsViewModel(fragment)
        val spotInfoState = SpotInfoUtils.getSpotInfoState(fragment)

        RESTData.masterApi.deleteReview(spotInfo.status.id).enqueue(
            object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) = onError()

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) {
                        // As in postReview, the captured spot info result is changed in place, and
                        // its reviews become the new result.
                        val spotInfo = spotInfoState.requireResult()
                        spotInfo.removeUserReview()
                        model.setResult(spotInfo.reviews)
                        onSuccess()
                    } else onError()
                }
            }
        )
    }

    // endregion
}
