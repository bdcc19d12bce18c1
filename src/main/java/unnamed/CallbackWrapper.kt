/*
 * Implements one function object that acts as many separate callbacks: each invocation branches on
 * switchIndex and works on the receiver captured at construction, such as a collection, view
 * model, fragment, controller or view, together with the argument passed as p0. Each branch casts
 * both values to the types it expects, so a mismatched argument fails at the cast. Side-effect
 * branches return Unit, while others compute and return a string, list, field error or Boolean.
 * Any index outside 0 to 28 falls through to the event dispatch branch.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

import com.welsaza.android.R
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.util.ChallengesUtils
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity

import java.util.ArrayList
import java.util.LinkedHashMap

import okhttp3.internal.cache.DiskLruCache

/**
 * Single callback type shared by many call sites; [switchIndex] selects the behaviour
 * and [capturedArg] holds the value the callback was created with.
 */
class CallbackWrapper(
	val capturedArg: Any?,
	val switchIndex: Int,
) : Function1<Any?, Any?> {

	/**
	 * Fixes switchIndex at 28, so invocations format edit commands and mark the one identical to
	 * command as selected.
	 */
	constructor(command: TextEditCommand, processor: TextEditProcessor) : this(command, 28)

	override fun invoke(p0: Any?): Any? {
		when (switchIndex) {
			0 -> {
				// Identity comparison renders a collection that contains itself as a placeholder
				// instead of recursing into its own toString; a null element becomes "null".
				return if (p0 === capturedArg as BaseCollection<*>) "(this Collection)" else p0.toString()
			}
			1 -> {
				val recorder = capturedArg as RouteRecorder
				val entry = p0 as RouteEntry
				// The entry is recorded together with whatever lastElement yields for the
				// recorder's current routes.
				recorder.record(entry, CollectionHelpers.lastElement(recorder.routes) as String?)
				return Unit
			}
			2 -> {
				val map = capturedArg as BaseMap<*, *>
				val entry = p0 as Map.Entry<*, *>
				val builder = StringBuilder()
				val key = entry.key
				// An entry mapping key "a" to the map itself renders as "a=(this Map)", which
				// avoids infinite recursion on self-referencing maps.
				val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
				val value = entry.value
				return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
			}
			3 -> {
				val state = capturedArg as AddressFormState
				val country = p0 as String?
				if (country != null) {
					state.countryElement.controller.selection.changeRawValue(country)
				}
				val cache = state.sectionCache
				// A null country uses the default sections, while a country with no cached entry
				// gets null from the map and then falls back to the empty list below.
				var sections: Iterable<*>? = if (country != null) {
					(cache.byCountry as LinkedHashMap<String?, *>)[country] as List<*>?
				} else {
					cache.defaults as ArrayList<*>
				}
				if (sections == null) {
					sections = emptyList<Any?>()
				}
				for (section in sections as Iterable<FormSection>) {
					val interactor = state.interactor
					val flag = state.autocompleteFlag
					// Only the first address line gets the address search icon
					if (section.identifier() == FieldIdentifier.LINE1) {
						val textElement = section as? PlainTextElement
						val controller = textElement?.controller
						val textController = controller as? PlainTextController
						val config = textController?.config
						val textConfig = config as? PlainTextConfig
						if (textConfig != null) {
							val autocomplete = interactor as? AutocompleteInteractor
							// The search icon appears only when the interactor is an
							// AutocompleteInteractor that supports this country and flag;
							// otherwise null is published, which removes any icon set earlier.
							val icon = if (autocomplete?.supportsAutocomplete(country, flag) == true) {
								FieldTrailingIcon(
									R.drawable.stripe_ic_search,
									R.string.stripe_address_search_content_description,
									true,
									ActionLambda(interactor, 1)
								)
							} else {
								null
							}
							textConfig.trailingIcon.publish(icon)
						}
					}
					// Every section, LINE1 included, receives the form's raw values after its icon
					// is settled.
					section.setRawValues(state.rawValues)
				}
				return sections
			}
			4 -> {
				val activity = capturedArg as AddressElementActivity
				val builder = p0 as NavigationGraphBuilder
				val inputContent = AddressScreenContent(activity, 0)
				// Registers two destinations; the second route takes the country as a path
				// argument, so navigating there must fill {country}.
				NavComposables.addDestination(builder, "InputAddress", null, ComposableLambdaHolder(inputContent, 538748256, true), 254)
				val arguments = listOf(NavArguments.argument("country", NavArgumentConfig(4)))
				val autocompleteContent = AddressScreenContent(activity, 1)
				NavComposables.addDestination(builder, "Autocomplete?country={country}", arguments, ComposableLambdaHolder(autocompleteContent, 501268297, true), 252)
				return Unit
			}
			5 -> {
				val manager = capturedArg as FragmentManager?
				val containerView = p0 as FragmentContainerView
				val fragment = manager?.findFragmentById(containerView.id)
				// Removal is skipped once state is saved, because committing a transaction after
				// onSaveInstanceState throws IllegalStateException.
				if (manager != null && fragment != null && !manager.isStateSaved) {
					val transaction = manager.beginTransaction()
					transaction.remove(fragment)
					transaction.commit()
				}
				return Unit
			}
			6 -> {
				val viewModel = capturedArg as AddressFormViewModel
				val event = p0 as FormValuesEvent
				val entries = (viewModel.fieldEntries.valueProvider.invoke() as Iterable<Pair<Any?, Any?>>).toMap()
				// Current entries are reduced to their raw values so they can be compared with the
				// merged result.
				val rawValues = entries.mapValues { (it.value as FieldEntry).value }
				val eventValues = event.fieldValues()
				// Event values win on key collisions, since map addition keeps the right-hand
				// value.
				val merged = rawValues + (eventValues ?: emptyMap())
				// FormValuesChanged leaves the expansion flag as it is, FormExpandRequested sets
				// it before the interactor is built, and any other event type throws.
				if (event !is FormValuesChanged) {
					if (event !is FormExpandRequested) {
						throw NoWhenBranchMatchedException()
					}
					viewModel.isExpanded = true
				}
				val interactor = viewModel.createInteractor(merged, viewModel.isExpanded)
				// State is rebuilt and published only when the merge changed a value or the
				// interactor differs from the one in the current form state; otherwise nothing is
				// emitted.
				if (rawValues != merged || interactor != (viewModel.formState.valueProvider.invoke() as AddressFormState).interactor) {
					val country = merged[FieldIdentifier.COUNTRY] as String?
					if (country != null) {
						viewModel.countryController.changeRawValue(country)
					}
					val stateFlow = viewModel.stateFlow
					val newState = viewModel.createFormState(merged, viewModel.createInteractor(merged, viewModel.isExpanded))
					stateFlow.applyState(null, newState)
				}
				return Unit
			}
			7 -> {
				val viewModel = capturedArg as QueryViewModel
				val query = p0 as String
				// Returns at once; the query is handled later inside the view model's scope.
				CoroutineBuilders.launch(ViewModelScopes.scopeOf(viewModel), null, null, ViewModelTask(viewModel, query, null, 8), 3)
				return Unit
			}
			8 -> {
				val tracker = capturedArg as LayoutTracker
				val info = p0 as LayoutInfo
				tracker.lastSnapshot = ValueHelpers.snapshotOf(info)
				return Unit
			}
			9 -> {
				val activity = capturedArg as BacsMandateConfirmationActivity
				activity.q().handleAction(BacsBackPressedAction)
				return Unit
			}
			10 -> {
				val host = capturedArg as SheetHostActivity
				host.sheetViewModel().handleBackPressed()
				return Unit
			}
			11 -> {
				val element = capturedArg as IdentifiedFieldElement
				val entry = p0 as FieldEntry
				val identifier = element.identifier
				return listOf(Pair(identifier, entry))
			}
			12 -> {
				val service = capturedArg as BluetoothParkService
				val location = p0 as Location
				AppLog.debug("BluetoothParkService", "Location updated")
				// The waiting flag is cleared and the location stored before handlePark runs, so a
				// pending park sees the fresh location.
				service.awaitingLocation = false
				service.lastLocation = location
				if (service.parkPending) {
					service.handlePark()
				}
				return Unit
			}
			13 -> {
				val fragment = capturedArg as BookingDetailsDialogFragment
				// "clipboard" is the value of Context.CLIPBOARD_SERVICE.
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
				// Tracking happens only when the flag is true; false does nothing.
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
					// Tracking records whether the result list came back empty.
					TrackHelper.bookingSearchResultsView(fragment.searchParams(), recommendations.results.isEmpty())
				}
				return Unit
			}
			16 -> {
				val lookup = capturedArg as PrefixLookup
				val query = p0 as String
				// Keeps the entries whose prefix matches the query according to matchesKey with
				// its flag set to false.
				val matches = lookup.entries.filter { TextHelpers.matchesKey(query, it.prefix, false) }
				val labels = matches.map { it.label }
				return CollectionHelpers.pickFirst(labels) as String?
			}
			17 -> {
				val element = capturedArg as DescribedElement
				val receiver = p0 as SemanticsReceiver
				SemanticsSetters.setDescription(receiver, element.label.text)
				return Unit
			}
			18 -> {
				val form = capturedArg as CardDetailsForm
				val result = p0 as CardScanResult
				var success: CardScanSuccess? = null
				if (result is CardScanSuccess) {
					success = result
				}
				if (success != null) {
					val card = success.card
					val month = card.expiryMonth
					val year = card.expiryYear
					val cvcController = form.cvcElement.controller
					var expiry = ""
					// The CVC is cleared and the number replaced on every successful scan; failed
					// scan results change nothing.
					cvcController.applyCvc("")
					val numberController = form.numberElement.controller
					numberController.applyNumber(card.number)
					if (month != null && year != null && ExpiryHelpers.isValidExpiry(month, year)) {
						// Month 7 and year 2027 give "7/27"; month is not zero-padded, and year
						// 2005 gives "7/5". A missing or invalid expiry leaves expiry empty, which
						// clears the field.
						val shortYear = year % 100
						expiry = "$month/$shortYear"
					}
					form.expiryElement.controller.changeRawValue(expiry)
				}
				return Unit
			}
			19 -> {
				val launcher = capturedArg as CardScanLauncher
				val result = p0 as CardScanResult
				launcher.host.callbacks.onResult.invoke(result)
				return Unit
			}
			20 -> {
				val view = capturedArg as ImageView
				val bitmap = p0 as Bitmap?
				if (bitmap != null) {
					// A missing bitmap hides the view with GONE, so it takes no layout space.
					view.visibility = View.VISIBLE
					view.setImageBitmap(bitmap)
				} else {
					view.visibility = View.GONE
				}
				return Unit
			}
			21 -> {
				val controller = capturedArg as CheckboxController
				// Yields an error only for an unchecked, required box; null means the value is
				// valid.
				return if (!(p0 as Boolean) && controller.isRequired) FieldError(R.string.stripe_field_required, null) else null
			}
			22 -> {
				val element = capturedArg as CheckboxElement
				val checked = p0 as Boolean
				val identifier = element.identifier
				// Checked gives FieldEntry("true", true), and unchecked gives FieldEntry("false",
				// false).
				val entry = FieldEntry(checked.toString(), checked)
				return listOf(Pair(identifier, entry))
			}
			23 -> {
				val source = capturedArg as ActionSource
				val node = p0 as InputNode
				return NodeBinding(node, ActionAdapter(source), null)
			}
			24 -> {
				val activity = capturedArg as CustomerSheetActivity
				val position = p0 as SheetPosition
				var handled = false
				// Returns true for every position except Hidden, and for Hidden on the selection,
				// manage and details screens.
				if (position == SheetPosition.Hidden) {
					val viewModel = activity.r()
					val screen = viewModel.viewState.valueProvider.invoke() as CustomerScreenState
					if (screen !is SelectionScreen && screen !is ManageScreen && screen !is DetailsScreen) {
						if (screen !is AddPaymentScreen) {
							throw NoWhenBranchMatchedException()
						}
						val code = screen.paymentMethodCode
						// For a US bank account add screen that already has a bank result, the
						// stack is rewritten and false is returned instead.
						if (code == "us_bank_account" && screen.bankAccountResult != null) {
							val stack = viewModel.screenStack
							// Compare-and-swap loop: if another writer replaced the stack between
							// the read and the swap, the mapping is redone on the new value.
							do {
								val current = stack.value
								val screens = current as List<*>
								val updated = screens.map { item ->
									if (item is AddPaymentScreen) {
										AddPaymentScreen.copyWith(item, null, null, null, null, null, false, false, null, null,
											false, null, null, false, true, null, 917503)
									} else {
										item
									}
								}
							} while (!stack.swapValue(current, updated))
						} else {
							handled = true
						}
					} else {
						handled = true
					}
				} else {
					handled = true
				}
				return handled
			}
			25 -> {
				val viewModel = capturedArg as SheetViewModel
				val method = p0 as EditablePaymentMethod
				val transitions = viewModel.transitions
				transitions.push(ScreenTransition(ScreenMode.Edit, method))
				return Unit
			}
			26 -> {
				val cache = capturedArg as DiskLruCache
				cache.v = true
				return Unit
			}
			27 -> {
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
			28 -> {
				val selected = capturedArg as TextEditCommand
				val command = p0 as TextEditCommand
				// Selected command gets " > ", others three spaces, so the lines stay aligned.
				val marker = if (selected === command) " > " else "   "
				val description = when (command) {
					is CommitTextEdit ->
						"CommitTextCommand(text.length=${command.annotatedText.text.length}, newCursorPosition=${command.newCursorPosition})"
					is SetComposingTextEdit ->
						"SetComposingTextCommand(text.length=${command.annotatedText.text.length}, newCursorPosition=${command.newCursorPosition})"
					is SetComposingRegionEdit -> command.toString()
					is DeleteSurroundingEdit -> command.toString()
					is DeleteSurroundingCodePointsEdit -> command.toString()
					is SetSelectionEdit -> command.toString()
					is FinishComposingEdit -> "FinishComposingTextCommand()"
					is DeleteAllEdit -> "DeleteAllCommand()"
					else -> {
						// Anonymous command classes have no simple name, hence the fallback label.
						val name = command::class.simpleName
						"Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
					}
				}
				return marker + description
			}
			else -> {
				// Reached by every index not listed above.
				val host = capturedArg as DispatchHost
				val event = p0 as DispatchEvent
				(host.dispatcher as EventDispatcher).dispatch(event)
				return Unit
			}
		}
	}

}
