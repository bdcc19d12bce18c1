package unnamed

import android.widget.Toast
import com.welsaza.android.R
import com.welsaza.android.model.business.User
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.util.UserUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server answer to an avatar pick (AvatarSelectionAction). The pick was already applied
 * locally, so success changes nothing; a failure puts the previous avatar back and says so.
 */
class AvatarUpdateCallback(
    @JvmField val fragment: ProfileFragment,
    @JvmField val avatar: User.Avatar,
    @JvmField val previousAvatarId: Int,
) : Callback<Unit> {

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        if (!response.isSuccessful) onFailure(call, RuntimeException("avatar update " + response.code()))
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        if (!fragment.isAdded) return
        val previous = ReferenceHolder.getReference().avatars[previousAvatarId] ?: return
        UserUtils.setAvatar(fragment.requireActivity(), previous)
        fragment.binding.userSummaryView.refreshUser()
        val adapter = fragment.avatarAdapter
        adapter.selectedAvatarId = previousAvatarId
        adapter.notifyDataSetChanged()
        Toast.makeText(fragment.requireContext(), R.string.error_saving_changes_retry, Toast.LENGTH_SHORT).show()
    }
}
