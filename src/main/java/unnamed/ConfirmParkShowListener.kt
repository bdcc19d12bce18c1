package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.mapbox.geojson.Point
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.util.PaymentUtils

/**
 * Wires the "stop and park" button of the dialog that SaveLocationSheet shows when a running
 * payment covers the spot (AppSwitchClickListener kind 28). The button is set once the dialog is
 * shown, so the dialog stays open while the payment is stopped; the car location is saved once
 * the payment has stopped.
 */
class ConfirmParkShowListener(
    @JvmField val kind: Int,
    @JvmField val dialog: AlertDialog,
    @JvmField val spotInfo: SpotInfo,
    @JvmField val activePayment: Payment,
    @JvmField val sheet: SaveLocationSheet,
    @JvmField val endPoint: Point
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            PaymentUtils.stopPayment(sheet.requireActivity(), activePayment, dialog, spotInfo.status) {
                sheet.saveLocation(endPoint)
            }
        }
    }
}
