/*
 * Maps clicks to screen actions, where action chooses how target is cast and what runs. The
 * actions are back navigation, booking again, sharing, payment navigation and deletion prompts,
 * dialog results and adapter selections. A target of the wrong type throws ClassCastException on
 * click, and an unlisted action throws IllegalArgumentException.
 */
package unnamed

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.welsaza.android.R
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.ChallengesHistoryFragment
import com.welsaza.android.ui.EditRulesFragment
import com.welsaza.android.ui.InvitesFragment
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.component.AppFragment
import com.welsaza.android.ui.component.HeaderPreference
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.triggerRipple

class AppClickActionListener(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as AddPaymentMethodFragment
                with(fragment) {
                    // The parent's child manager is preferred, then the activity's. If neither
                    // exists, nothing is popped.
                    val childFragmentManager = (parentFragment?.childFragmentManager ?: activity?.supportFragmentManager)
                    childFragmentManager?.popBackStack()
                }
            }
            1 -> {
                val fragment = target as AppFragment
                with(fragment) {
                    // A detached fragment has no activity, and the click then does nothing.
                    val activity = activity ?: return
                    activity.supportFragmentManager?.popBackStack()
                }
            }
            2 -> {
                val fragment = target as BookingDetailsDialogFragment
                with(fragment) {
                    // The flag is set before the request, so later clicks on this fragment skip it
                    // instead of sending duplicate spot info requests.
                    if (!bookAgainRequested) {
                        bookAgainRequested = true

                        // The spot info result is delivered back to this fragment through
                        // BookAgainCallback.
                        RESTData.regulationsApi.getSpotInfo(
                            SpotInfoRequest.new(null, null, payment.segmentId, null, null, null, false)
                        ).enqueue(BookAgainCallback(fragment))

                        TrackHelper.bookingDetailsBookAgainClicked(payment)
                    }

                }
            }
            5 -> {
                val fragment = target as ChallengesHistoryFragment
                fragment.requireActivity().onBackPressed()
            }
            10 -> {
                val fragment = target as EditRulesFragment
                fragment.requireActivity().onBackPressed()
            }
            12 -> {
                val binding = target as FavoritePlaceItemBinding
                with(binding) {
                    // The ripple is shown and the click forwarded, so tapping the row toggles the
                    // checkbox as if it were tapped itself.
                    openSpotAlertCheckBox.triggerRipple()
                    openSpotAlertCheckBox.performClick()
                }
            }
            13 -> {
                val adapter = target as BookingOptionsAdapter
                // Selecting null picks the option that has no value.
                adapter.onSelect(null)
            }
            14 -> {
                val preference = target as HeaderPreference
                with(preference) {
                    // The profile opens only when the preference's context is a FragmentActivity.
                    // Otherwise the click is ignored.
                    val activity = context as? FragmentActivity ?: return
                    NavigationUtils.openProfile(activity)
                }
            }
            15 -> {
                val fragment = target as InvitesFragment
                with(fragment) {
                    NavigationUtils.shareApp(requireActivity())
                    TrackHelper.shareButtonClicked("Invites")
                }
            }
            16 -> {
                // The footer row of ChoiceListAdapter runs the adapter's footer action.
                val adapter = target as ChoiceListAdapter
                adapter.footer.invoke()
            }
            19 -> {
                val fragment = target as OfferingFragment
                // The offering screen is told the user did not subscribe.
                fragment.notifySubscribed(subscribed = false)
            }
            22 -> {
                val fragment = target as PaymentDetailsDialogFragment
                with(fragment) {
                    // The page opens from the payment's city, segment, type and id. The two
                    // leading arguments are passed as null.
                    NavigationUtils.openPaymentPage(
                        requireActivity(),
                        null,
                        null,
                        payment.cityId,
                        payment.segmentId,
                        payment.type,
                        payment.paymentId
                    )

                    // The dialog closes after navigation starts, and the tracking event follows.
                    dismiss()

                    TrackHelper.paymentTabHistoryPayAgainClicked(payment)
                }
            }
            23 -> {
                val fragment = target as PaymentMethodDialogFragment
                with(fragment) {
                    AlertDialog.Builder(requireContext()).run {
                        setTitle(R.string.delete_payment_method_title)
                        setMessage(R.string.delete_payment_method_message)
                        setNegativeButton(R.string.action_cancel, null)
                        // Only the positive button gets a handler, which is AppDialogClickHandler
                        // kind 11 on the fragment. Cancel just closes the dialog.
                        setPositiveButton(R.string.action_yes_delete, AppDialogClickHandler(fragment, 11))
                        show()
                    }
                }
            }
            24 -> {
                val fragment = target as PayoutDialogFragment
                with(fragment) {
                    // While redeemingLiveData holds true, the click leaves the dialog open.
                    if (!redeemingLiveData.value) {
                        dismiss()
                    }
                }
            }
            25 -> {
                val fragment = target as PendingPointsFragment
                fragment.requireActivity().onBackPressed()
            }
            26 -> {
                val fragment = target as PersonalInfoDialogFragment
                with(fragment) {
                    // The result false is posted under the request key on the activity's fragment
                    // manager before the dialog is dismissed, so a listener registered for that
                    // key receives it.
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "PersonalInfoDialogFragment.KEY_REQUEST",
                        bundleOf("PersonalInfoDialogFragment.KEY_RESULT" to false)
                    )
                    dismiss()
                }
            }
            27 -> {
                val fragment = target as PointsHistoryFragment
                fragment.requireActivity().onBackPressed()
            }
            else -> throw IllegalArgumentException("unknown action " + action)
        }
    }
}
