/*
 * A parameterless function producing a value of type T from a view or fragment, with kind choosing
 * the receiver type and the work. Most branches read one Parcelable or string from the fragment's
 * arguments. When the value is missing, the branches wrapped in run log an error through
 * LogDispatcher and yield null rather than throwing. Other branches tint a copy of a button icon,
 * build live data or an adapter, or push notification settings into UserCache. The result is cast
 * to T unchecked, so the caller must pick T to match the kind.
 */
package unnamed

import com.welsaza.android.cache.UserCache
import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.ParkingFiltersFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.PermitSearchFragment
import com.welsaza.android.ui.PointsGainDialogFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.component.MapSheetButton
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.setColorFilterCompat
import java.util.Locale

/**
 * Runs one of several small actions, chosen by [kind], on [receiver]. Each branch casts the
 * receiver unchecked, so a receiver of the wrong type throws ClassCastException.
 */
class FragmentThunk<T>(@JvmField val receiver: Any, @JvmField val kind: Int) :
  () -> T {
  /**
   * Erasure means the cast to T is not checked here; a mismatched T surfaces as ClassCastException
   * where the caller uses the value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): T {
    return when (kind) {
      0 -> {
        val button = receiver as MapSheetButton
        // Calling newDrawable on the constant state and then mutate gives an icon of its own, so
        // the colour filter does not reach other drawables sharing that state. A missing icon or
        // constant state yields null.
        button.icon?.constantState?.newDrawable()?.mutate()?.also {
          it.setColorFilterCompat(ContextCompat.getColor(button.context, R.color.cloud))
        }
      }
      1 -> {
        val fragment = receiver as MonthlyBookingDetailsDialogFragment
        val bundle = fragment.arguments
        // return@run leaves only this lambda, with the found object as its value; falling through
        // logs and yields null.
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<MonthlyBookingPayment>("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_MONTHLY_BOOKING")
            if (obj != null) {
              return@run obj
            }
          }
          LogDispatcher.e("MonthlyBookingDetailsDialogFragment", "no payment given")
          null
        }
      }
      4 -> {
        val fragment = receiver as NotificationsPreferenceFragment
        // A copy is stored, so later edits to fragment.settings do not reach the cached user; with
        // no cached user nothing is stored.
        val settings = fragment.settings.copy()
        UserCache.user?.notificationSettings = settings
        if (fragment.isAdded) {
          fragment.refreshSubscription()
          // run yields the Toast, and show is called on it after the block.
          run {
            Toast.makeText(fragment.requireActivity().applicationContext, R.string.error_saving_settings_retry, Toast.LENGTH_SHORT)
          }.show()
        }
        Unit
      }
      5 -> {
        val fragment = receiver as OfferingFragment
        val bundle = fragment.arguments
        (if (bundle != null) {
          bundle.getString("OfferingFragment.EXTRA_OFFERING_IDENTIFIER")
        } else {
          (null as String?)
        })
      }
      7 -> {
        val fragment = receiver as ParkingFiltersFragment
        // Only the monthly flag of the saved parking map filters seeds the live data.
        val pref = ParkingMapFiltersUtils.get(fragment.requireActivity()).monthly
        NonNullMutableLiveData(pref)
      }
      14 -> {
        val fragment = receiver as PaymentConfirmationDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<PaymentParams>("extra_payment_params")
            if (obj != null) {
              return@run obj
            }
          }
          LogDispatcher.e("PaymentConfirmationDialogFragment", "missing payment params")
          null
        }
      }
      15 -> {
        val fragment = receiver as PaymentDetailsDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<Payment>("com.welsaza.android.ui.PaymentDetailsDialogFragment.EXTRA_PAYMENT")
            if (obj != null) {
              return@run obj
            }
          }
          LogDispatcher.e("PaymentDetailsDialogFragment", "no payment given")
          null
        }
      }
      17 -> {
        val fragment = receiver as PaymentMethodDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<CreditCard>("extra_payment_method")
            if (obj != null) {
              return@run obj
            }
          }
          LogDispatcher.e("PaymentMethodDialogFragment", "missing payment method")
          null
        }
      }
      22 -> {
        val fragment = receiver as PermitSearchFragment
        // Permits are listed by name.
        val items = fragment.city.permits.sortedBy { it.name }
        // The method reference binds this fragment, so selections go to its onPermitSelected.
        PermitAdapter(items, fragment::onPermitSelected)
      }
      23 -> {
        val fragment = receiver as PlacePreferenceFragment
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing place key yields null.
        fragment.requireArguments().getParcelable<Place>("PlacePreferenceFragment.extra_initial_place")
      }
      24 -> {
        val fragment = receiver as PointsGainDialogFragment
        val bundle = fragment.arguments
        run {
          if (bundle != null) {
            val obj = bundle.getParcelable<PointsHistory.Item>("com.welsaza.android.ui.PointsGainDialogFragment.extra_points_gain")
            if (obj != null) {
              return@run obj
            }
          }
          LogDispatcher.e("PointsGainDialogFragment", "missing points gain")
          null
        }
      }

      else -> throw IllegalArgumentException("Unknown kind $kind")
    } as T
  }
}
