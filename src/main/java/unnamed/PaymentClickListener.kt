/*
 * A click listener shared by several PaymentFragment controls, where kind chooses the action. Kind
 * 0 shows a price detail dialog, 1 opens the license plate state spinner, 2 checks the details
 * before paying, 3 pops the back stack, and any other value opens the payment item search. Each
 * branch reads fragment state when the click happens, not when the listener is built. Kinds 0 and
 * 2 do nothing while paymentItemDetailData holds no value.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.PaymentFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.parseAsHtmlCompat

class PaymentClickListener(
    val fragment: PaymentFragment,
    val kind: Int
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.paymentItemDetailData.value?.let {
                    val dialogView = View.inflate(fragment.requireContext(), R.layout.dialog_payment_price_info, null)
                    // The message takes the rules interval and is rendered as HTML.
                    dialogView.findViewById<TextView>(R.id.message)!!.text = fragment.requireContext().getString(R.string.payment_price_detail_message, it.rules.interval).parseAsHtmlCompat()
    
                    // With rates present, the list and the convenience fee are filled; otherwise
                    // the prices title, the list and the fee line are all hidden.
                    if (!it.rates.isNullOrEmpty()) {
                        dialogView.findViewById<RecyclerView>(R.id.recycler)!!.setHasFixedSize(false)
                        dialogView.findViewById<RecyclerView>(R.id.recycler)!!.adapter = PriceRateAdapter(it.rates!!)
    
                        dialogView.findViewById<TextView>(R.id.convenienceFeeText)!!.text = fragment.getString(R.string.payment_price_detail_convenience_fee, it.rules.convenienceFeeFmt)
                    } else {
                        dialogView.findViewById<View>(R.id.pricesTitleText)!!.visibility = View.GONE
                        dialogView.findViewById<View>(R.id.recycler)!!.visibility = View.GONE
                        dialogView.findViewById<View>(R.id.convenienceFeeText)!!.visibility = View.GONE
                    }
    
                    // The only button is a negative button with no listener, so it just closes the
                    // dialog.
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setTitle(R.string.payment_price_detail_title)
                        setView(dialogView)
                        setNegativeButton(R.string.action_got_it, null)
                    }.show()
                }
                
            }
    
            1 -> {
                // Forwards the tap so the spinner opens as if it were tapped directly.
                fragment.binding.licensePlateStateSpinner.performClick()
            }
    
            2 -> {
                // Taps are ignored while a request is pending, so repeated taps do not start a
                // second one.
                if (fragment.pendingRequest == null) {
                    fragment.paymentItemDetailData.value?.let {
                        // Checks run in order and only the first match acts. For example, a total
                        // of 0.0 with a valid end date shows the free dialog even when a forbidden
                        // warning exists, and validateForm runs only when no check matches.
                        when {
                            // An end date later than maxDate is refused, and the message gives the
                            // formatted maxDate and its reason.
                            it.maxDate.before(fragment.binding.endDatePicker.date) -> {
                                AlertDialog.Builder(fragment.requireContext()).apply {
                                    setTitle(R.string.payment_error_date_title)
                                    setMessage(fragment.getString(R.string.payment_date_error, FormatUtils.dateTime(fragment.requireContext(), it.maxDate), it.maxDateReason))
                                    setNegativeButton(R.string.action_got_it, null)
                                }.show()
                            }
    
                            // Exact equality, so only a total of exactly 0.0 counts as free.
                            it.total == 0.0 -> {
                                AlertDialog.Builder(fragment.requireContext()).apply {
                                    setTitle(
                                        if (fragment.paymentType.value == "MeterHour") R.string.payment_meter_error_free_title else R.string.payment_garage_error_free_title
                                    )
                                    setMessage(R.string.payment_meter_error_free_message)
                                    setNegativeButton(R.string.action_got_it, null)
                                }.show()
                            }
    
                            it.forbiddenWarning != null -> {
                                AlertDialog.Builder(fragment.requireContext()).apply {
                                    setTitle(R.string.payment_warning_dialog_title)
                                    setMessage(it.forbiddenWarning)
                                    setNeutralButton(R.string.action_cancel, null)
                                    // Cancel just closes the dialog, while continuing hands off to
                                    // PaymentDialogListener with code 0.
                                    setNegativeButton(R.string.payment_action_continue_paying, PaymentDialogListener(fragment, 0))
                                }.show()
                            }
    
                            else -> {
                                fragment.validateForm()
                            }
                        }
                    }
                }
            }
    
            3 -> {
                // Does nothing if the fragment is no longer attached to an activity.
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
    
            else -> {
                // paymentType must be non-null here or the !! throws.
                NavigationUtils.openPaymentItemSearchPage(
                    fragment.requireActivity(),
                    fragment.duration,
                    null,
                    null,
                    { type, id -> PaymentFragmentHandler(fragment, 1).invoke(type, id) }
                )
                // Tracking runs right after the search page is opened, with the spot, payment type
                // and payment id read at that moment. A chosen item comes back through
                // PaymentFragmentHandler with code 1.
                TrackHelper.paymentChangePaymentIdView(fragment.spotStatus, fragment.paymentType.value!!, fragment.getPaymentId())
            }
        }
    }
    
}
