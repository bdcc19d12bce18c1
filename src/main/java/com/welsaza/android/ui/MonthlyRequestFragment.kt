/*
 * Collects a monthly parking request for one garage spot (start date, expected stay, spot count,
 * contact and car details, comments) and sends it through Retrofit. The start date, stay and spot
 * count live in LiveData, and their observers redraw the form rows; the personal and car rows read
 * UserCache and refresh when their dialogs close. Sending checks the cached user and default car
 * against the deal's payment flags and leads the user through the missing-info dialogs in order.
 * Only after that does it lock the form and post. A reply that lands while state is saved is held
 * and replayed on resume.
 */
package com.welsaza.android.ui

import unnamed.LogDispatcher
import androidx.appcompat.app.AlertDialog
import unnamed.RESTData
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.MonthlyRequestBinding
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.ws.MonthlyParkingRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.viewBinding
import android.app.DatePickerDialog
import android.widget.NumberPicker
import com.welsaza.android.model.business.SpotStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.welsaza.android.cache.UserCache
import java.text.DateFormat
import java.util.Calendar

class MonthlyRequestFragment : Fragment(R.layout.fragment_monthly_request) {
  companion object {

  }

  val binding by viewBinding<MonthlyRequestBinding>()

  /**
   * Required: a missing arguments bundle or spot status throws on first use, which happens when
   * onViewCreated sets the toolbar title.
   */
  private val spotStatus by lazy { requireArguments().getParcelable<SpotStatus>("extra_spot_status")!! }
  /**
   * Optional: without a deal, every requirement check is false and the request's source is null.
   */
  private val garageDeal by lazy { arguments?.getParcelable<GarageDeal>("extra_garage_deal") }

  // First day of next month, moved to Monday when it falls on a weekend
  private val initialStartDate = Calendar.getInstance().apply {
    set(Calendar.MONTH, get(Calendar.MONTH) + 1)

    set(Calendar.DAY_OF_MONTH, 1)

    // Example: if next month starts on a Saturday, the date becomes the 3rd, and a Sunday gives
    // the 2nd; both are Mondays. In December, month 12 rolls into January of the next year because
    // Calendar is lenient. The time of day stays the moment of creation.
    when (get(Calendar.DAY_OF_WEEK)) {
      Calendar.SUNDAY -> set(Calendar.DAY_OF_MONTH, 2)
      Calendar.SATURDAY -> set(Calendar.DAY_OF_MONTH, 3)
    }
  }
  /**
   * Starts at the adjusted start date, a stay of 1 and 1 spot; each observer in onViewCreated
   * redraws its row when the value changes.
   */
  private val startDate by lazy { NonNullMutableLiveData(initialStartDate.time) }
  private val expectedStay by lazy { NonNullMutableLiveData(1) }
  private val spotCount by lazy { NonNullMutableLiveData(1) }

  // A request result that arrived while the state was saved, delivered on resume.
  private var pendingResult: (() -> Unit)? = null

  /**
   * This check and the three after it are true only when the deal's payment flag is exactly true;
   * no deal or no payment means the field is not required.
   */
  private fun isLicensePlateRequired(): Boolean {
    return garageDeal?.payment?.licensePlateRequired == true
  }

  private fun isLicensePlateStateRequired(): Boolean {
    return garageDeal?.payment?.licensePlateStateRequired == true
  }

  private fun isMakeModelRequired(): Boolean {
    return garageDeal?.payment?.makeModelRequired == true
  }

  private fun isPhoneNumberRequired(): Boolean {
    return garageDeal?.payment?.phoneNumberRequired == true
  }

  /**
   * Runs the dialogs in sequence: the personal-info callback calls this again with the personal
   * flag cleared, which opens the car dialog if needed. Each path ends in submitRequest, which
   * checks everything again instead of trusting these flags.
   */
  fun requestMissingInfo(missingPersonalInfo: Boolean, missingCarInfo: Boolean) {
    if (missingPersonalInfo) {
      NavigationUtils.openPersonalInfoDialog(this, true, true, isPhoneNumberRequired(), true) { requestMissingInfo(false, missingCarInfo) }
    } else if (missingCarInfo) {
      NavigationUtils.openCarInfoDialog(this, true, isLicensePlateRequired(), isLicensePlateStateRequired(), isMakeModelRequired(), garageDeal?.payment?.colorRequired == true, { submitRequest() })
    } else {
      submitRequest()
    }
  }

