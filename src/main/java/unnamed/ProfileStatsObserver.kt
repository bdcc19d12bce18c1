package unnamed

import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.toLocaleString

class ProfileStatsObserver(
    @JvmField val profileFragment: ProfileFragment
) : ValueObserver<Any?>, FunctionWrapper {

    /**
     * Every state other than Success, including null, shows "-". Only null triggers a fetch, so
     * other states never refetch here.
     */
    override fun onChanged(t: Any?) {
        t as QueryState<User.Stats>?
        if (t is QueryState.Success) {
            profileFragment.binding.challengesItem.setValue(t.result.challengesCount.toLocaleString(
                profileFragment.requireContext()
            ))
            profileFragment.binding.friendsInvitedItem.setValue(t.result.friendsInvitedCount.toLocaleString(
                profileFragment.requireContext()
            ))
        } else {
            profileFragment.binding.challengesItem.setValue("-")
            profileFragment.binding.friendsInvitedItem.setValue("-")
            if (t == null) {
                UserStatsUtils.fetchStats(profileFragment.requireActivity())
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality goes through the onStatsChanged reference bound to the same fragment, so two
        // observers for one fragment compare equal.
        return other is ValueObserver<*> && other is FunctionWrapper && functionDelegate == (other as FunctionWrapper).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    /**
     * A new reference is built on each access, so equals and hashCode depend on reference value
     * equality, not identity.
     */
    override val functionDelegate: FunctionBase<*>
        get() = MemberFunctionReference(
            1, 0, ProfileFragment::class.java, profileFragment, "onStatsChanged",
            "onStatsChanged(Lcom/welsaza/android/model/ws/QueryState;)V"
        )

}
