package unnamed

import android.content.DialogInterface
import com.mapbox.geojson.Point
import com.welsaza.android.ui.mapsheet.SaveLocationSheet

/**
 * Save button of the dialog that SaveLocationSheet shows for a street where parking is not allowed
 * (AppSwitchClickListener kind 28): saves the car location at endPoint.
 */
class SaveLocationClickListener(
    @JvmField val kind: Int,
    @JvmField val sheet: SaveLocationSheet,
    @JvmField val endPoint: Point
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        sheet.saveLocation(endPoint)
    }
}
