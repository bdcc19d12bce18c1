/*
 * Keeps the two monthly-access filter switches in step with the shared filters and enables the
 * button only while at least one access type is on.
 */
package unnamed

import android.widget.Button
import android.widget.CompoundButton
import com.welsaza.android.model.business.ParkingMapFilters

class ParkingFilterToggleListener(val filterState: FilterCallback, val filterKind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (filterKind) {
            0 -> {
                // filters must already hold ParkingMapFilters; the copy changes only the toggled
                // field.
                val newFilters = (filterState.filters!! as ParkingMapFilters).copy(monthlyAnyTimeAccess = isChecked)
                // Stored first, so the re-read below sees the new value; with both off, the button
                // is disabled.
                filterState.filters = newFilters
                (filterState.button as Button?)?.isEnabled = newFilters.monthlyAnyTimeAccess || (filterState.filters!! as ParkingMapFilters).monthlyPartTimeAccess
            }
            else -> {
                val newFilters = (filterState.filters!! as ParkingMapFilters).copy(monthlyPartTimeAccess = isChecked)
                filterState.filters = newFilters
                (filterState.button as Button?)?.isEnabled = newFilters.monthlyAnyTimeAccess || (filterState.filters!! as ParkingMapFilters).monthlyPartTimeAccess
            }
        }
    }
}
