/*
 * Fills a header with the current user's name, email, avatar and progress toward the next avatar,
 * all taken from UserCache. refreshUser runs once at construction and can be called again to
 * redraw after the cached user changes. The name text takes a click handler through
 * onUsernameClick. Initialisers run in declaration order: the binding first, then the refresh,
 * then the listener wiring.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welsaza.android.R
import com.welsaza.android.model.business.User
import com.welsaza.android.util.extension.toLocaleString
import unnamed.ReferenceHolder
import com.welsaza.android.cache.UserCache
import unnamed.ViewUserSummaryBinding

class UserSummaryView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    companion object {
        val DEFAULT_VALUE = 0
    }

    private val binding = ViewUserSummaryBinding.inflate(LayoutInflater.from(context), this)

    init {
        refreshUser()
    }


    var onUsernameClick: (() -> Unit)? = null
        set(value) {
            field = value
            when (value) {
                null -> binding.nameText.setOnClickListener(null)
                else -> binding.nameText.setOnClickListener { value() }
            }
        }

    init {
        // Applies the current listener to nameText
        onUsernameClick = onUsernameClick
    }

    fun refreshUser() {
        // With no cached user the method returns early and every view keeps its previous content.
        val user: User = UserCache.currentUser ?: return

        binding.nameText.text = user.username
        if (user.email != null) {
            binding.emailText.text = user.email
            binding.emailText.visibility = View.VISIBLE
        } else
            binding.emailText.visibility = View.GONE

        binding.userAvatarImage.setImageResource(user.avatar.getResId(context))
        binding.userAvatarText.text = user.avatar.title

        // Takes the first avatar, in the map's iteration order, whose threshold is non-negative
        // and above the user's points. Example: thresholds 0, 100 and 250 with 120 points give
        // 250, if the map iterates in that order.
        val nextAvatar = ReferenceHolder.reference.avatars.values.firstOrNull { it.points >= 0 && it.points > (UserCache.currentUser?.points ?: 0) }

        // Ambassadors, and users with no higher avatar, see their formatted point total instead of
        // a progress bar.
        if (!user.isAmbassador && nextAvatar != null) {
            // The bar's maximum is the next threshold, so 120 points toward 250 fills it about
            // halfway.
            binding.nextAvatarProgress.max = nextAvatar.points
            binding.nextAvatarProgress.progress = user.points
            binding.nextAvatarProgress.visibility = VISIBLE

            binding.nextAvatarText.text = context.getString(
                    R.string.profile_next_avatar_progress, user.points, nextAvatar.points)
        } else {
            binding.nextAvatarProgress.visibility = View.GONE
            binding.nextAvatarText.text = context.getString(
                    R.string.amount_spotcoins, user.points.toLocaleString(context))
        }
    }
}
