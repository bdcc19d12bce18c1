/*
 * Drives one QuestionView from three observed sources: the fuel station query state, the fuel
 * station challenge state and the gas-prices picture upload state. setupCrowdsourceQuestion
 * registers one observer per source. Each observer calls updateQuestion with only the value it
 * received, and the defaults read the other two current values from the fragment's activity. The
 * question with an add-picture answer is shown only when both queries succeeded and the challenge
 * type is "gas_prices"; otherwise the view is hidden.
 */
package com.welsaza.android.util

import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.FuelStationInfo
import com.welsaza.android.model.ws.FuelStationChallengeResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.component.QuestionView

object FuelCrowdsourceUtils {
    /**
     * Any argument left out is read from the activity at call time, so every observer passes just
     * its new value and the other two inputs stay current.
     */
    private fun updateQuestion(
        fragment: Fragment,
        view: QuestionView,
        onAddPictureRequested: () -> Unit,
        state: QueryState<FuelStationInfo>? = FuelStationUtils.getFuelStationState(fragment.requireActivity()),
        challengeState: QueryState<FuelStationChallengeResponse>? = ChallengesUtils.getFuelStationChallengeState(
            fragment.requireActivity()
        ),
        upload: FuelStationUtils.GasPricesPictureUpload = FuelStationUtils.getGasPricesPictureUpload(
            fragment.requireActivity()
        )
    ) {
        if (state is QueryState.Success && challengeState is QueryState.Success) {
            val challenge = challengeState.result.challenge

            if (challenge?.type == "gas_prices") {
                // During an upload the view only switches to loading, and its visibility stays as
                // it was.
                if (upload is FuelStationUtils.GasPricesPictureUpload.Uploading) {
                    view.setLoading(true)
                } else {
                    askGasPrices(view, onAddPictureRequested)
                }
            } else {
                // A null challenge or any other type also hides the view.
                view.visibility = View.GONE
            }
        } else {
            // hide question if data is not available
            view.visibility = View.GONE
        }
    }

    private fun askGasPrices(view: QuestionView, onAddPictureRequested: () -> Unit) {
        // The only answer has id 0, and the click handler ignores which answer was picked, so any
        // tap runs onAddPictureRequested.
        view.setQuestion(
            R.string.cs_q_gas_prices,
            arrayOf(0 to R.string.cs_a_gas_prices_add),
            false
        ) { onAddPictureRequested() }

        view.visibility = View.VISIBLE
    }

    /**
     * The defaults call requireActivity, so this must run while the fragment is attached to an
     * activity.
     */
    fun setupCrowdsourceQuestion(
        fragment: Fragment,
        questionView: QuestionView,
        onAddPictureRequested: () -> Unit
    ) {
        FuelStationUtils.observeFuelStationState(fragment) {
            updateQuestion(
                fragment,
                questionView,
                onAddPictureRequested,
                state = it
            )
        }

        ChallengesUtils.observeFuelStationChallenge(fragment) {
            updateQuestion(
                fragment,
                questionView,
                onAddPictureRequested,
                challengeState = it
            )
        }

        FuelStationUtils.observeGasPricesPictureUpload(fragment) {
            updateQuestion(fragment, questionView, onAddPictureRequested, upload = it)
        }
    }
}
