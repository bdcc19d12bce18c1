/*
 * Turns a bound function reference into one of several click actions on map, booking-payment,
 * onboarding and profile screens. Only actionId is kept here; receiver and the reference metadata
 * go straight to FunctionReferenceImpl. Some branches open a page or dialog and then record a
 * tracking event, and one ends onboarding.
 */
package unnamed

import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.Park
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.OnboardingFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.UsernameUtils
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0

/**
 * One reference type serves several click actions. actionId picks the branch, and receiver must be
 * the type that branch casts to, or the cast throws. invoke always returns Unit.
 */
final class AppClickActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * An unknown actionId throws IllegalArgumentException before any side effect runs.
     */
    override fun invoke(): Any? {
        when (actionId) {
            5 -> {
                val mapFragment = receiver as MapFragment
                // With no active park, action 5 does nothing and still returns Unit.
                val activePark: Park? = ActiveParkUtils.getActivePark(mapFragment)
                if (activePark != null) {
                    NavigationUtils.showCelebrationDialog(
                        mapFragment.requireActivity(),
                        activePark
                    )
                }
            }
            6 -> {
                (receiver as MonthlyBookingPaymentFragment).handleFailure()
            }
            // Ids 7 and 8 take the same path: open the confirmation page, then record the tracking
            // event with the booking deal.
            7, 8 -> {
                val fragment = receiver as MonthlyBookingPaymentFragment
                // The !! throws NullPointerException when bookingParams is unset, before the page
                // opens or anything is tracked.
                val bookingParams: BookingParams = fragment.bookingParams!!
                NavigationUtils
                    .openGarageBookingConfirmationPage(
                        fragment.requireActivity(),
                        bookingParams
                    )
                // Tracking runs after navigation, so if opening the page throws, the event is not
                // recorded.
                TrackHelper.bookingRecapContinue(bookingParams.deal)
            }
            11 -> {
                (receiver as OnboardingFragment).finishOnboarding()
            }
            23 -> {
                val fragment = receiver as ProfileFragment
                UsernameUtils.promptChooseUsername(fragment.requireActivity())
                // The prompt is requested first; the click is tracked whatever the user later
                // chooses.
                TrackHelper.profileUsernameClicked()
            }
            else -> throw IllegalArgumentException("unknown action " + actionId)
        }
        return Unit
    }
}
