/*
 * Bundles many unrelated deferred actions into one zero-argument function object. The integer
 * kind, fixed at construction, selects a branch of invoke, and target and arg are cast to whatever
 * that branch expects. Each branch stands alone: most return Unit, while some return a collection,
 * a map, a descriptor or a response. A kind that does not match its target or arg types fails with
 * a ClassCastException only when invoked. Kinds 16 and 17 work in sequence, because applySettings
 * posts a kind 17 action that shares its merged settings.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.welsaza.android.R
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.mapsheet.AbstractMapSheet
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.stripe.android.paymentsheet.PaymentSheetNextActionHandlers
import kotlinx.serialization.json.internal.JsonException
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * Nothing checks kind at construction; any value not listed in invoke, negatives included, reaches
 * the else branch.
 */
class TaskAction(val kind: Int, val target: Any?, val arg: Any?) : Function0<Any?> {

    /**
     * Casts and reads of target and arg happen inside each branch, so they reflect the objects'
     * state at invocation time, not at construction.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> run {
            val fragment = target as AddPaymentMethodFragment
            val activity = arg as FragmentActivity
            if (fragment.isAdded) {
                // A duration of 0 is Toast.LENGTH_SHORT; the isAdded guard matters because
                // requireContext throws on a detached fragment.
                Toast.makeText(fragment.requireContext(), R.string.add_payment_method_error_loading_new_card, 0).show()
                (fragment.parentFragment?.childFragmentManager ?: activity.supportFragmentManager).U()
            }
            Unit
        }
        1 -> run {
            val dispatcher = target as ActionDispatcher
            // The holder's current value is read now, so the submitted text is whatever the input
            // state holds at invocation, not when the action was built.
            val text = ((arg as MutableValue).value as InputState).text
            dispatcher.dispatch(InputSubmitted(text))
            Unit
        }
        2 -> run {
            val context = arg as Context
            val locale = LocaleLists.provider.current().primary()
            // Locale.ROOT keeps case conversion independent of the device locale. For example,
            // language "EN" and country "us" give the tag en_US, and an empty country gives a
            // trailing underscore, as in fr_.
            val language = locale.platformLocale.language.lowercase(Locale.ROOT)
            val country = locale.platformLocale.country.uppercase(Locale.ROOT)
            val uri = Uri.parse("https://static.afterpay.com/modal/%s.html".format("${language}_$country"))
            // The action string is the standard ACTION_VIEW; startActivity throws
            // ActivityNotFoundException if no app handles the URI.
            context.startActivity(Intent("android.intent.action.VIEW", uri))
            Unit
        }
        3 -> run {
            // Kinds 3 and 19 share this shape: they run a one-argument block on arg. The generic
            // cast is unchecked, so a type mismatch appears only when the block uses its receiver.
            val block = target as Function1<SheetSelection, Unit>
            val receiver = arg as SheetSelection
            block.invoke(receiver)
            Unit
        }
        4 -> run {
            val holder = target as CallbackHolder
            // Replaces any callback already stored on the holder rather than adding to it.
            holder.callback = arg as Function0<Unit>
            Unit
        }
        5 -> run {
            val subscription = target as TrackerSubscription
            val listener = arg as TrackerListener
            val tracker = subscription.tracker
            // Holding the tracker's lock across both the removal and the emptiness check stops
            // another thread from adding a listener between the two.
            synchronized(tracker.lock) {
                // Tracking stops only when this call really removed the listener and left none.
                // Removing an absent listener, or one of several, leaves tracking running.
                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking()
                }
            }
            Unit
        }
        6 -> run {
            val fragment = target as BookingPaymentFragment
            val onSuccess = arg as Function0<Unit>
            fragment.validateBookingInfo(onSuccess)
            Unit
        }
        7 -> run {
            val runner = target as WorkRunner
            val workName = arg as String
            val database = runner.workDatabase
            // Kinds 7 and 8 both pass a task to the work database and then schedule with the
            // runner's configuration and schedulers. They differ only in the task: one is keyed by
            // a work name, the other by a UUID.
            database.o(TransactionTask(database, workName, runner, 1))
            WorkScheduling.schedule(runner.configuration, database, runner.schedulers)
            Unit
        }
        8 -> run {
            val runner = target as WorkRunner
            val workId = arg as UUID
            val database = runner.workDatabase
            database.o(RunnerTask(17, runner, workId))
            WorkScheduling.schedule(runner.configuration, runner.workDatabase, runner.schedulers)
            Unit
        }
        9 -> run {
            val lookup = target as CompositionLookup
            val element = arg
            // The result stays an empty list unless the composer is tracking and the element is
            // found. Otherwise it is the collected slot path for the element's location followed
            // by the composer's tracked entries.
            val state = lookup.composer
            val slotStore = state.slotTable
            var result: Collection<Any?> = emptyList()
            if (state.isTracking) {
                var location: SlotLocation? = null
                val reader = slotStore.openReader()
                // Closing the reader in finally keeps a failure during the scan from leaving it
                // open.
                try {
                    var group = 0
                    // Looks for the group holding the element, first as its node, then among its slots.
                    search@ while (group < slotStore.groupCount) {
                        if (reader.isNode(group)) {
                            val node = reader.node(group)
                            // Matching uses identity (===), and it also accepts an object wrapped
                            // in a RememberedWrapper, so an equal but distinct object never
                            // matches.
                            if (node === element || (node as? RememberedWrapper)?.wrapped === element) {
                                // A null slot marks a match on the group's node itself rather than
                                // on one of its data slots.
                                location = SlotLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.groups
                        val anchor = SlotIndexing.dataAnchor(groups, group)
                        val next = group + 1
                        // A group's slots run from its data anchor up to the value at offset 4 of
                        // the next group's five-int record, or up to slotsSize for the last group.
                        // For example, an anchor of 12 and a next value of 15 give 3 slots,
                        // indices 0 to 2.
                        val slotCount = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - anchor
                        for (slot in 0 until slotCount) {
                            val data = reader.slotAt(group, slot)
                            if (data === element || (data as? RememberedWrapper)?.wrapped === element) {
                                location = SlotLocation(group, slot)
                                // The labeled break leaves both the slot loop and the group loop
                                // at the first matching slot.
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    reader.close()
                }
                if (location != null) {
                    val group = location.group
                    val slot = location.slot
                    // isTracking is checked again here. If it has turned false, the path stays
                    // empty, but the tracked entries are still appended below.
                    if (state.isTracking) {
                        val pathReader = slotStore.openReader()
                        try {
                            result = SlotPaths.collect(pathReader, group, slot)
                        } finally {
                            pathReader.close()
                        }
                    }
                    result = CollectionHelpers.concat(result, state.trackedEntries())
                }
            }
            result
        }
        10 -> run {
            val sender = target as EventSender
            val value = (arg as ValueItem).value
            sender.send(ValueChosen(value))
            Unit
        }
        11 -> run {
            val lookup = target as HandlerLookup
            val context = arg as Context
            var handlers: Map<*, *> = emptyMap<Any?, Any?>()
            // When lookup is disabled the result is the empty map; on any reflection failure it
            // also stays empty, because the assignment never completes.
            if (lookup.lookupEnabled) {
                try {
                    // This reads the object singleton through its static INSTANCE field and calls
                    // its get method reflectively. A missing member, a null result (via !!) or a
                    // non-Map result all throw an Exception and land in the catch.
                    val instance = PaymentSheetNextActionHandlers::class.java.getDeclaredField("INSTANCE").get(null)
                    handlers = instance.javaClass.getDeclaredMethod("get").invoke(instance)!! as Map<*, *>
                } catch (e: Exception) {
                    val applicationContext = context.applicationContext
                    val logger = Loggers.instance
                    val workContext = IoContext.instance
                    ContextChecks.verify(workContext)
                    val executor = AnalyticsExecutor(logger, workContext)
                    val keyProvider = ContextKeyProvider(applicationContext, 3)
                    val requestBuilder = AnalyticsRequestBuilder(applicationContext, keyProvider, emptySet<Any?>())
                    // Reports an analytics event whose parameters merge the failure details with
                    // handlers, which is still empty at this point.
                    executor.execute(
                        requestBuilder.create(
                            PaymentEvent.PAYMENT_SHEET_AUTHENTICATORS_NOT_FOUND,
                            MapHelpers.merge(FailureParams.toMap(Failures.of(e)), handlers)
                        )
                    )
                }
            }
            handlers
        }
        12 -> run {
            val owner = target as DispatchOwner
            val dispatcher = ActionDispatchers.create(owner, arg as DispatchKey)
            val events = owner.events
            val attached = DispatcherAttached(dispatcher)
            // The attach event is emitted only while the events channel reports it is not closed;
            // otherwise it is dropped silently.
            if (!events.closed.get()) {
                events.emit(attached)
            }
            Unit
        }
        13 -> run {
            val executor = target as ApiRequestExecutor
            val request = arg as ApiRequest
            val configurer = ConnectionConfigurer(6)
            val connection = URL(request.url()).openConnection() as HttpsURLConnection
            // The connection is configured from the request before the response is read through
            // ResponseReader.
            configurer.invoke(connection, request)
            val responseReader = ResponseReader(connection)
            val url = request.url()
            val logger = executor.logger as RequestLogger
            // runCatching captures any Throwable from reading or debug logging. On success the
            // response becomes the branch's return value.
            val outcome = runCatching {
                val response = responseReader.read()
                logger.debug(response.toString())
                response
            }
            // On failure the error is logged, an IOException is replaced by the ConnectionErrors
            // result built from the URL, and the exception is rethrown. Callers therefore get
            // either a response or an exception, never null.
            var failure: Throwable = outcome.exceptionOrNull() ?: return@run outcome.getOrThrow()
            logger.error("Exception while making Stripe API request", failure)
            if (failure is IOException) {
                failure = ConnectionErrors.create(url, failure)
            }
            throw failure
        }
        14 -> run {
            val enumSerializer = target as EnumTypeSerializer
            val serialName = arg as String
            // An overridden descriptor takes precedence. Otherwise a new descriptor is built on
            // every call from the enum constants, each added by name in declaration order.
            var descriptor: GeneratedTypeDescriptor? = enumSerializer.overriddenDescriptor as EnumTypeDescriptor?
            if (descriptor == null) {
                val values = enumSerializer.values as Array<Enum<*>>
                val created = EnumTypeDescriptor(serialName, values.size)
                for (value in values) {
                    created.addElement(value.name, false)
                }
                descriptor = created
            }
            descriptor
        }
        15 -> run {
            val http2Connection = target as Http2Connection
            val stream = arg as Http2Stream
            try {
                // If the listener call fails, the failure is logged and PROTOCOL_ERROR with the
                // cause is passed to the stream. Any IOException thrown by that second step is
                // ignored, so the task ends normally.
                http2Connection.a.c(stream)
            } catch (e: IOException) {
                Platform.b.j(4, "Http2Connection.Listener failure for " + http2Connection.c, e)
                try {
                    stream.e(ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }
            Unit
        }
        16 -> applySettings()
        17 -> run {
            val http2Connection = target as Http2Connection
            val mergedSettings = arg as Ref.ObjectRef<Settings>
            // Runs as the task posted by applySettings and receives the merged settings through
            // the ObjectRef they share.
            http2Connection.a.a(http2Connection, mergedSettings.element)
            Unit
        }
        18 -> run {
            val descriptor = target as TypeDescriptor
            val json = arg as JsonFormat
            // Maps each alternative name to the index of the element that declares it, with
            // LinkedHashMap keeping the declaration order.
            val names = LinkedHashMap<String, Int>()
            JsonNamingChecks.check(json, descriptor)
            val count = descriptor.elementsCount()
            for (index in 0 until count) {
                val annotations = descriptor.elementAnnotations(index)
                val matching = ArrayList<AlternativeNames>()
                for (annotation in annotations) {
                    if (annotation is AlternativeNames) {
                        matching.add(annotation)
                    }
                }
                val alternativeNames = CollectionHelpers.onlyOrNull(matching) as AlternativeNames?
                if (alternativeNames != null) {
                    val aliases = alternativeNames.names()
                    if (aliases != null) {
                        for (name in aliases) {
                            val entity = if (descriptor.kind() == TypeKinds.ENUM) "enum value" else "property"
                            // A name already seen, from this element or an earlier one, throws and
                            // names both elements. For example, if element 2 lists 'id' after
                            // element 0 did, the message cites elements 2 and 0.
                            if (names.containsKey(name)) {
                                throw JsonException("The suggested name '$name' for $entity ${descriptor.elementName(index)} is already one of the names for $entity ${descriptor.elementName((MapHelpers.getRequired(name, names) as Number).toInt())} in $descriptor")
                            }
                            names[name] = index
                        }
                    }
                }
            }
            // When no element declares alternative names, the result is emptyMap() instead of the
            // empty LinkedHashMap.
            if (names.isEmpty()) emptyMap<String, Int>() else names
        }
        19 -> run {
            val block = target as Function1<ListEntry, Unit>
            val receiver = arg as ListEntry
            block.invoke(receiver)
            Unit
        }
        20 -> run {
            val activity = target as MainActivity
            val notification = arg as NotificationUtils.BookingRecommendationsNotification
            activity.viewModel.showBookingRecommendations(notification.segmentId, notification.point)
            Unit
        }
        21 -> run {
            val fragment = target as MapFragment
            val spotInfo = arg as SpotInfo
            fragment.pictureLauncher.launch()
            TrackHelper.addSpotPictureClicked(spotInfo)
            Unit
        }
        22 -> run {
            val fragment = target as MapFragment
            val address = arg as String
            // The loading flag is cleared even when the fragment is detached. Only the toast needs
            // an added fragment whose state is not yet saved.
            fragment.loadingGeoIntent.setValue(false)
            if (fragment.isAdded && !fragment.isStateSaved) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_loading_geo_intent_address, address), Toast.LENGTH_LONG).show()
            }
            Unit
        }
        23 -> run {
            val fragment = target as MapFragment
            val park = arg as Park
            if (fragment.isAdded) {
                NavigationUtils.showCelebrationDialog(fragment.requireActivity(), park)
            }
            Unit
        }
        24 -> run {
            val fragment = target as MapFragment
            val mapSheetFragment = arg as AbstractMapSheet
            if (fragment.isAdded && !fragment.isStateSaved) {
                // The isAdded and isStateSaved guard means no transaction is built for a detached
                // fragment or one whose state has been saved.
                fragment.childFragmentManager.beginTransaction().apply { n(mapSheetFragment) }.i()
            }
            Unit
        }
        25 -> run {
            val fragment = target as MonthlyBookingPaymentFragment
            val callback = arg as Function0<Unit>
            val carInfoItem = fragment.binding.carInfoItem
            // Picks the current user's car whose id equals the default car id. No user, no cars or
            // no match sets the text to null.
            val car = UserStore.currentUser?.cars?.firstOrNull { car -> car.id == UserStore.currentUser?.defaultCarId }
            carInfoItem.setText(if (car != null) car.summary else null)
            fragment.validateBookingInfo(callback)
            Unit
        }
        26 -> run {
            val channel = target as EventChannel
            channel.emit(arg)
            Unit
        }
        27 -> run {
            val preference = target as FavoritePlacePreference
            val fragment = arg as NotificationsPreferenceFragment
            val wasChecked = preference.checkedState
            val checked = !wasChecked
            // Because checked is the negation of wasChecked, this test always passes and the state
            // always flips. silentUpdate is true only during the assignment and
            // notifyStateChanged.
            if (wasChecked != checked) {
                preference.silentUpdate = true
                preference.checkedState = checked
                preference.notifyStateChanged()
                preference.silentUpdate = false
            }
            // An error toast follows the flip, but only when the fragment is still added.
            if (fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), R.string.save_favorite_place_error, Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        28 -> run {
            val receiver = target as String
            val serializer = arg as EnumTypeSerializer
            DescriptorBuilder.build(receiver, BuilderKinds.DEFAULT, arrayOf<TypeDescriptor>(), DescriptorElementsAction(serializer, 28))
        }
        else -> run {
            // Runs onFirstShow only while the shared flag is false and then sets it to true. A
            // later invocation with the same MutableValue therefore skips the call.
            val handler = target as FirstShowHandler
            val isSuccess = arg as MutableValue
            if (!(isSuccess.value as Boolean)) {
                handler.onFirstShow.invoke()
            }
            isSuccess.value = true
            Unit
        }
    }

    /**
     * Merges incoming settings into the connection's current ones and posts a kind 17 action with
     * the result. When the value returned by a() changes, the difference is added to every open
     * stream's e field.
     */
    private fun applySettings(): Unit {
        var delta = 0L
        var streams: Array<Http2Stream>? = null

        val reader = target as Http2Connection.ReaderRunnable
        val settings = arg as Settings
        val merged = Ref.ObjectRef<Settings>()
        val http2Connection = reader.`this$0`
        synchronized(http2Connection.I) {
            synchronized(http2Connection) {
                val previous = http2Connection.D
                val combined = Settings()
                // Copy every id that is set in the previous settings, then overlay the new ones.
                for (id in 0 until 10) {
                    // This test treats a as a bit mask of the ids that are set, with the value at
                    // b[id]. For example, a = 0b101 copies ids 0 and 2.
                    if (((1 shl id) and previous.a) != 0) {
                        combined.b(id, previous.b[id])
                    }
                }
                for (id in 0 until 10) {
                    if (((1 shl id) and settings.a) != 0) {
                        combined.b(id, settings.b[id])
                    }
                }
                merged.element = combined
                // Example: a previous a() of 65535 and a merged a() of 131071 give a delta of
                // +65536.
                delta = combined.a().toLong() - previous.a()
                // Streams are copied into an array only when delta is nonzero and the map b is not
                // empty, so they can be updated after the locks are released.
                streams = if (delta != 0L && http2Connection.b.isNotEmpty()) {
                    http2Connection.b.values.toTypedArray()
                } else {
                    null
                }
                http2Connection.D = merged.element
                // The posted TaskAction shares the same ObjectRef, so the kind 17 task sees the
                // merged settings.
                TaskQueue.c(
                    http2Connection.u,
                    http2Connection.c + " onSettings",
                    0L,
                    TaskAction(17, http2Connection, merged),
                    6
                )
            }
            try {
                http2Connection.I.a(merged.element)
            } catch (e: IOException) {
                val errorCode = ErrorCode.PROTOCOL_ERROR
                http2Connection.a(errorCode, errorCode, e)
            }
        }
        val toNotify = streams
        if (toNotify != null) {
            var i = 0
            while (i < toNotify.size) {
                val stream = toNotify[i]
                // Each stream is locked on its own while delta is added. Only a positive delta
                // calls notifyAll, waking threads waiting on that stream's monitor.
                synchronized(stream) {
                    stream.e += delta
                    if (delta > 0L) {
                        (stream as java.lang.Object).notifyAll()
                    }
                    i++
                }
            }
        }
    }
}
