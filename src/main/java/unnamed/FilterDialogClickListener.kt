/*
 * Reacts to a press on a parking-filter dialog button, using the filter state and listener shared
 * through the holder. When kind is 0 it only reports; any other kind first switches both monthly
 * access options on. It then notifies the listener with the two monthly flags only if the current
 * filters differ from the initial ones.
 */
package unnamed

import android.content.DialogInterface
import com.welsaza.android.model.business.ParkingMapFilters

public class FilterDialogClickListener(@JvmField val holder: ExtendPaymentCallback, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Filters equal to the initial ones mean nothing changed, so the listener is
                // skipped.
                if (!ObjectsUtil.areEqual(holder.current as ParkingMapFilters, holder.initial as ParkingMapFilters)) {
                    // With no listener set, the press has no effect beyond any change already
                    // stored in holder.current.
                    val callback = holder.listener as AccessChangeListener?
                    if (callback != null) {
                        callback.invoke((holder.current as ParkingMapFilters).monthlyAnyTimeAccess, (holder.current as ParkingMapFilters).monthlyPartTimeAccess)
                    }
                }
            }
            else -> {
                // Turns on both monthly access options and keeps every other filter as it is.
                holder.current = (holder.current as ParkingMapFilters).copy(monthlyAnyTimeAccess = true, monthlyPartTimeAccess = true)
                // The updated copy was stored in holder.current first, so this compares against
                // the initial filters.
                if (!ObjectsUtil.areEqual(holder.current as ParkingMapFilters, holder.initial as ParkingMapFilters)) {
                    val callback = holder.listener as AccessChangeListener?
                    if (callback != null) {
                        callback.invoke((holder.current as ParkingMapFilters).monthlyAnyTimeAccess, (holder.current as ParkingMapFilters).monthlyPartTimeAccess)
                    }
                }
            }
        }
    }
}
