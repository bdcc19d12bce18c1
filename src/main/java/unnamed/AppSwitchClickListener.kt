/*
 * Handles clicks for many screens in one listener. The constructor stores a type code, a target
 * and a payload, and onClick casts target and payload to the types of that type's branch and runs
 * its action. Branches open payment instructions or URLs and forward items to adapter callbacks.
 * Others switch the two payment confirmation dialogs to their payment method list, move the map
 * after celebration or banner clicks, and confirm a car location save. Several branches report the
 * click through TrackHelper after the action.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.mapbox.geojson.BoundingBox
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.CelebrationDialogFragment
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.ui.preference.AbstractPermissionsPreferenceFragment
import com.welsaza.android.ui.preference.AbstractPreferenceFragment
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.parseAsHtmlCompat

/**
 * Runs one of several click actions, chosen by [type], with [target] and [payload] as the action's
 * arguments.
 */
class AppSwitchClickListener(
	val type: Int,
	val target: Any,
	val payload: Any
) : View.OnClickListener {

	@Suppress("UNCHECKED_CAST")
	override fun onClick(view: View) {
		// type picks the action, and target and payload must have the types named in that branch's
		// comment, otherwise the casts throw ClassCastException. Any type without a branch here does
		// nothing.
		when (type) {
			// fragment: AirportParkingSearchFragment, payment: BookingPayment
			2 -> {
				val fragment = target as AirportParkingSearchFragment
				val payment = payload as BookingPayment

				// instructions!! throws NullPointerException when the payment has none. Types 7
				// and 13 open instructions the same way from their own fragments.
				NavigationUtils.openURL(
					fragment.requireContext(),
					payment.instructions!!
				)
			}
			// adapter: AvatarAdapter, avatar: User.Avatar
			3 -> {
				val adapter = target as AvatarAdapter
				val avatar = payload as User.Avatar

				adapter.listener.invoke(avatar)
			}
			// fragment: BookingDetailsDialogFragment, url: String
			4 -> {
				val fragment = target as BookingDetailsDialogFragment
				val url = payload as String

				NavigationUtils.openURL(
					fragment.requireContext(),
					url
				)
			}
			// queryState: QueryState<*>, fragment: BookingPaymentConfirmationDialogFragment
			6 -> {
				val queryState = target as QueryState<*>
				val fragment = payload as BookingPaymentConfirmationDialogFragment

				// This is only valid once the query has succeeded with a CreditCardsResponse. Any
				// other QueryState<*> fails the cast.
				val creditCards =
					(queryState as QueryState.Success<*>).result as CreditCardsResponse

				// An empty card list opens the add-payment-method screen. Otherwise seven views
				// (summary, dates, divider, method item, CCV item, pay container, pay button) are
				// each faded out and set not visible. Then the methods toolbar and recycler fade
				// in and the dialog is resized to wrap its content.
				if (creditCards.creditCards.isEmpty()) {
					fragment.showAddPaymentMethod()
				} else {
					fragment.binding.summaryContainer.fadeOut()
					fragment.binding.summaryContainer.isVisible = false
					fragment.binding.datesText.fadeOut()
					fragment.binding.datesText.isVisible = false
					fragment.binding.paymentDivider.fadeOut()
					fragment.binding.paymentDivider.isVisible = false
					fragment.binding.paymentMethodItem.fadeOut()
					fragment.binding.paymentMethodItem.isVisible = false
					fragment.binding.ccvItem.fadeOut()
					fragment.binding.ccvItem.isVisible = false
					fragment.binding.payContainer.fadeOut()
					fragment.binding.payContainer.isVisible = false
					fragment.binding.payButton.fadeOut()
					fragment.binding.payButton.isVisible = false

					fragment.binding.paymentMethodsToolbar.fadeIn()
					fragment.binding.paymentMethodsRecycler.fadeIn()

					fragment.animateToWrapContent()
				}

				// Runs on both outcomes and reports whether the booked deal is monthly.
				TrackHelper.bookingConfirmationMethodClicked(fragment.bookingParams.deal.monthly)
			}
			// fragment: BookingSearchFragment, payment: BookingPayment
			7 -> {
				val fragment = target as BookingSearchFragment
				val payment = payload as BookingPayment

				NavigationUtils.openURL(
					fragment.requireContext(),
					payment.instructions!!
				)
			}
			// fragment: CelebrationDialogFragment, celebration: ChallengeCelebration
			8 -> {
				val fragment = target as CelebrationDialogFragment
				val celebration = payload as ChallengeCelebration

				(fragment.requireActivity() as MainActivity).apply {
					// nextChallenge and its point are both asserted non-null, so a celebration
					// without them throws NullPointerException before the map tab is selected.
					getMapFragment().selectSegment(
						celebration.gains.nextChallenge!!.segmentId,
						celebration.gains.nextChallenge!!.point!!
					)
					selectTab(R.id.mapItem)
				}.also {
					// also runs after the apply block, so the dialog is dismissed only once the
					// segment is selected and the map tab is shown.
					fragment.dismiss()
				}

				TrackHelper.celebrationNextChallengeClicked()
			}
			// fragment: CelebrationDialogFragment, celebration: OpenSpotCelebration
			9 -> {
				val fragment = target as CelebrationDialogFragment
				val celebration = payload as OpenSpotCelebration

				(fragment.requireActivity() as MainActivity).apply {
					// Unlike type 8, only the notification's point is asserted, and this branch
					// sends no tracking event.
					getMapFragment().selectSegment(
						celebration.notification.segmentId,
						celebration.notification.point!!
					)
					selectTab(R.id.mapItem)
				}.also {
					fragment.dismiss()
				}
			}
			// adapter: ChallengesAdapter, challenge: ChallengesUtils.Challenge
			11 -> {
				val adapter = target as ChallengesAdapter
				val challenge = payload as ChallengesUtils.Challenge

				adapter.listener.invoke(challenge)
			}
			// fragment: EventParkingSearchFragment, payment: BookingPayment
			13 -> {
				val fragment = target as EventParkingSearchFragment
				val payment = payload as BookingPayment

				NavigationUtils.openURL(
					fragment.requireContext(),
					payment.instructions!!
				)
			}
			// adapter: BookingOptionsAdapter, deal: GarageDeal
			14 -> {
				val adapter = target as BookingOptionsAdapter
				val deal = payload as GarageDeal

				adapter.onSelect.invoke(deal)
			}
			// adapter: ChoiceListAdapter, item: CardItem
			17 -> {
				val adapter = target as ChoiceListAdapter
				val item = payload as CardItem

				// The callback receives the card item's value, not the item itself.
				adapter.onClick.invoke(item.value)
			}
			// fragment: MapFragment, alert: OpenSpotAlertUtils.OpenSpotAlert
			18 -> {
				val fragment = target as MapFragment
				val alert = payload as OpenSpotAlertUtils.OpenSpotAlert

				// The edit dialog opens first with the source label "Banner", and then the map
				// moves to the alert's point.
				OpenSpotAlertUtils.showEditOpenSpotAlertDialog(
					fragment,
					"Banner"
				)

				fragment.mapboxHelper.moveTo(alert.point)
			}
			// fragment: MapFragment, payment: Payment
			19 -> {
				val fragment = target as MapFragment
				val payment = payload as Payment

				(fragment.requireActivity() as MainActivity).selectTab(R.id.payItem)

				// Tracked after switching to the pay tab, with the payment whose details were
				// asked for.
				TrackHelper.paymentSeeDetailsClicked(payment)
			}
			// fragment: MapFragment, payment: BookingPayment
			20 -> {
				val fragment = target as MapFragment
				val payment = payload as BookingPayment

				NavigationUtils.openBookPage(fragment.requireActivity())

				TrackHelper.bookingSeeDetailsClicked(payment)
			}
			// fragment: MapFragment, boundingBox: BoundingBox
			21 -> {
				val fragment = target as MapFragment
				val boundingBox = payload as BoundingBox

				// The recommendations sheet is shown with a MapFragmentAction of code 7. Then the
				// map is fitted to the bounding box and the back-to-recommendations button fades
				// out, before the "Regular" search type is tracked.
				fragment.showRecommendationsSheet(MapFragmentAction(fragment, 7))

				fragment.showBounds(boundingBox)

				fragment.binding.backToRecommendationsButton.fadeOut()

				TrackHelper.searchRecommendationsBackToList("Regular")
			}
			// queryState: QueryState<*>, fragment: PaymentConfirmationDialogFragment
			23 -> {
				val queryState = target as QueryState<*>
				val fragment = payload as PaymentConfirmationDialogFragment

				// Same card check as type 6, but this dialog hides endDateText instead of
				// datesText and resizes with animateHeight.
				val creditCards =
					(queryState as QueryState.Success<*>).result as CreditCardsResponse

				if (creditCards.creditCards.isEmpty()) {
					fragment.showAddPaymentMethod()
				} else {
					fragment.binding.summaryContainer.fadeOut()
					fragment.binding.summaryContainer.isVisible = false
					fragment.binding.endDateText.fadeOut()
					fragment.binding.endDateText.isVisible = false
					fragment.binding.paymentDivider.fadeOut()
					fragment.binding.paymentDivider.isVisible = false
					fragment.binding.paymentMethodItem.fadeOut()
					fragment.binding.paymentMethodItem.isVisible = false
					fragment.binding.ccvItem.fadeOut()
					fragment.binding.ccvItem.isVisible = false
					fragment.binding.payContainer.fadeOut()
					fragment.binding.payContainer.isVisible = false
					fragment.binding.payButton.fadeOut()
					fragment.binding.payButton.isVisible = false

					fragment.binding.paymentMethodsToolbar.fadeIn()
					fragment.binding.paymentMethodsRecycler.fadeIn()

					fragment.animateHeight()
				}

				// Tracked on both outcomes with the dialog's payment parameters.
				TrackHelper.paymentConfirmationMethodClicked(fragment.paymentParams)
			}
			// fragment: SaveLocationSheet, queryState: QueryState<*>
			28 -> {
				val fragment = target as SaveLocationSheet
				val queryState = payload as QueryState<*>

				// Throws ClassCastException unless the query succeeded with a SpotInfo result.
				val spotInfo = (queryState as QueryState.Success<*>).result as SpotInfo

				// The save listener must be a MapFragment, or the cast below throws. If its
				// edit-mode pin point is null, the let block is skipped, so no dialog, save or
				// tracking happens.
				val activePayment = PaymentUtils.getActivePayment(fragment)

				(fragment.saveLocationListener as MapFragment).getEditModePinPoint()
					?.let { endPoint ->
						if (activePayment != null && activePayment.isPaymentForSpot(
								spotInfo.status
							)
						) {
							// Used when the active payment covers the spot's status. Both buttons
							// get null listeners. The ConfirmParkShowListener of code 1, attached
							// on show, receives the dialog, spot info, payment, fragment and pin
							// point.
							AlertDialog.Builder(fragment.requireContext()).apply {
								setTitle(R.string.title_confirm_park_active_meter_payment)
								setMessage(R.string.confirm_park_active_meter_payment)
								setNegativeButton(R.string.confirm_park_action_keep_paying, null)
								setPositiveButton(R.string.confirm_park_action_stop_and_park, null)
							}.create()
								.apply {
									setOnShowListener(
										ConfirmParkShowListener(
											1,
											this,
											spotInfo,
											activePayment,
											fragment,
											endPoint
										)
									)
								}
								.show()
						} else if (spotInfo.status.allowed.not()) {
							// Reached when no active payment covers the spot and its status is not
							// allowed. Saving is still offered through SaveLocationClickListener
							// code 12 on the positive button.
							AlertDialog.Builder(fragment.requireContext()).apply {
								setTitle(R.string.title_confirm_park_forbidden)
								setMessage(R.string.confirm_park_street_forbidden)
								setNegativeButton(R.string.action_cancel, null)
								setPositiveButton(
									R.string.action_save,
									SaveLocationClickListener(
										12,
										fragment,
										endPoint
									)
								)
								show()
							}
						} else {
							// With no covering payment and an allowed spot, the pin point is saved
							// directly, without a dialog.
							fragment.saveLocation(
								endPoint
							)
						}

						// Runs after whichever of the three outcomes was taken, as long as a pin
						// point existed.
						TrackHelper.carLocatorSheetEditConfirmClicked()
					}
			}

		}
	}
}
