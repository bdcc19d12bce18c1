package unnamed

import android.util.Log

/**
 * Told by the add payment method page when its bridge message carried an info payload that
 * decoded; the payload itself is not passed on, so this only records that it arrived.
 */
object PaymentInfoHandler {
    fun onInfoDecoded() {
        Log.d("AddPaymentMethod", "payment info decoded")
    }
}
