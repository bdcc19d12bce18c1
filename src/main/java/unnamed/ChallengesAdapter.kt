/*
 * Shows challenges in a list, with one placeholder row while there is nothing to show.
 * getItemCount and getItemViewType both read challenges: null gives a single loading row, an empty
 * list gives a single no-challenges row, and otherwise there is one challenge row per entry.
 * onCreateViewHolder turns each view type into a holder. onBindViewHolder fills only challenge
 * rows, with icon, title, address, points text and a click listener that carries the challenge.
 */
package unnamed

import android.view.ViewGroup
import com.welsaza.android.R
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding

/**
 * Adapter for creating [ChallengeViewHolder]s.
 */
class ChallengesAdapter(
    val listener: (ChallengesUtils.Challenge) -> Unit
) : ItemListAdapter() {

    /**
     * Null means loading and an empty list means none; both cases show one placeholder row instead
     * of data.
     */
    var challenges: List<ChallengesUtils.Challenge>? = null

    override fun getItemCount(): Int {
        val items = this.challenges
        // Null or empty still counts as one row, so the placeholder chosen in getItemViewType has
        // a position to bind.
        return if (items != null && items.isNotEmpty()) items.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        val items = this.challenges ?: return VIEW_TYPE_LOADING
        return if (items.isNotEmpty()) VIEW_TYPE_CHALLENGE else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerViewHolderBase, position: Int) {
        if (holder is ChallengeViewHolder) {
            // The non-null assertion holds because challenge holders are only created for
            // VIEW_TYPE_CHALLENGE, which needs a non-null, non-empty list.
            val challenge = challenges!![position]
            holder.binding.iconImage.setImageResource(challenge.iconResId)
            holder.binding.titleText.setText(challenge.titleResId)
            holder.binding.addressText.text = challenge.address

            // Set points. Show a bonus if present.
            val context = holder.itemView
            val res = context.resources
            // challenge.points picks the plural form and is also the number formatted into it.
            val earnedSpotcoins = res.getQuantityString(
                R.plurals.spotcoins_gained, challenge.points, challenge.points
            )
            val bonusPoints = challenge.basePoints
            // With basePoints set, for example 50, it becomes "+50" in the device locale and is
            // joined with the earned text in a template parsed as HTML; otherwise the earned text
            // is shown as is.
            if (bonusPoints != null) {
                val bonusOptPlus = "+" + bonusPoints.toLocaleString(context.context)
                val summary = res.getString(R.string.challenge_spotcoins_gain_extra, bonusOptPlus, earnedSpotcoins)
                holder.binding.pointsText.text = summary.parseAsHtmlCompat()
            } else {
                holder.binding.pointsText.text = earnedSpotcoins
            }

            holder.binding.takeChallengeButton.setOnClickListener(
                AppSwitchClickListener(11, holder.adapter, challenge)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase {
        return when (viewType) {
            VIEW_TYPE_CHALLENGE -> ChallengeViewHolder(this, parent)
            VIEW_TYPE_EMPTY -> InflatedViewHolder(parent, R.layout.item_no_challenges)
            VIEW_TYPE_LOADING -> InflatedViewHolder(parent, R.layout.item_progress)
            // Unknown view types have no holder.
            else -> throw IllegalStateException("unhandled view type $viewType")
        }
    }

    companion object {
        internal const val VIEW_TYPE_CHALLENGE = 2
        internal const val VIEW_TYPE_EMPTY = 3
        private const val VIEW_TYPE_LOADING = 1
    }

    /**
     * A challenge row; adapter is the one whose listener takes the challenge.
     */
    class ChallengeViewHolder(
        val adapter: ChallengesAdapter,
        parent: ViewGroup
    ) : InflatedViewHolder(parent, R.layout.item_challenge) {
        val binding by viewBinding<ItemChallengeBinding>()
    }
}
