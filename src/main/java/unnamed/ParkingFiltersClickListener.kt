/*
 * Reacts to a button on the parking layer dialog, comparing the earlier and current filters held
 * by the holder. Mode 0 notifies the layers listener only when the layers changed. Any other mode
 * first turns all three layers on in the held filters, then notifies in the same way. The listener
 * gets the free, meters and garages flags of the current filters, and nothing is sent when no
 * listener is set.
 */
package unnamed

import android.content.DialogInterface
import com.welsaza.android.model.business.ParkingMapFilters

class ParkingFiltersClickListener(
    val holder: FilterCallback,
    val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                if ((holder.previous as ParkingMapFilters).layersChanged(holder.current as ParkingMapFilters)) {
                    val current = holder.current as ParkingMapFilters
                    (holder.callback as LayersChangedListener?)?.invoke(
                        current.free,
                        current.meters,
                        current.garages
                    )
                }
            }
            else -> {
                // Turns all three layers back on, keeping the other filters.
                val filters = (holder.current as ParkingMapFilters).copy(
                    free = true,
                    meters = true,
                    garages = true
                )
                // The held filters are replaced even when the reset changes nothing, so the holder
                // keeps the reset state.
                holder.current = filters
                if ((holder.previous as ParkingMapFilters).layersChanged(filters)) {
                    val current = holder.current as ParkingMapFilters
                    (holder.callback as LayersChangedListener?)?.invoke(
                        current.free,
                        current.meters,
                        current.garages
                    )
                }
            }
        }
    }
}
