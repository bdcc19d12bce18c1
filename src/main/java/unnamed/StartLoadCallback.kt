/*
 * Handles the result of one loading step of the start screen, and mode decides what the untyped
 * argument is. Mode 0 casts it to Reference, adds an ambassador avatar under a new key, stores the
 * result in ReferenceHolder and saves it to preferences. Any other mode casts it to UserResponse,
 * stores the user and calls AuthUtils.onReturn. Each path reports the time in milliseconds since
 * startTimeMillis to TrackHelper, and a wrong argument type fails the cast with
 * ClassCastException.
 */
package unnamed

import com.welsaza.android.R
import com.welsaza.android.model.business.Reference
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.UserResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.util.AuthUtils
import com.welsaza.android.util.PrefUtils
import com.welsaza.android.util.UserUtils

class StartLoadCallback(val activity: StartActivity, val startTimeMillis: Long, val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                var reference = p1 as Reference

                activity.run {
                    // the ambassador avatar gets the next free key
                    val newId = (reference.avatars.keys.maxOrNull() ?: -1) + 1

                    val newCompanyAvatar =
                        User.Avatar(
                            newId,
                            -1,
                            getString(R.string.role_name_ambassador),
                            "ambassador",
                        )

                    val reference1 = reference
                    // toMutableMap builds a new map, so the avatars map of the received Reference
                    // is not changed by the put.
                    val newAvatars =
                        if (reference1.avatars.isEmpty()) {
                            mapOf(newId to newCompanyAvatar)
                        } else {
                            reference1.avatars
                                .toMutableMap()
                                .apply { put(newId, newCompanyAvatar) }
                        }

                    reference = reference.copy(avatars = newAvatars)
                }

                // The holder is updated first, so the saved preference holds the Reference that
                // already has the ambassador avatar.
                ReferenceHolder.reference = reference

                PrefUtils.putObject("pref_reference", ReferenceHolder.reference)

                TrackHelper.loadStep("Reference", System.currentTimeMillis() - startTimeMillis)
            }

            else -> {
                val userResponse = p1 as UserResponse

                // The user is stored before AuthUtils.onReturn is called with the same user.
                UserUtils.setUser(activity, userResponse.user)

                AuthUtils.onReturn(activity, userResponse.user)

                TrackHelper.loadStep("User", System.currentTimeMillis() - startTimeMillis)
            }
        }
    }
}
