package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.location.Location
import android.view.View
import android.widget.Toast

import com.welsaza.android.R
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.util.ChallengesUtils

/**
 * The app's kinds of CallbackWrapper (its other kinds are library copies). Single callback type
 * shared by several call sites; [switchIndex] selects the behaviour
 * and [capturedArg] holds the value the callback was created with.
 */
class AppCallbackWrapper(
	val capturedArg: Any?,
	val switchIndex: Int,
) : Function1<Any?, Any?> {

	/**
	 * Each branch casts capturedArg and p0 to the types it expects, so a wrapper built with one
	 * index and called with another value type throws ClassCastException.
	 */
	override fun invoke(p0: Any?): Any? {
		when (switchIndex) {
			12 -> {
				val service = capturedArg as BluetoothParkService
				val location = p0 as Location
				LogDispatcher.d("BluetoothParkService", "Location updated")
				// The location is stored before handlePark, so a pending park uses this location.
				service.awaitingLocation = false
				service.lastLocation = location
				if (service.parkPending) {
					service.handlePark()
				}
				return Unit
			}
			13 -> {
				val fragment = capturedArg as BookingDetailsDialogFragment
				val clipboard = fragment.requireContext().getSystemService("clipboard") as ClipboardManager
				clipboard.setPrimaryClip(ClipData.newPlainText("Reservation ID", fragment.bookingDetails().reservationId))
				Toast.makeText(
					fragment.context,
					fragment.getString(R.string.payment_message_reservation_id_copied),
					Toast.LENGTH_SHORT
				).show()
				return Unit
			}
			14 -> {
				val fragment = capturedArg as BookingPaymentConfirmationDialogFragment
				val clicked = p0 as Boolean
				// Only a true value is tracked; false does nothing.
				if (clicked) {
					TrackHelper.bookingConfirmationCcvClicked(fragment.paymentDetails().deal.monthly)
				}
				return Unit
			}
			15 -> {
				val fragment = capturedArg as BookingResultsFragment
				val recommendations = p0 as ParkingRecommendations?
				if (recommendations == null) {
					fragment.resultsAdapter().setErrorState(true)
				} else {
					fragment.resultsAdapter().setResults(recommendations.currency, recommendations.results)
					fragment.refreshResultsView()
					TrackHelper.bookingSearchResultsView(fragment.searchParams(), recommendations.results.isEmpty())
				}
				return Unit
			}
			else -> {
				val fragment = capturedArg as EarnFragment
				val location = p0 as com.mapbox.common.location.Location?
				if (fragment.isAdded && !fragment.isStateSaved) {
					if (location != null) {
						val activity = fragment.requireActivity()
						// Longitude is passed before latitude.
						ChallengesUtils.queryNearbyChallenges(activity, location.longitude, location.latitude)
					} else {
						fragment.showError(R.string.earn_error_getting_location)
					}
				}
				return Unit
			}
		}
	}
}
