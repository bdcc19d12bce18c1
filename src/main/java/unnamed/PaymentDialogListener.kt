package unnamed

import android.content.DialogInterface
import com.welsaza.android.ui.PaymentFragment

/**
 * Dialog buttons of the payment form. Kind 0 ("continue paying" after the forbidden-parking
 * warning) goes on to the form check and the payment.
 */
class PaymentDialogListener(private val fragment: PaymentFragment, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> fragment.validateForm()
        }
    }
}
