/*
 * Turns one callback, chosen by kind, into a car-preference fragment update: a city, year, clear
 * click, loading flag or permit each goes to its own branch.
 */
package unnamed

import android.view.View
import com.welsaza.android.model.business.City
import com.welsaza.android.ui.preference.CarPreferenceFragment
import com.welsaza.android.util.NavigationUtils

class CarPreferenceCallback(val fragment: CarPreferenceFragment, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Arguments left out of updateDefaultCar keep the default car's current values.
        when (kind) {
            0 -> {
                fragment.isLoading.value = false
                fragment.selectedCity.value = p1 as City?
            }
            1 -> CarPreferenceFragment.updateDefaultCar(fragment, year = p1 as Int)
            // p1 must be a non-null City; a null cast throws before the city is stored or the
            // search page opens.
            2 -> p1.let {
                fragment.selectedCity.value = it as City
                NavigationUtils.openPermitSearchPage(fragment, it)
            }
            // The View is only type-checked; clearing drops both the selected city and the default
            // car's permit.
            3 -> {
                p1 as View
                fragment.selectedCity.value = null
                CarPreferenceFragment.updateDefaultCar(fragment, permitId = null, permit = null)
            }
            4 -> fragment.updatePermitCity(p1 as Boolean?, fragment.selectedCity.value)
            5 -> fragment.updatePermitCity(fragment.isLoading.value, p1 as City?)
            else -> p1.let {
                fragment.updatePermit(it as City.Permit)
                CarPreferenceFragment.updateDefaultCar(fragment, permitId = it.id, permit = p1 as City.Permit?)
            }
        }
    }
}
