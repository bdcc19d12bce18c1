/*
 * Routes a two-argument call to one of twenty-five behaviours chosen by kind, with the two values
 * captured at construction as the first inputs. Each branch casts the captured values and the
 * call's two arguments to the types it expects, so a kind paired with the wrong values can fail
 * with a ClassCastException. Most branches hand off to a content function with a composer and a
 * fixed flag value, then return Unit. Three return a helper's result instead, and the rest notify
 * listeners, fill an array, route purchase events or record tracking. The dispatcher keeps no
 * state of its own; only the captured objects the branches mutate change between calls.
 */
package unnamed

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.revenuecat.purchases.PurchasesError
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.UserStatsUtils

/**
 * kind selects the branch in invoke; first is read as the branch's target object and second as its
 * extra value, and neither is checked until invoke casts them.
 */
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : BinaryFunction {

    // The int before the kind is accepted but not stored.
    constructor(first: Any?, i: Int, kind: Int, second: Any?) : this(kind = kind, first = first, second = second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val field = second
        val target = first
        // Any kind outside 0 to 23, negative ones included, falls to the else branch and is
        // treated as a prompt.
        when (kind) {
            0 -> {
                val controller = target as AddressElementController
                var map = field as Map<Any?, Any?>?
                val list = p1 as List<*>
                var validity = p2 as Boolean?
                if (validity != controller.lastValidity) {
                    controller.lastValidity = validity
                } else {
                    validity = null
                }
                // The controller's configuration is notified first unless the controller is
                // read-only, and listOfNotNull drops it when it is null; the passed listeners
                // follow in their given order.
                val arrayList = listOfNotNull(if (controller.isReadOnly) null else controller.configuration) + list
                if (validity != null) {
                    if (validity) {
                        // A valid state passes the captured map on, substituting an empty map when
                        // none was captured.
                        map = if (map == null) emptyMap() else map
                    } else {
                        // Every field takes its raw value, except the preserved one which keeps its own value.
                        map = controller.elementMap.mapValues { entry ->
                            if (entry.key == FieldIdentifier.PRESERVED) {
                                // The preserved entry's own value must be a String, or this cast
                                // throws.
                                entry.value as String
                            } else {
                                // A key with no raw value, or a null one, becomes an empty string
                                // rather than null.
                                controller.rawValues[entry.key] as String? ?: ""
                            }
                        }
                    }
                    for (listener in arrayList as List<FilterListener>) {
                        listener.onValuesChanged(map)
                    }
                    // Unit signals that listeners were notified; the null below signals a repeated
                    // validity that was skipped.
                    return Unit
                }
                return null
            }
            1 -> {
                val request = target as MapFilterRequest
                val modifier = field as Modifier2
                val composer = p1 as Composer
                // The second argument is cast to Int only as a type check; its value is not used,
                // and a fixed flag is passed to the content function instead.
                p2 as Int
                FilterViews.MapFilterRequestContent(request, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            2 -> {
                val callback = target as FilterCallback
                val function1 = field as Function1<*, *>
                val composer = p1 as Composer
                p2 as Int
                ObjectsUtil.FilterCallbackContent(callback, function1, composer, ChangedFlags.update(1))
                return Unit
            }
            3 -> {
                val adapter = target as RecommendationAdapter
                val holder = field as PickerBinding
                val view = p1 as View
                val type = p2 as SpotPicture
                val interactionProxy = adapter.interactions
                val constraintLayout: ConstraintLayout = holder.binding().root
                // Unlike kind 14, the clicked view argument is not forwarded: the binding's root
                // layout and the recommendation held by the holder are passed instead.
                interactionProxy.onPictureClicked(constraintLayout, holder.recommendation, type)
                return Unit
            }
            4 -> {
                val controller = target as SyncController
                val modifier = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                ObjectsUtil.SyncControllerContent(controller, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            5 -> {
                val items = target as Array<SpotPictureItem?>
                val counter = field as IndexCounter
                p1 as Unit
                val item = p2 as SpotPictureElement
                // The slot index is read and then incremented, so calls sharing one counter fill
                // the array upward from its current index. Starting at 0, three calls write slots
                // 0, 1 and 2 and leave index at 3; a call past the array's end throws
                // ArrayIndexOutOfBoundsException.
                items[counter.index++] = item
                return Unit
            }
            6 -> {
                val controller = target as PurchaseController
                val session = field as PurchaseSession
                val eventKind = p1 as Int
                // Events are routed by runtime type; an event that is none of the three types is
                // ignored and the branch still returns Unit.
                if (p2 is PurchaseEvent) {
                    (controller.pendingFlow as PurchaseFlow).add(p2)
                } else if (p2 is ErrorEvent) {
                    // An error whose wrapped value is a RetainedObserver is neither recorded nor
                    // handled.
                    if (p2.wrapped !is RetainedObserver) {
                        EventLogger.record(session, eventKind, p2)
                        controller.handleError(p2)
                    }
                } else if (p2 is RetryEvent) {
                    // A retry is recorded with the same session and event kind as an error before
                    // it is started.
                    EventLogger.record(session, eventKind, p2)
                    p2.retry()
                }
                return Unit
            }
            7 -> {
                val flow = target as SyncFlow
                val modifier = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                FilterViews.SyncFlowContent(flow, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            8 -> {
                val sync = target as AccountSync
                val modifier = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                AccountViews.AccountSyncContent(sync, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            9 -> {
                val controller = target as TimerController
                val content = field as SlotContent
                val composer = p1 as Composer
                p2 as Int
                // This branch and kind 23 pass 49 as the flag; kind 10 passes 65, and the other
                // content branches pass 1.
                TimerViews.TimerControllerContent(controller, content, composer, ChangedFlags.update(49))
                return Unit
            }
            10 -> {
                val sync = target as MapSync
                val callback = field as MapCallback
                val composer = p1 as Composer
                p2 as Int
                ObjectsUtil.MapSyncContent(sync, callback, composer, ChangedFlags.update(65))
                return Unit
            }
            11 -> {
                val sync = target as NotificationSync
                val modifier = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                NotificationHelper.NotificationSyncContent(sync, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            12 -> {
                val fragment = target as MapFragment
                val picture = field as SpotPicture
                val addedPicture = p1 as SpotPicture
                val gains = p2 as UserStatsUtils.Gains?
                if (fragment.isAdded && !fragment.isStateSaved) {
                    if (gains != null) {
                        val activity = fragment.requireActivity()
                        ChallengesUtils.onChallengeCompleted(activity, gains, fragment, MapFragmentCallback(fragment, 1))
                    }
                    // Tracking needs a loaded spot status: if the spot info state has no result
                    // yet or its status is null, the event is skipped.
                    val status = SpotInfoUtils.getSpotInfoState(fragment).maybeResult()?.status
                    if (status != null) {
                        // The tracked type comes from the captured picture, not from the added
                        // picture passed as the first argument.
                        TrackHelper.spotPictureAdded(status, picture.type)
                    }
                }
                return Unit
            }
            13 -> {
                // This branch returns whatever the filters helper returns, and kinds 16 and 20 do
                // the same with their helpers. The content branches return Unit instead.
                return ParkingMapFiltersUtils.onFilterChanged(
                    target as ParkingMapFiltersUtils.MapFiltersViewModel,
                    field as String,
                    p1 as Boolean,
                    p2 as Boolean
                )
            }
            14 -> {
                val adapter = target as ParkingRecommendationAdapter
                val recommendation = field as ParkingRecommendation
                val view = p1 as View
                val type = p2 as SpotPicture
                // Here the clicked view itself is forwarded, together with the captured
                // recommendation.
                adapter.interactions.onPictureClicked(view, recommendation, type)
                return Unit
            }
            15 -> {
                val sync = target as ReportSync
                val modifier2 = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                SpotUtils.ReportSyncContent(sync, modifier2, composer, ChangedFlags.update(1))
                return Unit
            }
            16 -> {
                return PaymentUtils.onPaymentSelected(target as FragmentActivity, field as SpotStatus, p1 as String, p2 as String)
            }
            17 -> {
                val bookingState = target as BookingState
                val modifier2 = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                BookingViews.BookingStateContent(bookingState, modifier2, composer, ChangedFlags.update(1))
                return Unit
            }
            18 -> {
                val label = target as String
                // The count may be null and is passed through unchanged.
                val count = field as Int?
                val composer = p1 as Composer
                p2 as Int
                SpotUtils.LabelCountContent(label, count, composer, ChangedFlags.update(1))
                return Unit
            }
            19 -> {
                val shareTarget = target as ShareTarget
                val text = field as String
                val composer = p1 as Composer
                p2 as Int
                BackPressUtils.ShareTargetContent(shareTarget, text, composer, ChangedFlags.update(1))
                return Unit
            }
            20 -> {
                return PurchasesUtils.onPurchaseError(target as Function1<*, *>, field as PurchasesUtils.Package, p1 as PurchasesError, p2 as Boolean)
            }
            21 -> {
                val text = target as String
                val function1 = field as Function1<*, *>
                val composer = p1 as Composer
                p2 as Int
                LoginHelper.LoginFieldContent(text, function1, composer, ChangedFlags.update(1))
                return Unit
            }
            22 -> {
                val sync = target as ReminderSync
                val modifier = field as Modifier2
                val composer = p1 as Composer
                p2 as Int
                ReminderHelper.ReminderSyncContent(sync, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            23 -> {
                val task = target as FilterTask
                val content = field as SlotContent
                val composer = p1 as Composer
                p2 as Int
                FilterTaskViews.FilterTaskContent(task, content, composer, ChangedFlags.update(49))
                return Unit
            }
            else -> {
                val promptState = target as PromptState
                val function0 = field as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                PromptViews.PromptContent(promptState, function0, composer, ChangedFlags.update(1))
                return Unit
            }
        }
    }
}
