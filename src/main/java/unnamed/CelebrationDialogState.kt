/*
 * Each subclass fixes its type string and carries the one object the sheet shows. All of them are
 * Parcelable, so a state can travel in a Bundle or in fragment arguments.
 */
package unnamed

import android.os.Parcelable
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.ws.MonthlyParkingRequest
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.UserStatsUtils
import kotlinx.parcelize.Parcelize

/**
 * What the celebration sheet celebrates (NavigationUtils.showCelebrationDialog builds it from the
 * reason). [type] names it in tracking and in the upsell or share source.
 */
sealed class CelebrationDialogState(val type: String) : Parcelable

@Parcelize
class BookingCelebration(val params: BookingParams) : CelebrationDialogState("Booking")

@Parcelize
class PaymentCelebration(val payment: Payment) : CelebrationDialogState("Payment")

@Parcelize
class ParkCelebration(val park: Park) : CelebrationDialogState("Park")

@Parcelize
class MonthlyRequestCelebration(val request: MonthlyParkingRequest) : CelebrationDialogState("Monthly Request")

/**
 * Gains may be null for a review, unlike a challenge, whose gains are always present.
 */
@Parcelize
class ReviewCelebration(val gains: UserStatsUtils.Gains?) : CelebrationDialogState("Review")

@Parcelize
class ChallengeCelebration(val gains: UserStatsUtils.Gains) : CelebrationDialogState("Challenge")

@Parcelize
class OpenSpotCelebration(val notification: NotificationUtils.OpenSpotAlertNotification) : CelebrationDialogState("Open Spot")
