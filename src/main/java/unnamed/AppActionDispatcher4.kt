package unnamed

import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.UserStatsUtils

/**
 * The app's kind of ActionDispatcher4 (its other kinds are library copies): case 20, the picture
 * upload result of a SpotInfoSheet (host the sheet, primary the spot status, secondary the
 * picture).
 */
class AppActionDispatcher4(
    @JvmField val caseIndex: Int,
    @JvmField val host: Any?,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * host, primary and secondary are read as b, c and d.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val done = Unit
        val b = host
        val d = secondary
        val c = primary
        return when(caseIndex) {
            // second is the gains and may be null. first is ignored.
            else -> {

                val sheet = b as SpotInfoSheet
                val status = c as SpotStatus
                val pic = d as SpotPicture
                val gains = second as UserStatsUtils.Gains?

                if (sheet.isAdded && !sheet.isStateSaved && gains != null) {
                    val activity = sheet.requireActivity()
                    ChallengesUtils.onChallengeCompleted(activity, gains)
                }

                TrackHelper.spotPictureAdded(status, pic.type)

                done
            }
        }
    }
}
