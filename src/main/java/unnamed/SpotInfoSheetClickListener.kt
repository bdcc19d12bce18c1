/*
 * Runs one action of the spot info sheet per click, chosen by the integer id fixed when the
 * listener is built, so each button needs its own instance with its own id. Most branches first
 * read the loaded spot info through SpotInfoUtils.getSpotInfoState(sheet).requireResult(), so they
 * rely on the sheet already holding a result, while the fallback branch asks for that result
 * again. Each action hands work to a helper utility (payments, parking, navigation, purchases,
 * reviews) and passes the sheet's success and error methods back as callbacks. Most branches then
 * report the click to TrackHelper.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

import com.welsaza.android.cache.UserCache

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentContainerView
import com.welsaza.android.R
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.ReviewsUtils
import com.welsaza.android.util.SpotInfoUtils

/**
 * Click handler shared by the buttons of the spot info sheet; [clickId] selects the action.
 */
class SpotInfoSheetClickListener(
    val sheet: SpotInfoSheet,
    val clickId: Int,
) : View.OnClickListener {
    /**
     * The clicked view is ignored and only clickId decides the action, so any id not listed below,
     * including negative ones, runs the retry branch.
     */
    override fun onClick(view: View) {
        when (clickId) {
            // extend the active payment session
            0 -> {
                val status = SpotInfoUtils.getSpotInfoState(sheet).requireResult().status
                PaymentUtils.openExtendDialog(sheet.requireActivity(), status, "Sheet")
                // The active payment is unwrapped with !!, so this branch expects a payment
                // session to exist whenever the extend button can be tapped. A null here throws
                // NullPointerException after the dialog has already opened.
                TrackHelper.paymentSessionSheetExtendClicked(status, PaymentUtils.getActivePayment(sheet)!!, "Sheet")
            }
            // stop the active payment session
            1 -> {
                val status = SpotInfoUtils.getSpotInfoState(sheet).requireResult().status
                // The stop dialog gets an empty completion lambda, so nothing more happens here
                // once stopping finishes.
                PaymentUtils.openStopDialog(sheet.requireActivity(), status) {}
                TrackHelper.paymentSessionSheetStopClicked(status, PaymentUtils.getActivePayment(sheet)!!, "Sheet")
            }
            // park here
            2 -> {
                val spotInfo = SpotInfoUtils.getSpotInfoState(sheet).requireResult()
                val spot = spotInfo.status
                val existingPayment = PaymentUtils.getActivePayment(sheet)

                // The order of cases matters: a payment for another spot is checked first, so that
                // dialog wins even when the spot is also not allowed.
                when {
                    // For example, a running payment for a different spot leads to the confirm
                    // dialog. A payment for this same spot, or no payment at all, moves on to the
                    // allowed check.
                    existingPayment != null && !existingPayment.isPaymentForSpot(spotInfo.status) -> {
                        // Both buttons get null listeners here. The dialog, the payment, the spot
                        // info and the sheet go to ConfirmParkShowListener, which runs once the
                        // dialog is shown.
                        val builder = AlertDialog.Builder(sheet.requireContext())
                            .setTitle(R.string.title_confirm_park_active_meter_payment)
                            .setMessage(R.string.confirm_park_active_meter_payment)
                            .setNegativeButton(R.string.confirm_park_action_keep_paying, null)
                            .setPositiveButton(R.string.confirm_park_action_stop_and_park, null)

                        // create() is used instead of show() on the builder, so the show listener
                        // can be attached before the dialog appears.
                        val dialog = builder.create()

                        dialog.setOnShowListener(
                            ConfirmParkShowListener(dialog, existingPayment, spotInfo, sheet),
                        )

                        dialog.show()
                    }
                    // A spot whose allowed flag is false needs an explicit confirmation; only the
                    // positive button runs the same park call as the plain case below.
                    !spot.allowed -> {
                        AlertDialog.Builder(sheet.requireContext())
                            .setTitle(R.string.title_confirm_park_forbidden)
                            .setMessage(R.string.confirm_park_street_forbidden)
                            .setNegativeButton(R.string.action_cancel, null)
                            .setPositiveButton(R.string.action_save) { _, _ ->
                                ActiveParkUtils.park(
                                    sheet.requireActivity(),
                                    spotInfo,
                                    sheet::onParkSuccess,
                                    sheet::onParkError,
                                )
                            }
                            .show()
                    }
                    else -> {
                        // The spot is allowed and no payment for another spot is running, so
                        // parking starts at once without a dialog.
                        ActiveParkUtils.park(
                            sheet.requireActivity(),
                            spotInfo,
                            sheet::onParkSuccess,
                            sheet::onParkError,
                        )
                    }
                }
            }
            // unpark
            3 -> {
                // Removing the park needs a confirmation here, unlike id 9, which deletes at once.
                AlertDialog.Builder(sheet.requireContext())
                    .setMessage(R.string.confirm_unpark)
                    .setNegativeButton(R.string.action_keep, null)
                    .setPositiveButton(R.string.action_remove) { _, _ ->
                        ActiveParkUtils.deleteActivePark(
                            sheet,
                            sheet::onDeleteParkSuccess,
                            sheet::onDeleteParkError,
                        )
                    }
                    .show()
            }
            // garage website
            4 -> {
                val status = SpotInfoUtils.getSpotInfoState(sheet).requireResult().status
                val context = sheet.requireContext()
                // When operatorUrl is null, only an error is logged; no page opens and nothing is
                // tracked.
                status.operatorUrl?.let {
                    NavigationUtils.openURL(context, it)
                    // The current monthly map filter is read only so it can be sent with the
                    // tracking event.
                    val monthlyFilter =
                        ParkingMapFiltersUtils.get(sheet.requireActivity()).monthly
                    TrackHelper.spotSheetGarageWebsiteClicked(status, monthlyFilter)
                } ?: LogDispatcher.e("SpotInfoSheetClickListener", "website button click with no operator url")
            }
            // navigate
            5 -> {
                val spot = SpotInfoUtils.getSpotInfoState(sheet).requireResult().status

                // When the user is parked at this spot, directions lead to the stored park point
                // under the label "Park"; otherwise they lead to the spot itself.
                if (sheet.isParkedHere(spot)) {
                    val targetPoint = ActiveParkUtils.requireActivePark(sheet.requireActivity()).point

                    sheet.startSpotDirections(targetPoint, "Park")
                } else {
                    // The first entrance point is used. A null or empty entrances list falls back
                    // to spot.point.
                    val targetPoint = spot.entrances?.map { it.point }?.firstOrNull()
                        ?: spot.point

                    sheet.startSpotDirections(targetPoint, spot.name, spot)
                }
            }
            // share
            6 -> {
                val spotInfo = SpotInfoUtils.getSpotInfoState(sheet).requireResult()
                NavigationUtils.shareSpot(sheet, spotInfo)
                TrackHelper.shareButtonClicked("Spot")
            }
            // confirm car location
            7 -> {
                // Needs an active park; its id is cached before the callback runs and the buttons
                // are refreshed.
                val carLocation = ActiveParkUtils.requireActivePark(sheet.requireActivity())

                UserCache.lastConfirmedPark = carLocation.id

                (sheet.sheetCallback as SpotInfoSheetCallback).onParkLocationConfirmed(carLocation)

                sheet.updateActionButtons()

                TrackHelper.carLocatorSheetConfirmClicked()
            }
            // edit car location
            8 -> {
                (sheet.sheetCallback as SpotInfoSheetCallback).onEditParkLocation()

                TrackHelper.carLocatorSheetEditClicked()
            }
            // delete car location
            9 -> {
                ActiveParkUtils.deleteActivePark(
                    sheet,
                    sheet::onDeleteParkSuccess,
                    sheet::onDeleteParkError,
                )

                // The delete button is disabled right after the request starts, so more taps can't
                // start a second delete.
                sheet.binding.deleteLocationButton.isEnabled = false

                TrackHelper.carLocatorSheetRemoveClicked()
            }
            // rules accurate
            10 -> {
                // The button's current checked state is sent, and the same value goes to both
                // callbacks, so they know which report was made.
                val accurate = sheet.binding.accurateButton.isChecked
                SpotInfoUtils.sendAccuracyReport(
                    sheet,
                    accurate,
                    { sheet.onAccuracyReportSuccess(accurate) },
                    { sheet.onAccuracyReportError(accurate) },
                )
            }
            // rules inaccurate
            11 -> {
                // Unchecks the accurate button, sends a false report, then opens the edit rules
                // page without waiting for the report's result.
                sheet.binding.accurateButton.isChecked = false
                SpotInfoUtils.sendAccuracyReport(
                    sheet,
                    false,
                    { sheet.onAccuracyReportSuccess(false) },
                    { sheet.onAccuracyReportError(false) },
                )
                NavigationUtils.openEditRulesPage(sheet)
            }
            12 -> sheet.onSheetActionClicked()
            13 -> sheet.expandSheet()
            // Opens the availability upsell with its source label; ids 13, 15 and 23 all just
            // expand the sheet.
            14 -> {
                PurchasesUtils.showAvailabilityUpsell(sheet.requireActivity(), "Availability Prediction")
            }
            15 -> {
                sheet.expandSheet()
            }
            // more reviews
            16 -> {
                val reviewsContainer: FragmentContainerView = sheet.binding.reviewsContainer

                // The header offset is taken before expanding. For example, a collapsed sheet with
                // a 48 px viewMoreText gives an offset of 48; an expanded sheet gives 0.
                val garageHeaderHeight = if (sheet.isCollapsed) {
                    sheet.binding.viewMoreText.measuredHeight
                } else {
                    0
                }

                sheet.expandSheet()

                // Posted to the main looper, so the scroll change runs after this click handler
                // returns and the expand call has begun.
                Handler(Looper.getMainLooper()).post {
                    sheet.adjustScrollPositionToShowView(
                        reviewsContainer = reviewsContainer,
                        offset = garageHeaderHeight,
                    )
                }

                // The gradient is removed 300 ms later, on its own timer, apart from the scroll
                // change.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        sheet.animateGradientRemoval()
                    },
                    300,
                )
            }
            // monthly parking request
            17 -> {
                val spotInfo = SpotInfoUtils.getSpotInfoState(sheet).requireResult()
                NavigationUtils.openMonthlyParkingRequest(
                    sheet.requireActivity(),
                    spotInfo.status,
                    null,
                    "Summary",
                )
            }
            18 -> {
                ReviewsUtils.updateReview(sheet, "Spot Sheet")
            }
            // view monthly options
            19 -> {
                val spotInfo = SpotInfoUtils.getSpotInfoState(sheet).requireResult()
                TrackHelper.viewMonthlyOptionsClicked(spotInfo.status)

                // Turns the monthly filter on before switching to the map tab, so the map opens
                // with that filter set.
                ParkingMapFiltersUtils.update(
                    sheet.requireActivity(),
                    setMonthly = true,
                )

                (sheet.requireActivity() as MainActivity).selectTab(R.id.mapItem)
            }
            20 -> {
                PurchasesUtils.showParkingRemindersUpsell(sheet.requireActivity(), "Parked Sheet")
            }

            21 -> {
                NavigationUtils.openNotificationsPreferences(sheet.requireActivity())
            }

            // add permit
            22 -> {
                NavigationUtils.openCarPreferences(sheet.requireActivity(), 1)

                TrackHelper.spotInfoPermitClick()
            }

            23 -> {
                sheet.expandSheet()
            }

            // retry loading the spot info
            else -> {
                // Loads the spot info again and sends the result to the sheet's success or error
                // method.
                SpotInfoUtils.requerySpotInfo(
                    sheet,
                    sheet::onSpotInfoSuccess,
                    sheet::onSpotInfoError,
                )
            }
        }
    }
}
