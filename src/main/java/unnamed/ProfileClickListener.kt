/*
 * Handles a profile screen click according to the actionType chosen at construction: 1 opens the
 * personal info dialog, 0 pops the back stack, 2 switches to the earn tab and pops, 3 and 4 open
 * the challenges history and invites pages. Any other value asks to confirm account deletion.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

import com.welsaza.android.R
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PurchasesUtils

internal class ProfileClickListener(
    private val fragment: ProfileFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            1 ->
                NavigationUtils.openPersonalInfoDialog(fragment)
            0 ->
                fragment.requireActivity().supportFragmentManager.popBackStack()
            2 -> {
                (fragment.requireActivity() as MainActivity).selectTab(R.id.earnItem)
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
            3 ->
                NavigationUtils.openChallengesHistoryPage(fragment.requireActivity())
            4 ->
                NavigationUtils.openInvitesPage(fragment.requireActivity())
            else -> {
                // Negative or out-of-range actionType values all end here.
                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                alertDialogBuilder.setTitle(R.string.title_confirm_delete_account)
                alertDialogBuilder.setNegativeButton(R.string.action_keep_account) { _, _ -> }
                // Deletion happens only from the positive button; the negative one just dismisses.
                alertDialogBuilder.setPositiveButton(R.string.action_delete_account_do) { _, _ ->
                    fragment.viewModel.deleteAccount()
                }
                val purchase = PurchasesUtils.getSubscription(fragment.requireActivity())
                // With an active subscription the message changes and a neutral button opens the
                // store's subscription page.
                if (purchase != null) {
                    alertDialogBuilder.setMessage(R.string.message_confirm_delete_account_subscribed)
                    alertDialogBuilder.setNeutralButton(R.string.active_subscription_action_manage) { _, _ ->
                        PurchasesUtils.openSubscriptionsPageInStore(fragment.requireActivity(), purchase)
                    }
                } else {
                    alertDialogBuilder.setMessage(R.string.message_confirm_delete_account)
                }

                alertDialogBuilder.show()
            }
        }
    }
}
