/*
 * Drives in-app crowdsourcing questions about a parking segment: on-street availability reports
 * and requests for verification photos. A question either shows inline in a QuestionView or as an
 * options dialog after parking or leaving. The inline path observes the spot info, spot challenge,
 * active park and report LiveData, and re-runs updateAvailabilityQuestion or
 * updateCrowdsourceQuestion on each change. The update reads the latest value of every other state
 * through its default arguments. Answers go to the server through sendAvailabilityReport. A
 * success stores the report in an activity-scoped ViewModel, whose LiveData fires the observers
 * again and moves the inline question to its next step.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.R
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.AppResponseBody
import com.welsaza.android.model.ws.AvailabilityReport
import com.welsaza.android.model.ws.ChallengeCallback
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.SpotChallengeResponse
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.component.QuestionView
import com.welsaza.android.util.ChallengesUtils.Challenge
import com.welsaza.android.util.UserStatsUtils.Gains
import retrofit2.Call
import retrofit2.Response
import unnamed.OptionsDialogBuilder

object CrowdsourceUtils {

    /**
     * ViewModelProvider keyed on the activity returns one instance per activity, so every fragment
     * in that activity shares the same report map.
     */
    private val FragmentActivity.availabilityReportsViewModel: AvailabilityReportsViewModel
        get() = ViewModelProvider(this)[AvailabilityReportsViewModel::class.java]

    fun setupAvailabilityQuestion(
        fragment: Fragment,
        questionView: QuestionView
    ) {
        // Each observer passes only the state that changed; updateAvailabilityQuestion fetches the
        // other one itself, so whichever fires last still sees both current values.
        SpotInfoUtils.observeSpotInfoState(fragment) { spotInfoState ->
            updateAvailabilityQuestion(fragment, questionView, spotInfoState = spotInfoState)
        }
        ChallengesUtils.observeSpotChallenge(fragment) { spotChallengeState ->
            updateAvailabilityQuestion(fragment, questionView, spotChallengeState = spotChallengeState)
        }
        observeAvailabilityReports(fragment) {
            // The map itself is ignored here; a new report only means the question must be
            // rebuilt, and updateAvailabilityQuestion re-reads the report for the segment.
            updateAvailabilityQuestion(fragment, questionView)
        }
    }

    fun observeAvailabilityReports(
        fragment: Fragment,
        observer: Observer<HashMap<Int, AvailabilityReport>>
    ) {
        // Observation is tied to viewLifecycleOwner, which Fragment only provides while the view
        // exists, so this must be called between view creation and destruction.
        fragment
            .requireActivity()
            .availabilityReportsViewModel
            .reports
            .observe(fragment.viewLifecycleOwner, observer)
    }

    fun setupCrowdsourceQuestion(
        fragment: Fragment,
        questionView: QuestionView,
        onAddPictureRequested: () -> Unit
    ) {
        SpotInfoUtils.observeSpotInfoState(fragment) { spotInfoState ->
            updateCrowdsourceQuestion(
                fragment,
                questionView,
                onAddPictureRequested,
                spotInfoState = spotInfoState
            )
        }
        ChallengesUtils.observeSpotChallenge(fragment) { challengeState ->
            updateCrowdsourceQuestion(
                fragment,
                questionView,
                onAddPictureRequested,
                challengeState = challengeState
            )
        }
        ActiveParkUtils.observeActiveParkState(fragment) { activeParkState ->
            updateCrowdsourceQuestion(
                fragment,
                questionView,
                onAddPictureRequested,
                activeParkState = activeParkState
            )
        }
        observeAvailabilityReports(fragment) {
            updateCrowdsourceQuestion(fragment, questionView, onAddPictureRequested)
        }
    }

    fun showPostLeaveCrowdsourceDialog(
        fragment: Fragment,
        spotInfo: SpotInfo,
        manual: Boolean
    ) {
        // The review prompt needs three things: a manual leave, a nonzero status id, and no
        // existing user review. A null reviews object also counts as no review.
        if (manual &&
            spotInfo.status.id != 0 &&
            spotInfo.reviews?.getUserReview() == null
        ) {
            NavigationUtils.showSpotReviewPrompt(fragment.requireActivity(), spotInfo, "Prompt - Leave")
        }
    }

    fun showPostParkCrowdsourceDialog(
        fragment: Fragment,
        spotInfo: SpotInfo,
        park: Park,
        onAddPictureRequested: () -> Unit,
        onDone: (gains: Gains?) -> Unit
    ) {
        // Uses only the cached challenge state; anything other than a Success means no challenge,
        // and the flow ends with onDone(null).
        val challenge = (ChallengesUtils.getSpotChallengeState(fragment.requireActivity())
                as? QueryState.Success<SpotChallengeResponse>)
            ?.result
            ?.challenge
        if (challenge != null && challenge.segmentId == spotInfo.status.id) {
            // An availability challenge on this segment opens the count dialog. A picture or
            // garage_picture challenge opens the photo dialog instead. Any other type throws, so
            // new server types must be added here and in showChallenge.
            when (challenge.type) {
                "availability" -> {
                    showAvailabilityDialog(
                        fragment,
                        park,
                        spotInfo.status,
                        onDone
                    )
                }
                "picture",
                "garage_picture" -> {
                    showNeedsVerificationDialog(
                        fragment,
                        challenge.type == "garage_picture",
                        onAddPictureRequested,
                        { onDone(null) }
                    )
                }
                else ->
                    throw IllegalArgumentException("unhandled challenge type ${challenge.type}")
            }
        } else {
            onDone(null)
        }
    }

    /*
       Availability
     */

    private fun showAvailabilityDialog(
        fragment: Fragment,
        park: Park?,
        segment: SpotStatus,
        onDone: (gains: Gains?) -> Unit
    ) {
        // Option keys are level strings that pickAvailabilityOption parses with toInt. Unlike the
        // inline follow-up, this dialog offers none ("0") alongside the counts 2 to 4.
        OptionsDialogBuilder(fragment.requireContext()).apply {
            setTitle(R.string.cs_q_availability_on_street)
            addOption(
                "2",
                R.string.cs_a_availability_count_one,
                null
            )
            addOption(
                "3",
                R.string.cs_a_availability_count_few,
                null
            )
            addOption(
                "4",
                R.string.cs_a_availability_count_many,
                null
            )
            addOption(
                "0",
                R.string.cs_a_availability_count_none,
                null
            )
            // The lambda parameter named gains receives the selected option key. onDone is passed
            // on as the report's onDone, so it runs only when the report succeeds. A failed send
            // never calls it.
            onSelect =
                { gains -> pickAvailabilityOption(fragment, segment, park, onDone, gains) }
            onCancel = { onDone(null) }
            show(fragment.childFragmentManager)
        }
        TrackHelper.askAvailabilityView(segment, true)
    }

    private fun getAvailabilityReport(
        fragment: Fragment,
        segmentId: Int
    ): AvailabilityReport? {
        val availabilityReportsViewModel = fragment
            .requireActivity()
            .availabilityReportsViewModel

        // The LiveData is created with an empty map as initial value, so a null here is treated as
        // a broken invariant and crashes. A segment with no report returns null.
        val reports = availabilityReportsViewModel.reports.value
            ?: error("null availability reports but they shouldn't be")
        return reports[segmentId]
    }

    fun updateAvailabilityQuestion(
        fragment: Fragment,
        questionView: QuestionView,
        spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(fragment),
        spotChallengeState: QueryState<SpotChallengeResponse>? =
            ChallengesUtils.getSpotChallengeState(fragment.requireActivity())
    ) {
        // Both queries must have succeeded and the status id must be nonzero, otherwise the
        // question is hidden.
        if (spotInfoState is QueryState.Success &&
            spotChallengeState is QueryState.Success &&
            spotInfoState.result.status.id != 0
        ) {
            val spotStatus = spotInfoState.result.status
            val challenge = spotChallengeState.result.challenge

            val parkingMapFilters = ParkingMapFiltersUtils.get(fragment.requireActivity())

            // The availability question is suppressed while the monthly map filter is on, and
            // shown only when the challenge targets this segment and is of type availability.
            if (!parkingMapFilters.monthly &&
                challenge != null &&
                challenge.segmentId == spotStatus.id &&
                challenge.type == "availability"
            ) {
                // The empty lambda stands in for onAddPictureRequested, which the availability
                // branch of showChallenge never calls.
                showChallenge(
                    fragment,
                    questionView,
                    spotStatus,
                    ActiveParkUtils.getActivePark(fragment),
                    challenge,
                    {}
                )
            } else {
                questionView.setVisibility(View.GONE)
            }
        } else {
            questionView.setVisibility(View.GONE)
        }
    }

    fun updateCrowdsourceQuestion(
        fragment: Fragment,
        questionView: QuestionView,
        onAddPictureRequested: () -> Unit,
        spotInfoState: QueryState<SpotInfo> = SpotInfoUtils.getSpotInfoState(fragment),
        challengeState: QueryState<SpotChallengeResponse>? =
            ChallengesUtils.getSpotChallengeState(fragment.requireActivity()),
        activeParkState: QueryState<ParkResponse>? = ActiveParkUtils.getActiveParkState(fragment)
    ) {
        // Unlike updateAvailabilityQuestion, only spot info must have loaded; the challenge and
        // park come through maybeResult and may be null.
        if (spotInfoState !is QueryState.Success) {
            questionView.setVisibility(View.GONE)
            return
        }
        val spotStatus = spotInfoState.result.status
        val challenge = challengeState.maybeResult()?.challenge
        val park = activeParkState.maybeResult()?.park

        // Segments with any deals or monthly deals never show a crowdsource question. A challenge
        // of any type is shown only when it targets this segment.
        if (spotStatus.deals.isNullOrEmpty() &&
            spotStatus.monthlyDeals.isNullOrEmpty() &&
            challenge != null &&
            challenge.segmentId == spotStatus.id
        ) {
            showChallenge(
                fragment,
                questionView,
                spotStatus,
                park,
                challenge,
                onAddPictureRequested
            )
        } else {
            questionView.setVisibility(View.GONE)
        }
    }

    private fun showChallenge(
        fragment: Fragment,
        questionView: QuestionView,
        spotStatus: SpotStatus,
        park: Park?,
        challenge: Challenge,
        onAddPictureRequested: () -> Unit
    ) {
        // The stored report picks the step. Trace: no report, so yes/no is asked. "Yes" stores
        // level 1, so the count follow-up shows next. A count of 3 stores level 3, and "No" stores
        // level 0; either leads to the edit prompt. Tapping edit returns to the count follow-up.
        val availabilityReport = getAvailabilityReport(fragment, spotStatus.id)
        when (challenge.type) {
            "availability" -> {
                if (availabilityReport == null || availabilityReport.isOutdated) {
                    askAvailability(fragment, questionView, spotStatus, park, challenge)
                } else if (availabilityReport.level == 1) {
                    askAvailabilityFollowUp(fragment, questionView, spotStatus, park)
                } else {
                    askAvailabilityEdit(fragment, questionView, spotStatus, park)
                }
                questionView.setVisibility(View.VISIBLE)
            }
            "garage_picture",
            "picture" -> {
                // One option with key 1; the answer value is ignored and tapping it starts the
                // photo flow and records the challenge as started.
                questionView.setQuestion(
                    if (challenge.type == "garage_picture") {
                        R.string.cs_q_needs_verification_garage
                    } else {
                        R.string.cs_q_needs_verification
                    },
                    arrayOf(
                        1 to R.string.cs_a_needs_verification_take_photo
                    ),
                    false,
                    { _ ->
                        onAddPictureRequested()
                        TrackHelper.challengeStarted(challenge)
                    }
                )
                questionView.setVisibility(View.VISIBLE)
            }
            else -> throw IllegalArgumentException("unhandled challenge type ${challenge.type}")
        }
    }

    private fun askAvailability(
        fragment: Fragment,
        questionView: QuestionView,
        spotStatus: SpotStatus,
        park: Park?,
        challenge: Challenge? = null
    ) {
        // The answer key is sent as the report level: 0 for no, 1 for yes. A stored level of 1 is
        // what moves showChallenge to the follow-up.
        questionView.setQuestion(
            R.string.cs_q_availability_on_street,
            arrayOf(
                0 to R.string.cs_a_availability_no,
                1 to R.string.cs_a_availability_yes
            ),
            true,
            { answer ->
                askAvailabilityAnswered(
                    fragment,
                    spotStatus,
                    park,
                    challenge,
                    questionView,
                    answer
                )
            })
        questionView.setVisibility(View.VISIBLE)
    }

    private fun askAvailabilityAnswered(
        fragment: Fragment,
        spotStatus: SpotStatus,
        park: Park?,
        challenge: Challenge?,
        questionView: QuestionView,
        level: Int
    ) {
        // Tracking runs right after the request is queued, not after the response, so a challenge
        // is marked started even if the report later fails.
        sendAvailabilityReport(
            fragment,
            spotStatus,
            level,
            park,
            onError = { refreshAvailabilityAdapter(questionView) }
        )
        if (challenge != null) {
            TrackHelper.challengeStarted(challenge)
        }
    }

    private fun refreshAvailabilityAdapter(questionView: QuestionView) {
        // On a failed send the answer list is flagged updated and every row is rebound, so the
        // view redraws after the tapped answer.
        val initialAdapter = questionView.answerAdapter
        initialAdapter.updated = true
        initialAdapter.notifyItemRangeChanged(0, initialAdapter.itemCount)
    }

    private fun askAvailabilityEdit(
        fragment: Fragment,
        questionView: QuestionView,
        spotStatus: SpotStatus,
        park: Park?
    ) {
        // The single option carries key 1, which askAvailabilityEditAnswered ignores.
        questionView.setQuestion(
            R.string.cs_q_report_success,
            arrayOf(
                1 to R.string.action_edit
            ),
            false,
            { answer ->
                askAvailabilityEditAnswered(
                    fragment,
                    questionView,
                    spotStatus,
                    park,
                    answer
                )
            })
        questionView.setVisibility(View.VISIBLE)
    }

    private fun askAvailabilityEditAnswered(
        fragment: Fragment,
        questionView: QuestionView,
        spotStatus: SpotStatus,
        park: Park?,
        answer: Int
    ) {
        // Editing replaces the report through the follow-up, which sends with update = true; the
        // first yes/no answer is not asked again.
        askAvailabilityFollowUp(
            fragment,
            questionView,
            spotStatus,
            park
        )
    }

    private fun askAvailabilityFollowUp(
        fragment: Fragment,
        questionView: QuestionView,
        spotStatus: SpotStatus,
        park: Park?
    ) {
        // Keys 2, 3 and 4 become the new level, so after a success the stored level is above 1 and
        // showChallenge moves on to the edit prompt.
        questionView.setQuestion(
            R.string.cs_q_availability_count,
            arrayOf(
                2 to
                        R.string.cs_a_availability_count_one,
                3 to
                        R.string.cs_a_availability_count_few,
                4 to
                        R.string.cs_a_availability_count_many
            ),
            true,
            { answer ->
                askAvailabilityFollowUpAnswered(
                    fragment,
                    spotStatus,
                    park,
                    questionView,
                    answer
                )
            })
        questionView.setVisibility(View.VISIBLE)
    }

    private fun askAvailabilityFollowUpAnswered(
        fragment: Fragment,
        spotStatus: SpotStatus,
        park: Park?,
        questionView: QuestionView,
        level: Int
    ) {
        // update = true sends the count through updateBlockAvailabilityReport instead of the
        // first-report post.
        sendAvailabilityReport(
            fragment,
            spotStatus,
            level,
            park,
            update = true,
            onError = {
                refreshFollowUpAdapterView(questionView)
            })
    }

    /**
     * Same rebinding as refreshAvailabilityAdapter, applied to the follow-up answers after a
     * failed update.
     */
    private fun refreshFollowUpAdapterView(questionView: QuestionView) {
        val followUpAdapter = questionView.answerAdapter
        followUpAdapter.updated = true
        followUpAdapter.notifyItemRangeChanged(0, followUpAdapter.itemCount)
    }

    private fun sendAvailabilityReport(
        fragment: Fragment,
        spotStatus: SpotStatus,
        level: Int,
        park: Park?,
        update: Boolean = false,
        onDone: ((gains: Gains?) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // The ViewModel is fetched now, while the fragment is attached, because the callback may
        // run after it has detached and could no longer reach the activity.
        val availabilityReportsViewModel = fragment
            .requireActivity()
            .availabilityReportsViewModel
        // The report carries the segment id, the chosen level and the active park id, or null when
        // there is no park.
        val report = AvailabilityReport(
            spotStatus.id,
            level,
            park?.id
        )
        val call = if (update) {
            RESTData.masterApi.updateBlockAvailabilityReport(report)
        } else {
            RESTData.masterApi.postBlockAvailabilityReport(report)
        }

        call.enqueue(
            object : ChallengeCallback<AppResponseBody>() {
                override fun onResponse(
                    call: Call<AppResponseBody>,
                    response: Response<AppResponseBody>,
                    gains: Gains?
                ) {
                    // Only a 2xx HTTP status counts as success; any other status takes the same
                    // error path as a network failure.
                    if (response.raw().isSuccessful) {
                        // Replacing the report for this segment id fires the report observers,
                        // which rebuild the inline question from the new level.
                        availabilityReportsViewModel.addAvailabilityReport(spotStatus, report)

                        // The activity calls run only while the fragment is attached and its state
                        // is not yet saved, since requireActivity throws once detached. Null gains
                        // skip only challenge completion.
                        if (fragment.isAdded && !fragment.isStateSaved) {
                            SpotInfoUtils.queryOccupancy(
                                fragment.requireActivity(),
                                spotStatus
                            )

                            if (gains != null) {
                                ChallengesUtils.onChallengeCompleted(
                                    fragment.requireActivity(),
                                    gains
                                )
                            }
                        }

                        // onDone runs even when the fragment has detached, so callers must not
                        // assume an attached fragment.
                        onDone?.invoke(gains)
                    } else {
                        // this.onError() calls the private member below; inside it,
                        // onError?.invoke() is the caller's optional callback parameter.
                        this.onError()
                    }
                }

                // Transport failures, such as no network, are reported the same way as a non-2xx
                // response.
                override fun onFailure(call: Call<AppResponseBody>, t: Throwable) {
                    this.onError()
                }

                private fun onError() {
                    // The toast needs the fragment's context, so it is skipped once detached, but
                    // the caller's callback still runs.
                    if (fragment.isAdded) {
                        Toast.makeText(
                            fragment.context,
                            R.string.cs_error_reporting_availability,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    onError?.invoke()
                }
            })
    }

    private fun pickAvailabilityOption(
        fragment: Fragment,
        segment: SpotStatus,
        park: Park?,
        callback: (gains: Gains?) -> Unit,
        gains: String
    ) {
        // The key parses to an int, so choosing "3" sends level 3 as a first report (update
        // false). The dialog's callback becomes onDone and receives the gains on success.
        sendAvailabilityReport(fragment, segment, gains.toInt(), park, false, callback)
        TrackHelper.availabilityClicked(segment, gains.toInt(), true)
    }

    /*
        Needs verification
     */

    private fun showNeedsVerificationDialog(
        fragment: Fragment,
        isGarage: Boolean,
        onAddPictureRequested: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Picking the photo option calls only onAddPictureRequested. The caller's onCancel, wired
        // to onDone(null) in the post-park flow, runs only when the dialog is cancelled through
        // the "later" action.
        OptionsDialogBuilder(fragment.requireContext()).apply {
            setTitle(
                if (isGarage) {
                    R.string.cs_q_needs_verification_garage
                } else {
                    R.string.cs_q_needs_verification
                }
            )

            // The key is never read, because onSelect ignores it.
            addOption("", R.string.cs_a_needs_verification_take_photo, null)
            onSelect = { onAddPictureRequested() }

            this.onCancel = onCancel
            cancelTextRes = R.string.action_later

            show(fragment.childFragmentManager)
        }
    }

    /**
     * Reports live in a SavedStateHandle LiveData, so they are restored along with the activity's
     * saved state, not only kept across configuration changes.
     */
    class AvailabilityReportsViewModel(private val state: SavedStateHandle) : ViewModel() {
        private val _reports by lazy {
            // getLiveData with an initial value seeds an empty map when the key is absent, which
            // is why the null checks elsewhere treat null as an error.
            state.getLiveData(
                KEY_AVAILABILITY_REPORTS,
                HashMap<Int, AvailabilityReport>()
            )
        }

        val reports: LiveData<HashMap<Int, AvailabilityReport>>
            get() = _reports

        /**
         * Keyed by segment id, a later report for the same segment replaces the earlier one.
         */
        fun addAvailabilityReport(spotStatus: SpotStatus, report: AvailabilityReport) {
            _reports.apply {
                val reports = value
                if (reports != null) {
                    reports[spotStatus.id] = report
                    // The map is mutated in place, which alone notifies nobody; reassigning it to
                    // value is what triggers the observers, and LiveData requires that assignment
                    // on the main thread.
                    value = reports
                } else {
                    error("null availability reports but they shouldn't be")
                }
            }
        }

        companion object {
            private const val KEY_AVAILABILITY_REPORTS =
                "AvailabilityReportsViewModel.KEY_AVAILABILITY_REPORTS"
        }
    }
}
