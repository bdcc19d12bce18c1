/*
 * Runs one of five fragment callbacks. One shows an error toast and pops the back stack after
 * adding a payment method fails. The other four act on a MapFragment: they call pick on
 * pictureAfterParkCallbacks and track the click, report an address that could not be loaded, show
 * a celebration dialog for a park, or remove a map sheet child fragment. Every branch returns
 * Unit, and an unknown kind throws IllegalArgumentException.
 */
package unnamed

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.welsaza.android.R
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.mapsheet.AbstractMapSheet
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils

/**
 * kind picks the action, with target and arg cast to the types that kind expects. A wrong pairing
 * fails with ClassCastException only when invoked.
 */
class FragmentTaskAction(val kind: Int, val target: Any?, val arg: Any?) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (kind) {
        // Kind 0 reports that the new card could not be loaded and leaves the screen.
        0 -> run {
            val fragment = target as AddPaymentMethodFragment
            val activity = arg as FragmentActivity
            // This runs only when the fragment is attached, because the toast needs a context. The
            // pop uses the parent fragment's child manager when the fragment is nested, or the
            // manager of the activity from arg when it is top-level.
            if (fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), R.string.add_payment_method_error_loading_new_card, Toast.LENGTH_SHORT).show()
                (fragment.parentFragment?.childFragmentManager ?: activity.supportFragmentManager).popBackStack()
            }
            Unit
        }
        21 -> run {
            val fragment = target as MapFragment
            val spotInfo = arg as SpotInfo
            // Both casts above run before pick, so a wrong arg type throws before any side effect
            // happens.
            fragment.pictureAfterParkCallbacks.pick()
            TrackHelper.addSpotPictureClicked(spotInfo)
            Unit
        }
        22 -> run {
            val fragment = target as MapFragment
            val address = arg as String
            // The loading flag is cleared even when the fragment can no longer show the toast.
            fragment.isBusy.setValue(false)
            if (fragment.isAdded && !fragment.isStateSaved) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_loading_geo_intent_address, address), Toast.LENGTH_LONG).show()
            }
            Unit
        }
        23 -> run {
            val fragment = target as MapFragment
            val park = arg as Park
            // Only attachment is checked here, while kinds 22 and 24 also require that state is
            // not yet saved.
            if (fragment.isAdded) {
                NavigationUtils.showCelebrationDialog(fragment.requireActivity(), park)
            }
            Unit
        }
        24 -> run {
            val fragment = target as MapFragment
            val mapSheetFragment = arg as AbstractMapSheet
            // The transaction is skipped entirely when the fragment is detached or its state is
            // already saved.
            if (fragment.isAdded && !fragment.isStateSaved) {
                // commit schedules the removal on the child manager rather than applying it before
                // invoke returns.
                fragment.childFragmentManager.beginTransaction().remove(mapSheetFragment).commit()
            }
            Unit
        }

        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
