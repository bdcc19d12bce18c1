/*
 * Handles the location result for the earn screen: with a location, nearby challenges are queried
 * for the fragment's activity; with none, an error is shown. Nothing happens if the fragment is
 * detached or its state is saved. kind is never checked.
 */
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
 * Single callback type shared by several call sites; [kind] selects the behaviour and
 * [capturedArg] holds the value the callback was created with.
 */
class AppCallbackWrapper(
	val capturedArg: Any?,
	val kind: Int,
) : Function1<Any?, Any?> {

	override fun invoke(p0: Any?): Any? {
		when (kind) {
			else -> {
				val fragment = capturedArg as EarnFragment
				// The value is a Mapbox location, not android.location.Location, and may be null.
				val location = p0 as com.mapbox.common.location.Location?
				if (fragment.isAdded && !fragment.isStateSaved) {
					if (location != null) {
						val activity = fragment.requireActivity()
						// The query takes longitude before latitude.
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
