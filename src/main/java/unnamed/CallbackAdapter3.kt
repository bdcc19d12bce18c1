/*
 * Runs one of several small callbacks chosen by an integer kind, each working on the two values
 * captured at construction. Every body casts capturedThis and arg1 to the types it needs, so each
 * kind must be created with matching values or the cast throws. The bodies cover confirming or
 * checking out a sheet selection, forwarding map and search items to listeners, and unregistering
 * a shared network callback once its last listener leaves. Others bind the address widget views,
 * build form and descriptor objects, and update or enqueue the single named periodic work. Most
 * bodies return Unit; a few return a built value or null.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.LayoutInflater
import androidx.work.impl.WorkDatabase
import com.google.android.material.textfield.TextInputLayout
import com.welsaza.android.R
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Poi
import com.welsaza.android.model.business.UserEvent
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.util.`PictureUtils$rotateIfNeeded$1`
import com.welsaza.android.util.extension.toPlace
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.android.view.ShippingInfoWidget
import com.stripe.android.view.StripeEditText

/**
 * The two captured values are held untyped and only cast inside invoke, so whoever builds an
 * instance decides correctness by pairing each kind with the types its branch casts to.
 */
class CallbackAdapter3(
    val kind: Int,
    val capturedThis: Any?,
    val arg1: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Kinds 0 to 24 have their own branches; any other value, negative ones included, runs the
        // work-update body in the final branch.
        return when (kind) {

            /* 0 */ 0 -> {
                val that = capturedThis as SelectionConfirmController
                val sink = arg1 as SelectionSink
                // A null selection means nothing is submitted, but the controller is still
                // finished below.
                val resolvedOwner = that.selectionHolder.state.value as SheetSelection?
                if (resolvedOwner != null) {
                    sink.submit(resolvedOwner)
                }
                that.finish()
                Unit
            }

            /* 1 */ 1 -> {
                val that = capturedThis as CheckoutSheetViewModel
                val gate = that.paymentMethodGate
                val sink = arg1 as SelectionSink
                val store = that.selectionStore
                val me = that.arguments
                // A null selection skips the submit but still reaches checkout further down.
                val resolvedOwner = store.state.value as SheetSelection?
                if (resolvedOwner != null) {
                    sink.submit(resolvedOwner)
                }
                // The selection is read again after submit instead of reusing resolvedOwner, so
                // the branch below sees any change the submit made to the store.
                val sheetState = store.state.value as SheetSelection?
                if (sheetState is SavedSelection) {
                    val targetBroker = sheetState.paymentMethod
                    val accountSelect = that.accountState.value as AccountSnapshot?
                    if (accountSelect != null && gate.canHandle(accountSelect.configuration, targetBroker) &&
                        !(me.orientation == LayoutOrientation.Horizontal || that.navigator.stack.currentScreen() is ExpandedScreen)
                    ) {
                        gate.handle(targetBroker, SheetActionCallback(that, 2))
                    } else {
                        that.checkout(sheetState, CheckoutSource.SheetBottomBuy)
                    }
                } else {
                    // Any non-saved selection, null included, is checked out directly with the
                    // same source as the fallback above.
                    that.checkout(sheetState, CheckoutSource.SheetBottomBuy)
                }
                Unit
            }

            /* 2 */ 2 -> `PictureUtils$rotateIfNeeded$1`.load(capturedThis as Context, arg1 as Uri)

            /* 3 */ 3 -> {
                (capturedThis as Function1<Poi, Unit>)(arg1 as Poi)
                Unit
            }

            /* 4 */ 4 -> {
                (capturedThis as Function1<Place, Unit>)(arg1 as Place)
                Unit
            }

            /* 5 */ 5 -> {
                (capturedThis as MapItemCallback).invoke(arg1 as Park)
                Unit
            }

            /* 6 */ 6 -> {
                (capturedThis as Function1<SearchSuggestion, Unit>)(arg1 as SearchSuggestion)
                Unit
            }

            /* 7 */ 7 -> {
                (capturedThis as MapItemCallback).invoke(arg1 as UserEvent)
                Unit
            }

            /* 8 */ 8 -> {
                (capturedThis as PlaceSearchFragment).selectPlace((arg1 as SearchSuggestion).toPlace())
                // The suggestion is converted to a Place before the fragment selects it, so the
                // fragment never sees the raw suggestion.
                Unit
            }

            /* 9 */ 9 -> {
                ContextActions.launch(capturedThis as Context, arg1 as String)
                Unit
            }

            /* 10 */ 10 -> {
                val that = capturedThis as PollingActivity
                val status = ((arg1 as ObservedState<*>).value as PollingSnapshot).status
                // Only the Failed status reaches the controller; every other status leaves it
                // untouched.
                if (status == PollingStatus.Failed) {
                    (that.d.value as PollingController).onFailed()
                }
                Unit
            }

            /* 11 */ 11 -> {
                (capturedThis as CallbackHolder).callback = arg1 as Function2<Any?, Any?, Any?>
                // Assigning replaces any callback the holder had, so only the latest one stays
                // reachable through it.
                Unit
            }

            /* 12 */ 12 -> {
                val that = capturedThis as PackedSet
                val keys = arg1 as ElementSink
                var i: Int
                var j: Int
                val dataToAppend = that.elements
                val metadata = that.metadata
                var index = 0
                // Only words 0 through size - 2 are scanned and the final metadata word is
                // skipped; with fewer than two words, last is negative and nothing is added.
                val last = metadata.size - 2
                if (last >= 0) {
                    while (true) {
                        val meta = metadata[index]
                        // Each metadata word packs 8 slot bytes; a byte below 0x80 marks a filled slot.
                        if ((meta.inv() shl 7) and meta and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                            // j is 1 only when index equals last and 0 otherwise, because (index -
                            // last).inv() is negative only when index - last is zero. So the last
                            // scanned word checks 7 bytes instead of 8; with 3 words, last is 1,
                            // word 0 reads 8 bytes and word 1 reads 7.
                            j = (index - last).inv() ushr 31
                            i = 0
                            val endIndex = 8 - j
                            var tmp = meta
                            while (i < endIndex) {
                                if ((tmp and 255L) < 128L) {
                                    // Byte i of word index maps to element index * 8 + i; for
                                    // example, byte 3 of word 1 adds element 11.
                                    keys.add(dataToAppend[(index shl 3) + i])
                                }
                                tmp = tmp shr 8
                                i++
                            }
                            // A short scan only happens on the last word, so leaving here ends the
                            // walk early.
                            if (endIndex != 8) break
                        }
                        if (index != last) {
                            index++
                        } else {
                            break
                        }
                    }
                }
                Unit
            }

            /* 13 */ 13 -> {
                val that = capturedThis as PatternHolder
                val input = arg1 as CharSequence
                val matcher = that.pattern.matcher(input)
                // A fresh matcher is made for each call, and the search starts at position 0 of
                // the whole input.
                MatcherSupport.findNext(matcher, 0, input)
            }

            /* 14 */ 14 -> {
                (capturedThis as ContextInitializer).initialize(arg1 as Context)
                Unit
            }

            /* 15 */ 15 -> {
                val serialName = capturedThis as String
                val codec = arg1 as TypedCodec
                // The descriptor is built with no element descriptors and the default kind, and
                // the codec reaches it only through the initializer.
                DescriptorFactory.build(serialName, DescriptorKind.defaultKind, arrayOf<ElementDescriptor>(), DescriptorInitializer(codec, 0))
            }

            /* 16 */ 16 -> {
                val that = capturedThis as ConstraintListener
                val connectivityManager = arg1 as ConnectivityManager
                // Removal and the emptiness check happen under the shared lock, so two listeners
                // leaving at once cannot both see a non-empty list and leave the callback
                // registered.
                synchronized(SharedNetworkCallback.lock) {
                    val listeners = SharedNetworkCallback.listeners
                    listeners.remove(that)
                    // The shared callback stays registered while any listener remains; the last
                    // one out unregisters it and resets lastState and registered, so the next
                    // registration starts fresh.
                    if (listeners.isEmpty()) {
                        WorkLogger.get().debug(NetworkConstraintLog.TAG, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback)
                        SharedNetworkCallback.lastState = null
                        SharedNetworkCallback.registered = false
                    }
                }
                Unit
            }

            /* 17 */ 17 -> {
                val context = capturedThis as Context
                val bindView = arg1 as ShippingInfoWidget
                // With a non-null root, LayoutInflater attaches the inflated layout to bindView,
                // so the lookups below search inside it.
                LayoutInflater.from(context).inflate(R.layout.stripe_address_widget, bindView)
                // The id is updated before each lookup so a failure reports the view that is missing.
                var missingId = R.id.country_autocomplete_aaw
                // Lookups run in a fixed order and the first missing view returns null at once,
                // leaving missingId on that view for the error message.
                val binding = run lookup@{
                    val findViewById = ViewLookup.findChild(bindView, R.id.country_autocomplete_aaw) as CountryTextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.et_address_line_one_aaw
                    val findViewById2 = ViewLookup.findChild(bindView, R.id.et_address_line_one_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.et_address_line_two_aaw
                    val findViewById3 = ViewLookup.findChild(bindView, R.id.et_address_line_two_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.et_city_aaw
                    val findViewById4 = ViewLookup.findChild(bindView, R.id.et_city_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.et_name_aaw
                    val findViewById5 = ViewLookup.findChild(bindView, R.id.et_name_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.et_phone_number_aaw
                    val findViewById6 = ViewLookup.findChild(bindView, R.id.et_phone_number_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.et_postal_code_aaw
                    val findViewById7 = ViewLookup.findChild(bindView, R.id.et_postal_code_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.et_state_aaw
                    val findViewById8 = ViewLookup.findChild(bindView, R.id.et_state_aaw) as StripeEditText?
                        ?: return@lookup null
                    missingId = R.id.tl_address_line1_aaw
                    val findViewById9 = ViewLookup.findChild(bindView, R.id.tl_address_line1_aaw) as TextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.tl_address_line2_aaw
                    val findViewById10 = ViewLookup.findChild(bindView, R.id.tl_address_line2_aaw) as TextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.tl_city_aaw
                    val findViewById11 = ViewLookup.findChild(bindView, R.id.tl_city_aaw) as TextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.tl_name_aaw
                    val findViewById12 = ViewLookup.findChild(bindView, R.id.tl_name_aaw) as TextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.tl_phone_number_aaw
                    val findViewById13 = ViewLookup.findChild(bindView, R.id.tl_phone_number_aaw) as TextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.tl_postal_code_aaw
                    val findViewById14 = ViewLookup.findChild(bindView, R.id.tl_postal_code_aaw) as TextInputLayout?
                        ?: return@lookup null
                    missingId = R.id.tl_state_aaw
                    val findViewById15 = ViewLookup.findChild(bindView, R.id.tl_state_aaw) as TextInputLayout?
                        ?: return@lookup null
                    AddressWidgetViews(bindView, findViewById, findViewById2, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7, findViewById8, findViewById9, findViewById10, findViewById11, findViewById12, findViewById13, findViewById14, findViewById15)
                }
                if (binding != null) {
                    binding
                } else {
                    // The missing id is turned into its resource name for the message, and this
                    // branch returns null instead of a binding.
                    BindingErrors.missingView("Missing required view with ID: " + bindView.getResources().getResourceName(missingId))
                    null
                }
            }

            /* 18 */ 18 -> {
                (capturedThis as Function1<String, Unit>)(arg1 as String)
                Unit
            }

            /* 19 */ 19 -> {
                (capturedThis as Function1<PickerOption, Unit>)(arg1 as PickerOption)
                Unit
            }

            /* 20 */ 20 -> {
                val that = capturedThis as FormSnapshot
                val listener = arg1 as FormListener
                // A selection that is not a DraftSelection is passed on as null; every other field
                // is copied from the snapshot, with the listener added.
                val draft = that.selection as? DraftSelection
                FormConfig(
                    that.enabled, that.spec, that.controller,
                    listener, that.isCompleteFlow, that.isPaymentFlow, that.isSaveEnabled, that.primaryText,
                    that.secondaryText, that.identifier, draft, that.address, that.referenceId,
                    that.textResolver, that.isExpanded, that.allowsManualEntry, that.promo, that.mode, that.saveSelected, that.attribution,
                )
            }

            /* 21 */ 21 -> {
                val that = capturedThis as Function0<*>
                val next = arg1 as Function0<*>
                // The two functions run in order; if the first throws, the second never runs.
                that()
                next()
                Unit
            }

            /* 22 */ 22 -> {
                val that = capturedThis as ToggleState<Boolean>
                val modal = arg1 as ModalController
                // The toggle is cleared before the dismissed event is sent, so whatever handles
                // the event already sees it false.
                that.value = false
                modal.send(ModalEvent.dismissed)
                Unit
            }

            /* 23 */ 23 -> {
                val that = capturedThis as EventDispatcher
                val shown = arg1 as ToggleState<Boolean>
                // The shown event goes out once while the toggle is false and is then suppressed
                // until something resets the toggle.
                if (!shown.value) {
                    that.dispatch(ShownEvent.instance)
                    shown.value = true
                }
                Unit
            }

            /* 24 */ 24 -> {
                val that = capturedThis as Function1<Any?, Any?>
                // The content function is wrapped first in ContentLambda and then in
                // ComposableBlock, and the caller receives only the block.
                val content = ContentLambda(arg1 as Function0<*>, 9)
                that(ComposableBlock(content, -1604931859, true))
                Unit
            }

            /* 25 */
            else -> {
                val policy = ExistingPolicy.KEEP
                val me = capturedThis as WorkController
                val request = arg1 as PeriodicRequest
                val database: WorkDatabase = me.database
                val specStore = database.w()
                // Everything below works on the one work name, whose ids and states are fetched
                // once and decide between refusing, enqueuing fresh or updating in place.
                val idsAndStates = specStore.idsAndStatesForName("com.welsaza.android.util.StoreEventsWorker")
                // A name tied to more than one id is a chain, which this update path hands to
                // WorkErrors.unsupported.
                if (idsAndStates.size > 1) {
                    WorkErrors.unsupported("Can't apply UPDATE policy to the chains of work.")
                    null
                } else {
                    // No existing work under the name means the request is simply enqueued as a
                    // new chain under the KEEP policy.
                    val current = idsAndStates.firstOrNull() as SpecIdState?
                    if (current == null) {
                        ChainEnqueuer.enqueue(WorkChain(me, "com.welsaza.android.util.StoreEventsWorker", policy, listOf(request), 0))
                        Unit
                    } else {
                        val id = current.id
                        val existingSpec = specStore.specById(id)
                        if (existingSpec == null) {
                            Errors.illegalState("WorkSpec with $id, that matches a name \"com.welsaza.android.util.StoreEventsWorker\", wasn't found")
                            null
                        } else if (!existingSpec.isPeriodic()) {
                            WorkErrors.unsupported("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                            null
                        } else if (current.state == RunState.CANCELLED) {
                            specStore.delete(id)
                            ChainEnqueuer.enqueue(WorkChain(me, "com.welsaza.android.util.StoreEventsWorker", policy, listOf(request), 0))
                            Unit
                        } else {
                            // The request's spec is copied with the existing id, so the update
                            // targets the stored row instead of creating a new one.
                            val updatedSpec = SpecRecord.copyDefault(request.spec, current.id, null, null, null, 0, 0L, 0, 0, 0L, 0, 33554430)
                            val constraints = me.processor
                            val desiredEnqueueAt = me.configuration
                            val processors = me.schedulers
                            val resetScheduledState = request.tags
                            val o = "OneTime"
                            val id2 = updatedSpec.id
                            val storedSpec = database.w().specById(id2)
                            if (storedSpec == null) {
                                Errors.illegalArgument("Worker with $id2 doesn't exist")
                                null
                            } else {
                                // A finished worker is left untouched.
                                if (!storedSpec.state.isFinished()) {
                                    if (storedSpec.isPeriodic() xor updatedSpec.isPeriodic()) {
                                        throw UnsupportedOperationException(
                                            "Can't update " + (if (storedSpec.isPeriodic()) "Periodic" else "OneTime") +
                                                " Worker to " + (if (updatedSpec.isPeriodic()) "Periodic" else o) +
                                                " Worker. Update operation must preserve worker's type."
                                        )
                                    }
                                    // When the processor reports the id as enqueued, the
                                    // schedulers are not cancelled and no rescheduling follows;
                                    // otherwise every scheduler drops the id first and scheduling
                                    // runs again after the update.
                                    val keepEnqueued = constraints.isEnqueued(id2)
                                    if (!keepEnqueued) {
                                        for (scheduler in processors) {
                                            scheduler.cancel(id2)
                                        }
                                    }
                                    // The stored and updated specs, the tags and the enqueued flag
                                    // all go to SpecUpdateTask, which the database runs.
                                    database.o(SpecUpdateTask(database, storedSpec, updatedSpec, processors, id2, resetScheduledState, keepEnqueued))
                                    if (!keepEnqueued) {
                                        ScheduleHelper.schedule(desiredEnqueueAt, database, processors)
                                    }
                                }
                                Unit
                            }
                        }
                    }
                }
            }
        }
    }
}