  private fun submitRequest() {
    val user = UserCache.user

    val userPhoneNumber = user?.phoneNumber
    val userEmail = user?.email ?: ""
    // The car used is the one whose id matches the user's default car id; no match counts as
    // having no car.
    val userCar = user?.cars?.firstOrNull { it.id == UserCache.user?.defaultCarId }

    // Without a default car the user sees nothing; the problem is only logged.
    if (userCar == null) {
      LogDispatcher.e("MonthlyRequestFragment", "checking form validity without a default car")

      return
    }

    // A null email becomes an empty string, which the email pattern rejects, so it counts as
    // missing personal info, as does a null user through the lastName check.
    val missingPersonalInfo = user?.lastName.isNullOrBlank() || (isPhoneNumberRequired() && userPhoneNumber.isNullOrBlank()) || !Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()
    val missingCarInfo = (isLicensePlateRequired() && userCar.licensePlate.isNullOrBlank()) || (isLicensePlateStateRequired() && userCar.stateOrRegion.isNullOrBlank()) || (isMakeModelRequired() && userCar.model.isNullOrBlank())

    // Continue starts requestMissingInfo with both flags; Cancel leaves the form unchanged.
    if (missingPersonalInfo || missingCarInfo) {
      AlertDialog.Builder(requireContext())
          .setMessage(R.string.payment_error_need_information)
          .setNegativeButton(R.string.action_cancel, null)
          .setPositiveButton(R.string.action_continue) { _, _ -> requestMissingInfo(missingPersonalInfo, missingCarInfo) }
          .show()
    } else {
      // requireUser is reached only with a user present, because a null user fails the lastName
      // check above; the car is looked up again in the same way.
      val newUser = UserCache.requireUser
      val newCar = UserCache.user?.cars?.firstOrNull { it.id == UserCache.user?.defaultCarId }

      if (newCar == null) {
        LogDispatcher.e("MonthlyRequestFragment", "send monthly parking request with no car")

        return
      }

      // Locks the form and shows the spinner. Only onRequestFailed unlocks it, while success
      // closes the screen.
      setFormLoading(true)

      // The comments are read from the field at send time, and the stay and spot count come from
      // their LiveData values.
      val request = MonthlyParkingRequest(spotStatus.id, newUser.firstName, newUser.lastName, newUser.email, newUser.phoneNumber,
          binding.commentsEditText.text.toString(), expectedStay.value, spotCount.value, newCar.make, newCar.model, newCar.color, newCar.year, garageDeal?.source
      )

      RESTData.masterApi.requestMonthlyParking(request).enqueue(object : Callback<Unit> {
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
          if (!isAdded) return
          // With state saved, the same callback is captured in a closure and rerun from onResume,
          // because the back stack can't be popped after state is saved.
          if (isStateSaved) { pendingResult = { onResponse(call, response) }; return }
          if (response.isSuccessful) {
            // The request is done: the screen closes and the celebration confirms it.
            parentFragmentManager.popBackStack()
            NavigationUtils.showCelebrationDialog(requireActivity(), request)
          } else {
            onRequestFailed()
          }
        }

        override fun onFailure(call: Call<Unit>, t: Throwable) {
          if (!isAdded) return
          if (isStateSaved) { pendingResult = { onFailure(call, t) }; return }
          onRequestFailed()
        }
      })

      // Tracked as soon as the call is queued, before any reply, so failed sends are counted too.
      TrackHelper.monthlyParkingRequestSubmitted(spotStatus, garageDeal)
    }
  }

  /** Unlocks the form so the request can be sent again, and says it failed. */
  private fun onRequestFailed() {
    setFormLoading(false)
    AlertDialog.Builder(requireContext())
        .setMessage(R.string.monthly_request_sent_error)
        .setPositiveButton(R.string.action_close, null)
        .show()
  }

  private fun setFormLoading(loading: Boolean) {
    binding.startDateItem.setEnabled(!loading)
    binding.expectedStayItem.setEnabled(!loading)
    binding.spotCountItem.setEnabled(!loading)
    binding.personalInfoItem.setEnabled(!loading)
    binding.carInfoItem.setEnabled(!loading)
    binding.commentsEditText.setEnabled(!loading)

    val sendItem = binding.toolbar.menu.findItem(R.id.sendItem)

    sendItem.setEnabled(!loading)
    // While loading, the send item shows a progress layout in place of its icon. The root view
    // supplies only layout params, since attachToRoot is false, and setting null restores the
    // icon.
    sendItem.actionView = if (loading) {
      LayoutInflater.from(context).inflate(R.layout.menu_item_loading, view as ViewGroup, false)
    } else {
      null
    }
  }

  override fun onStart() {
    super.onStart()

    // Pan mode applies only while the fragment is started; onStop puts back resize mode for the
    // activity.
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
  }

  override fun onStop() {
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    super.onStop()
  }

  override fun onResume() {
    super.onResume()

    // The slot is cleared before the replay, so a replay that is deferred again keeps its new
    // closure.
    pendingResult?.let { pendingResult = null; it() }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.title = getString(R.string.title_request_monthly_spot, spotStatus.garageName)
    binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
    binding.toolbar.setOnMenuItemClickListener { item ->
      if (item.itemId == R.id.sendItem) {
        submitRequest()
        true
      } else {
        false
      }
    }

    binding.garageItem.text = "${spotStatus.garageName} - ${spotStatus.address}"

    startDate.observe(viewLifecycleOwner) { value ->
      binding.startDateItem.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(value)
    }
    binding.startDateItem.setOnClickListener {
      val date = Calendar.getInstance().apply { time = startDate.value }
      // Calendar and DatePickerDialog both use 0-based months, so the values pass straight
      // through. Days before today can't be picked, and the chosen date keeps the current time of
      // day.
      DatePickerDialog(
          requireContext(),
          { _, year, month, dayOfMonth ->
            startDate.value = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time
          },
          date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]
      ).apply { datePicker.minDate = System.currentTimeMillis() }.show()
    }

    expectedStay.observe(viewLifecycleOwner) { value ->
      binding.expectedStayItem.text = resources.getQuantityString(R.plurals.monthly_request_duration, value, value)
    }
    binding.expectedStayItem.setOnClickListener {
      // Limited to 1 to 12; the picked number replaces the value, and the observer redraws the
      // row.
      pickNumber(R.string.monthly_request_title_expected_stay, 12, expectedStay.value) { expectedStay.value = it }
    }

    spotCount.observe(viewLifecycleOwner) { value ->
      binding.spotCountItem.text = resources.getQuantityString(R.plurals.monthly_request_spot_count, value, value)
    }
    binding.spotCountItem.setOnClickListener {
      // Spot count is limited to 1 to 10 in the same way.
      pickNumber(R.string.monthly_request_title_spot_count, 10, spotCount.value) { spotCount.value = it }
    }

    // Both info rows read UserCache now and read it again when their dialog's callback runs.
    binding.personalInfoItem.text = UserCache.user?.summary
    binding.personalInfoItem.setOnClickListener {
      NavigationUtils.openPersonalInfoDialog(this, false, true, isPhoneNumberRequired(), true) {
        binding.personalInfoItem.text = UserCache.user?.summary
      }
    }

    binding.carInfoItem.text = UserCache.user?.cars?.firstOrNull { it.id == UserCache.user?.defaultCarId }?.summary
    binding.carInfoItem.setOnClickListener {
      NavigationUtils.openCarInfoDialog(this, false, isLicensePlateRequired(), isLicensePlateStateRequired(), isMakeModelRequired(), garageDeal?.payment?.colorRequired == true) {
        binding.carInfoItem.text = UserCache.user?.cars?.firstOrNull { it.id == UserCache.user?.defaultCarId }?.summary
      }
    }
  }

  /** Asks for a whole number from 1 to [max], starting at [current]. */
  private fun pickNumber(titleRes: Int, max: Int, current: Int, onPicked: (Int) -> Unit) {
    // With wrapSelectorWheel off, the wheel stops at its ends instead of wrapping from max back to
    // 1. The value is saved only when OK is pressed.
    val picker = NumberPicker(requireContext()).apply {
      minValue = 1
      maxValue = max
      value = current
      wrapSelectorWheel = false
    }
    AlertDialog.Builder(requireContext())
        .setTitle(titleRes)
        .setView(picker)
        .setNegativeButton(R.string.action_cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ -> onPicked(picker.value) }
        .show()
  }
}
