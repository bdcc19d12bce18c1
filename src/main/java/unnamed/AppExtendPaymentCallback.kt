/*
 * Handles the result of a payment extension request for an ExtendPaymentDialogFragment. On an HTTP
 * success, it passes the new payment to PaymentUtils, tracks the extension with the added minutes
 * and the custom flag, shows the new end time and dismisses the dialog. On a network failure or a
 * non-success status, it shows the option list again, hides the progress view, shows an error
 * toast and leaves the dialog open.
 */
package unnamed

import android.view.View
import android.widget.Toast

import com.welsaza.android.R
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.PaymentResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.ExtendPaymentDialogFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PaymentUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Retrofit callback of an ExtendPaymentDialogFragment extension request. target is the
 * fragment; additionalDuration and custom go to tracking.
 */
class AppExtendPaymentCallback(val kind: Int) : Callback<PaymentResponse> {

    /**
     * Set only by the secondary constructor. Both callbacks cast it to
     * ExtendPaymentDialogFragment.
     */
    var target: Any? = null
    var custom: Boolean = false
    var additionalDuration: Int = 0

    /**
     * Arguments come as target (the fragment), custom (a custom duration was picked) and
     * additionalDuration (the minutes added).
     */
    constructor(target: Any?, custom: Boolean, additionalDuration: Int, kind: Int) : this(kind) {
        this.target = target
        this.additionalDuration = additionalDuration
        this.custom = custom
    }

    override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
        val fragment = target as ExtendPaymentDialogFragment
        // Brings the option list back and hides the progress view, so another choice can be made.
        fragment.binding.recycler.visibility = View.VISIBLE
        fragment.binding.progress.visibility = View.GONE
        Toast.makeText(
            fragment.requireContext(),
            R.string.active_payment_extend_error,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
        val fragment = target as ExtendPaymentDialogFragment
        val body = response.body()
        // Checks the raw response status, which counts as successful from 200 to 299. A failed
        // status gets the same handling as onFailure.
        if (response.raw().isSuccessful) {
            val activity = fragment.requireActivity()
            // A successful response must carry a body, because a null body makes this cast throw.
            val paymentResponse = body as PaymentResponse
            PaymentUtils.onPaymentSuccess(activity, paymentResponse)
            // paymentProvider.value is cast to String, so a null value throws here.
            TrackHelper.paymentSessionSheetExtended(
                fragment.spotStatusProvider.value,
                fragment.payment,
                additionalDuration,
                custom,
                fragment.paymentProvider.value as String
            )

            // The success toast shows the end time requested in the response, formatted by
            // FormatUtils.dateTime.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(
                    R.string.active_payment_extend_success,
                    FormatUtils.dateTime(
                        fragment.requireContext(),
                        paymentResponse.payment.requestedEndTime
                    )
                ),
                Toast.LENGTH_SHORT
            ).show()

            // The dialog closes only on success.
            fragment.dismiss()
        } else {
            fragment.binding.recycler.visibility = View.VISIBLE
            fragment.binding.progress.visibility = View.GONE
            Toast.makeText(
                fragment.requireContext(),
                R.string.active_payment_extend_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
