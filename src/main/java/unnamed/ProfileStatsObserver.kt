/*
 * Observes a stats query state for the profile screen and fills the challenges and friends-invited
 * items, standing in for a reference to ProfileFragment.onStatsChanged. A success writes both
 * counts as locale strings. Any other state shows "-" in both, and a null state also starts a
 * stats fetch.
 */
package unnamed

import androidx.lifecycle.Observer

import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.toLocaleString

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class ProfileStatsObserver(
    @JvmField val profileFragment: ProfileFragment
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        // A non-null value that is not a QueryState throws ClassCastException here.
        value as QueryState<User.Stats>?
        if (value is QueryState.Success<User.Stats>) {
            profileFragment.binding.challengesItem.value = value.result.challengesCount.toLocaleString(
                profileFragment.requireContext()
            )
            profileFragment.binding.friendsInvitedItem.value = value.result.friendsInvitedCount.toLocaleString(
                profileFragment.requireContext()
            )
        } else {
            profileFragment.binding.challengesItem.value = "-"
            profileFragment.binding.friendsInvitedItem.value = "-"
            // Only null triggers a fetch; other non-success states just keep the dashes.
            if (value == null) {
                UserStatsUtils.fetchStats(profileFragment.requireActivity())
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Two observers built for the same fragment compare equal, because Kotlin function
        // references with the same receiver, owner and signature are equal.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    /**
     * A new reference object is built on each call, so equality relies on reference value
     * equality, not identity.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            1, profileFragment, ProfileFragment::class.java, "onStatsChanged",
            "onStatsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0
        )

}
