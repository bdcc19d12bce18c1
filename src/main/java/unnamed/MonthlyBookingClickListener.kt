/*
 * Handles clicks on the monthly booking payment screen. clickListener picks one of several
 * actions, and each one works on the same MonthlyBookingPaymentFragment. An action reads fragment
 * state such as the deal, the start date, the binding and the required-field checks. It then opens
 * a dialog, shows a date picker limited to the allowed start days, or scrolls down and runs
 * checkFormValidity with a follow-up callback. Values 0 to 5 each pick their own branch, and any
 * other value runs the last branch.
 */
package unnamed

import android.view.View
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.util.NavigationUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

/**
 * clickListener is an action index, not a listener object. It is fixed at construction and read on
 * every click.
 */
class MonthlyBookingClickListener(@JvmField val myFragment: MonthlyBookingPaymentFragment, @JvmField val clickListener: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (clickListener) {
      0 -> {
        // If the fragment has no activity, the manager is null and the click does nothing.
        val supportFragmentManager = myFragment.activity?.supportFragmentManager
        supportFragmentManager?.U()
      }
      1 -> {
        val deal = myFragment.getDeal()
        val minDate = deal.monthlyMinStartDate
        // Both bounds are required. If either one is missing, the click reports through
        // Checks.fail and no picker opens.
        if (minDate == null) {
          Checks.fail("missing monthly min start date")
          return
        }

        val maxDate = deal.monthlyMaxStartDate
        if (maxDate == null) {
          Checks.fail("missing monthly max start date")
          return
        }

        val dates = mutableListOf<Calendar>()
        // Walks one day at a time from the minimum start date to the maximum, both inclusive, by
        // advancing minDate itself. A day is kept when no start days are configured, or when its
        // day of month is in monthlyStartDays. Example: min 30 Jan, max 2 Feb and monthlyStartDays
        // [1] keep only 1 Feb, while an empty list keeps all four days.
        while (!minDate.after(maxDate)) {
          val monthlyStartDays = deal.monthlyStartDays
          if (monthlyStartDays.isNullOrEmpty() || deal.monthlyStartDays!!.indexOf(minDate[Calendar.DAY_OF_MONTH]) != -1) {
            // Cloned because minDate keeps moving after it is added.
            dates.add(minDate.clone() as Calendar)
          }
          minDate.add(Calendar.DATE, 1)
        }

        val highlightedDays = dates.toTypedArray()
        // The picker opens on the fragment's current start date, which must hold a Calendar. The
        // chosen date goes to DateSelectedListener.
        val builder = DatePickerDialog.newInstance(
          DateSelectedListener(myFragment),
          (myFragment.startDate.value as LiveValue).value as Calendar,
        )
        val limiter = builder.mDefaultLimiter
        val processedHighlightedDays = limiter.selectableDays
        // Each candidate day is copied and trimmed to midnight before it is added to the limiter's
        // selectable days, so time of day plays no part in matching.
        highlightedDays.forEach { inDate ->
          (inDate.clone() as Calendar).also { CalendarUtils.trimToMidnight(it) }.let { processedHighlightedDays.add(it) }
        }
        builder.u?.let { it.pickerView.refresh() }
        builder.L = null
        builder.K = R.string.action_cancel
        builder.I = null
        builder.H = R.string.action_select
        builder.D = false
        // Shown through the fragment's childFragmentManager with no tag, then the click is
        // tracked.
        builder.show(myFragment.childFragmentManager, null)
        TrackHelper.bookingRecapFilterClicked(true, true)
      }
      2 -> NavigationUtils.openPersonalInfoDialog(
        myFragment,
        false,
        true,
        myFragment.isPhoneNumberRequired(),
        true,
      )
      3 -> {
        val isLicensePlateRequired = myFragment.isLicensePlateRequired()
        val isLicensePlateStateRequired = myFragment.isLicensePlateStateRequired()
        val isMakeModelRequired = myFragment.isMakeModelRequired()
        // Color counts as required only when the deal has payment data with colorRequired true. A
        // null payment counts as not required.
        NavigationUtils.openCarInfoDialog(
          myFragment,
          false,
          isLicensePlateRequired,
          isLicensePlateStateRequired,
          isMakeModelRequired,
          myFragment.getDeal().payment?.colorRequired == true,
        )
      }
      4 -> {
        val binding = myFragment.getBinding()
        val scrollView = binding.scrollView
        val binding1 = myFragment.getBinding()
        // The scroll target is a y offset equal to the scroll view's own height, taken before
        // validation runs.
        scrollView.smoothScrollTo(0, binding1.scrollView.height)
        // checkFormValidity receives the follow-up to run, here a BookingAction built on the same
        // fragment.
        myFragment.checkFormValidity(BookingAction(myFragment, 2))
      }
      5 -> {
        val binding = myFragment.getBinding()
        val binding1 = myFragment.getBinding()
        binding.scrollView.smoothScrollTo(0, binding1.scrollView.height)
        // The follow-up is a reference to the fragment's openPaymentConfirmation. The else branch
        // builds the same reference with only its last argument changed.
        myFragment.checkFormValidity(
          FragmentMethodReference(
            0,
            myFragment,
            MonthlyBookingPaymentFragment::class.java,
            "openPaymentConfirmation",
            "openPaymentConfirmation()V",
            0,
            7,
          ),
        )
      }
      else -> {
        val binding = myFragment.getBinding()
        val binding1 = myFragment.getBinding()
        binding.scrollView.smoothScrollTo(0, binding1.scrollView.height)
        myFragment.checkFormValidity(
          FragmentMethodReference(
            0,
            myFragment,
            MonthlyBookingPaymentFragment::class.java,
            "openPaymentConfirmation",
            "openPaymentConfirmation()V",
            0,
            8,
          ),
        )
      }
    }
  }
}
