/*
 * Handles clicks on the place-search screen, with the behavior chosen by the action code given at
 * construction. Code 0 hides the keyboard and starts the fragment's unreveal from the clicked
 * view's center. Code 1 clears the selected place and refocuses the search field. Any other code
 * saves the current filter settings for the active vertical, records that vertical and calls
 * finishWithSelection. All state lives on the fragment, which must be attached because
 * requireContext and requireActivity are called.
 */
package unnamed

import android.graphics.Point
import android.view.View
import androidx.fragment.app.FragmentContainerView

import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.ui.ParkingFiltersFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.RootMapFiltersUtils

class PlaceSearchClickListener(
    private val fragment: PlaceSearchFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Does nothing while the fragment's revealing flag is set, so no unreveal starts
                // then.
                if (!fragment.revealing) {
                    DeviceUtils.hideKeyboard(fragment.requireContext(),
                        fragment.binding.searchEditText)
                    // Center of the clicked view on screen
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)
                    // Example: a 200×80 view at screen position (40, 300) gives x = 140 here and y
                    // = 340 from the second lookup.
                    val x = Point(v.width / 2 + location[0], v.height / 2 + location[1]).x
                    val secondLocation = IntArray(2)
                    v.getLocationOnScreen(secondLocation)
                    val y = Point(v.width / 2 + secondLocation[0], v.height / 2 + secondLocation[1]).y
                    fragment.unreveal(x, y)
                }
            }

            1 -> {
                // setValue must run on the main thread, which click callbacks do, so observers of
                // selectedPlace see null before the field regains focus.
                fragment.selectedPlace.setValue(null)
                DeviceUtils.showKeyboard(fragment.requireContext(),
                    fragment.binding.searchEditText)
                fragment.binding.searchEditText.requestFocus()
            }

            else -> {
                // The cast and getFragment below assume the parkingFiltersContainer hosts a
                // ParkingFiltersFragment whenever the vertical is PARKING.
                when (fragment.verticalLiveData.value) {
                    RootMapFilters.Vertical.PARKING -> {
                        val parkingFragment: ParkingFiltersFragment =
                            (fragment.binding.parkingFiltersContainer as FragmentContainerView).getFragment<ParkingFiltersFragment>()
                        // A true value selects monthly filters.
                        if (parkingFragment.filtersLiveData.value) {
                            // At its max the monthly price bar passes null; otherwise progress
                            // maps linearly, so progress 5 gives 5 * 10 + 100 = 150.
                            ParkingMapFiltersUtils.update(parkingFragment.requireActivity(),
                                monthly = parkingFragment.filtersLiveData.value,
                                anyTimeAccess = parkingFragment.binding.anyTimeSwitch.isChecked,
                                partTimeAccess = parkingFragment.binding.partTimeSwitch.isChecked,
                                monthlyPrice = if (parkingFragment.binding.monthlyPriceItem.progress != parkingFragment.binding.monthlyPriceItem.max) parkingFragment.binding.monthlyPriceItem.progress * 10 + 100 else null)
                        } else {
                            // The transient price is passed as raw progress, again null at the
                            // bar's max; the free, meters and garages switches go in by position
                            // before the monthly flag, which is false in this branch.
                            val progress = parkingFragment.binding.transientPriceItem.progress
                            ParkingMapFiltersUtils.update(parkingFragment.requireActivity(),
                                parkingFragment.binding.typeFreeSwitch.isChecked,
                                parkingFragment.binding.typeMetersSwitch.isChecked,
                                parkingFragment.binding.typeGaragesSwitch.isChecked,
                                parkingFragment.filtersLiveData.value,
                                price = if (progress != parkingFragment.binding.transientPriceItem.max) progress else null)
                        }
                    }

                    // No filters are saved for EV charging, but the vertical is still recorded
                    // below.
                    RootMapFilters.Vertical.EV_CHARGING -> {}
                }
                // Runs for every vertical, tagging the change with the source string "Search", and
                // always before finishWithSelection.
                RootMapFiltersUtils.setVertical(fragment.requireActivity(),
                    fragment.verticalLiveData.value,
                    "Search")
                fragment.finishWithSelection()
            }
        }
    }
}
