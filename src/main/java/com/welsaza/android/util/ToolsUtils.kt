package com.welsaza.android.util

import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MainActivity

object ToolsUtils {

    /**
     * Taking a challenge from the Earn tab shows its spot on the map, the same way the
     * celebration's next-challenge button does.
     */
    fun acceptChallenge(fragment: Fragment, challenge: ChallengesUtils.Challenge) {
        (fragment.requireActivity() as MainActivity).apply {
            getMapFragment().selectSegment(challenge.segmentId, challenge.point)
            selectTab(R.id.mapItem)
        }
        TrackHelper.challengeTaken(challenge)
    }
}
