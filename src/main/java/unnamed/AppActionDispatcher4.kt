/*
 * Reports the result of a spot picture upload from a SpotInfoSheet: host is the sheet, primary the
 * spot status and secondary the picture, all cast on each call. The second argument holds the
 * gains, or null, and the first is ignored. kind is never checked, so every value takes the same
 * branch.
 */
package unnamed

import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.UserStatsUtils

/**
 * Case 20: the picture upload result of a SpotInfoSheet (host the sheet, primary the spot
 * status, secondary the picture).
 */
class AppActionDispatcher4(
    @JvmField val kind: Int,
    @JvmField val host: Any?,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when(kind) {
            else -> {

                val sheet = host as SpotInfoSheet
                val status = primary as SpotStatus
                val pic = secondary as SpotPicture
                val gains = second as UserStatsUtils.Gains?

                if (sheet.isAdded && !sheet.isStateSaved && gains != null) {
                    // requireActivity throws on a detached fragment, and the isAdded check above
                    // keeps it from running then.
                    val activity = sheet.requireActivity()
                    ChallengesUtils.onChallengeCompleted(activity, gains)
                }

                // This runs even when the sheet is detached or gains is null.
                TrackHelper.spotPictureAdded(status, pic.type)

                Unit
            }
        }
    }
}
