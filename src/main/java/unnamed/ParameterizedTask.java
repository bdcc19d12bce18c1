/*
 * Bundles three arguments with a case index and, when invoked, runs one of sixteen unrelated
 * actions chosen by that index, casting the arguments to the types the chosen branch expects. The
 * generic constructor lets callers pick any index. The four-argument constructor fixes the index
 * at 2 and supplies the only lambda, which just that branch calls. Callers must pair each index
 * with arguments of the matching types, or the casts throw ClassCastException. Most branches
 * return the shared unit value; the others return the result of a delegate call, a computed list
 * or a combined value.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase;

import com.welsaza.android.R;
import com.welsaza.android.model.business.FavoritePlace;
import com.welsaza.android.model.business.Park;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.component.FavoritePlacePreference;
import com.welsaza.android.ui.mapsheet.AbstractMapSheet;
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.extension.FragmentKt;
import com.stripe.android.shoppay.ShopPayActivity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class ParameterizedTask implements Function0 {
	public final Object argument1;
	public final Object argument2;
	public final Object argument3;
	/**
	 * Read only by case 2; the generic constructor leaves it null.
	 */
	public final Function0 lambda;
	/**
	 * Selects the branch in invoke. Values 0 to 14 have their own cases, and anything else falls
	 * to the default progress-update branch.
	 */
	public final int caseIndex;

	/**
	 * This constructor always selects case 2, and the lambda runs with the context and content
	 * swapped in.
	 */
	public ParameterizedTask(Composer composer, ScopeContext context, SlotContent content, Function0 lambda) {
		this.caseIndex = 2;
		this.argument1 = composer;
		this.argument2 = context;
		this.argument3 = content;
		this.lambda = lambda;
	}

	@Override
	public final Object invoke() {
		int caseIndex = this.caseIndex;
		UnitValue unit = UnitValue.INSTANCE;
		// Case 11 uses this as the fallback address when no favorite place is given.
		String noAddress = null;
		Object third = this.argument3;
		Object second = this.argument2;
		Object first = this.argument1;
		switch (caseIndex) {
		case 0: {
			// Delegates entirely to ActiveParkUtils and returns whatever it returns.
			return ActiveParkUtils.storeParkAndInvoke((Park) first,
					(ActiveParkUtils.ActiveParkViewModel) second, (Function0) third);
		}
		case 1: {
			CardScanController controller = (CardScanController) first;
			CardScanLauncher launcher = (CardScanLauncher) second;
			Context context = (Context) third;
			SavedStateHolder stateHolder = controller.stateHolder;
			// When a state holder exists, the automatic-launch flag is recorded under that key
			// before launching; without one, the scanner still launches.
			if (stateHolder != null) {
				((KeyValueStore) stateHolder.store).put(Boolean.TRUE, "KEY_HAS_AUTOMATICALLY_LAUNCHED_CARD_SCAN");
			}

			launcher.launch(context);
			return unit;
		}
		case 2: {
			Composer composer = (Composer) first;
			ScopeContext context = (ScopeContext) second;
			SlotContent content = (SlotContent) third;
			ComposerState state = composer.state;
			// Context, slot content, offsets, group map and read-only flag are swapped in and then
			// restored in nested finally blocks, innermost first, so the composer is back to its
			// prior state even if the body throws.
			ScopeContext previousContext = state.context;

			try {
				state.context = context;
				SlotContent previousContent = composer.slotContent;
				int[] previousOffsets = composer.groupOffsets;
				GroupMap previousGroupMap = composer.groupMap;
				// The offsets and group map are nulled so the lambda runs without them.
				composer.groupOffsets = null;
				composer.groupMap = null;

				try {
					composer.slotContent = content;
					boolean readOnly = state.readOnly;

					try {
						state.readOnly = false;
						return this.lambda.invoke();
					} finally {
						state.readOnly = readOnly;
					}
				} finally {
					composer.slotContent = previousContent;
					composer.groupOffsets = previousOffsets;
					composer.groupMap = previousGroupMap;
				}
			} finally {
				state.context = previousContext;
			}
		}
		case 3: {
			CertificatePinner pinner = (CertificatePinner) first;
			Handshake unverifiedHandshake = (Handshake) second;
			Address address = (Address) third;
			int planFlag = ConnectPlan.I;
			// Passes the handshake's peer certificate list and a value read from the address to
			// the pinner's cleaner, and returns the cleaner's result.
			CertificateChainCleaner cleaner = pinner.b;
			List peerCertificates = unverifiedHandshake.a();
			return cleaner.a(address.h.d, peerCertificates);
		}
		case 4: {
			BitmapEditor editor = (BitmapEditor) first;
			BitmapInfo bitmapInfo = (BitmapInfo) second;
			ColorPicker colorPicker = (ColorPicker) third;
			EditorModel model = editor.model;
			// Wires the editor's canvas state, the model's stroke width, color, editing flag and
			// history, and its action callbacks into one dispatcher for the content.
			StateDispatcher dispatcher = new StateDispatcher(colorPicker.colors, bitmapInfo, editor.canvasState,
					model.strokeWidth, model.selectedColor,
					new BoundMethodReference(0, model, EditorModel.class, "toggleEditing", "toggleEditing()V", 0, 19),
					model.editing, new EditorAction(editor, 2), new ModelAction(model, 0), new EditorAction(editor, 3),
					model.history);
			EditorContent editorContent = new EditorContent(dispatcher);
			ContentPresenter presenter = editor.presenter;
			PresentTask presentTask = new PresentTask(26, presenter, editorContent);
			// getAndSet(true) lets only the first invocation launch the presenting coroutine.
			// Later invocations still build content objects but launch nothing.
			if (!presenter.started.getAndSet(true)) {
				ComposerUtils.launch(presenter.scope, null, null, new SuspendTask(presentTask, presenter, null, 19), 3);
			}

			return unit;
		}
		case 5: {
			// Delegates to FragmentKt.stringArgument with the fragment and the two strings, and
			// returns its result.
			return FragmentKt.stringArgument((Fragment) first, (String) second, (String) third);
		}
		case 6: {
			NetworkConstraintTracker tracker = (NetworkConstraintTracker) first;
			ConnectivityManager connectivityManager = (ConnectivityManager) second;
			NetworkCallbackImpl networkCallback = (NetworkCallbackImpl) third;
			// Unregisters the network callback only when callbackRegistered is set; otherwise
			// nothing happens.
			if (tracker.callbackRegistered) {
				WorkLogger.get().debug(NetworkConstraintLog.TAG, "NetworkRequestConstraintController unregister callback");
				connectivityManager.unregisterNetworkCallback(networkCallback);
			}

			return unit;
		}
		case 7: {
			AddressCollector collector = (AddressCollector) first;
			WritableState billingState = (WritableState) second;
			ReadableState saveState = (ReadableState) third;
			Map billingDetails = (Map) billingState.getValue();
			Boolean saveForLater = (Boolean) saveState.getValue();
			StateFlowValue submitting = collector.submitting;
			Boolean notSubmitting = Boolean.FALSE;
			// Submitting is reset to false before any field is read or any event is sent.
			submitting.update(null, notSubmitting);

			// Each billing field is looked up by identifier. A null map or a missing entry leaves
			// the field null, and nulls pass into BillingAddress and BillingInfo as they are.
			String name;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.NAME);
				if (field != null) {
					name = field.value;
				} else {
					name = null;
				}
			} else {
				name = null;
			}

			String city;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.CITY);
				if (field != null) {
					city = field.value;
				} else {
					city = null;
				}
			} else {
				city = null;
			}

			String country;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.COUNTRY);
				if (field != null) {
					country = field.value;
				} else {
					country = null;
				}
			} else {
				country = null;
			}

			String line1;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.LINE1);
				if (field != null) {
					line1 = field.value;
				} else {
					line1 = null;
				}
			} else {
				line1 = null;
			}

			String line2;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.LINE2);
				if (field != null) {
					line2 = field.value;
				} else {
					line2 = null;
				}
			} else {
				line2 = null;
			}

			String postalCode;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.POSTAL_CODE);
				if (field != null) {
					postalCode = field.value;
				} else {
					postalCode = null;
				}
			} else {
				postalCode = null;
			}

			String state;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.STATE);
				if (field != null) {
					state = field.value;
				} else {
					state = null;
				}
			} else {
				state = null;
			}

			BillingAddress address = new BillingAddress(city, country, line1, line2, postalCode, state);

			String email;
			if (billingDetails != null) {
				FieldValue field = (FieldValue) billingDetails.get(FieldIdentifier.EMAIL);
				if (field != null) {
					email = field.value;
				} else {
					email = null;
				}
			} else {
				email = null;
			}

			BillingInfo billingInfo = new BillingInfo(name, address, email, saveForLater);
			StateFlowValue lastBillingInfo = collector.lastBillingInfo;
			// Analytics are sent only when a country is present. hadLine1 records whether the
			// previously stored billing info had a first address line.
			if (country != null) {
				AddressAnalytics analytics = collector.analytics;
				BillingInfo previousInfo = (BillingInfo) lastBillingInfo.getValue();
				BillingAddress previousInfoAddress;
				String previousLine1;
				if (previousInfo != null && (previousInfoAddress = previousInfo.address) != null) {
					previousLine1 = previousInfoAddress.line1;
				} else {
					previousLine1 = null;
				}
				boolean hadLine1 = previousLine1 != null;

				BillingInfo lastInfo = (BillingInfo) lastBillingInfo.getValue();
				BillingAddress previousAddress;
				if (lastInfo != null) {
					previousAddress = lastInfo.address;
				} else {
					previousAddress = null;
				}

				// Sum of the distances between the new and the previous address fields
				String emptyValue = "";
				// On both sides, null fields count as empty strings, so with no previous info
				// every field is measured against an empty string.
				if (city == null) {
					city = "";
				}
				String previousCity;
				if (previousAddress == null || (previousCity = previousAddress.city) == null) {
					previousCity = "";
				}
				int distance = StringDistance.between(city, previousCity);

				String previousCountry;
				if (previousAddress == null || (previousCountry = previousAddress.country) == null) {
					previousCountry = "";
				}
				int distance1 = StringDistance.between(country, previousCountry) + distance;

				if (line1 == null) {
					line1 = "";
				}
				String previousLine1Value;
				if (previousAddress == null || (previousLine1Value = previousAddress.line1) == null) {
					previousLine1Value = "";
				}
				int distance2 = StringDistance.between(line1, previousLine1Value) + distance1;

				if (line2 == null) {
					line2 = "";
				}
				String previousLine2;
				if (previousAddress == null || (previousLine2 = previousAddress.line2) == null) {
					previousLine2 = "";
				}
				int distance3 = StringDistance.between(line2, previousLine2) + distance2;

				if (postalCode == null) {
					postalCode = "";
				}
				String previousPostalCode;
				if (previousAddress == null || (previousPostalCode = previousAddress.postalCode) == null) {
					previousPostalCode = "";
				}
				int distance4 = StringDistance.between(postalCode, previousPostalCode) + distance3;

				if (state == null) {
					state = "";
				}
				// The state field uses emptyValue as its fallback; it keeps "" unless a previous
				// state exists.
				if (previousAddress != null) {
					String previousState = previousAddress.state;
					if (previousState != null) {
						emptyValue = previousState;
					}
				}
				Integer totalDistance = StringDistance.between(state, emptyValue) + distance4;

				AddressCompletedEvent event = new AddressCompletedEvent(country, hadLine1, totalDistance);
				// The analytics event is sent on a new coroutine in the analytics context, so this
				// method does not wait for it.
				ComposerUtils.launch(ScopeFactory.create(analytics.coroutineContext), null, null,
						new AnalyticsTask(analytics, event, null, 4), 3);
			}

			// The collected-info event reaches the optional callback whether or not analytics were
			// sent.
			EventCallbacks callbacks = collector.callbacks;
			BillingInfoCollected collected = new BillingInfoCollected(billingInfo);
			Function1 onEvent = callbacks.onEvent;
			if (onEvent != null) {
				onEvent.invoke(collected);
			}

			return unit;
		}
		case 8: {
			TaskScope scope = (TaskScope) first;
			Function1 onEvent = (Function1) second;
			Function1 onComplete = (Function1) third;
			// Both functions are handed to a suspend task launched in the given scope; nothing
			// runs synchronously here.
			ComposerUtils.launch(scope, null, null, new SuspendTask(onEvent, onComplete, null, 15), 3);
			return unit;
		}
		case 9: {
			WritableState hasNavigated = (WritableState) first;
			StateDispatcher onUrlChanged = (StateDispatcher) second;
			CloseHandler onClose = (CloseHandler) third;
			// After navigation, a back event is dispatched; otherwise a close event. Both carry
			// the close handler.
			if (((WebViewState) hasNavigated.getValue()).navigated) {
				onUrlChanged.dispatch(new NavigateBackEvent(onClose));
			} else {
				onUrlChanged.dispatch(new CloseEvent(onClose));
			}

			return unit;
		}
		case 10: {
			Function1 onExpand = (Function1) first;
			AbstractMapSheet sheet = (AbstractMapSheet) second;
			MapFragment mapFragment = (MapFragment) third;
			PropertyRef[] properties = MapFragment.delegatedProperties;
			// The optional expand callback runs first. Then the sheet height is set to -1
			// (MATCH_PARENT) when the sheet is draggable, and to -2 (WRAP_CONTENT) otherwise.
			if (onExpand != null) {
				onExpand.invoke(sheet);
			}

			if (sheet.isDraggable()) {
				mapFragment.getBinding3().bottomSheetLayout.getLayoutParams().height = -1;
			} else {
				mapFragment.getBinding3().bottomSheetLayout.getLayoutParams().height = -2;
			}

			// Clearing the transition flag and the active sheet marks the sheet change as
			// finished.
			mapFragment.sheetTransitioning = false;
			mapFragment.activeSheet = null;
			return unit;
		}
		case 11: {
			NotificationsPreferenceFragment settingsFragment = (NotificationsPreferenceFragment) first;
			FavoritePlacePreference preference = (FavoritePlacePreference) second;
			FavoritePlace place = (FavoritePlace) third;
			// Runs only while the fragment is attached. The short toast (duration 0) shows the
			// delete error when the preference has no address, and the save error otherwise. The
			// preference's address is then reset to the place's address, or to null when there is
			// no place.
			if (settingsFragment.isAdded()) {
				Toast.makeText(settingsFragment.requireContext(),
						preference.address == null ? R.string.delete_favorite_place_error
								: R.string.save_favorite_place_error,
						0).show();
				preference.setAddress(place != null ? place.getAddress() : noAddress);
			}

			return unit;
		}
		case 12: {
			AggregatedEntry aggregated = (AggregatedEntry) first;
			IndexTable indexMap = (IndexTable) second;
			EntryCollector handler = (EntryCollector) third;
			if (aggregated != null) {
				// Passes the entry's index relative to the current offset; for example, index 7
				// with offset 5 passes 2.
				indexMap.advance(indexMap.indexOf(aggregated) - indexMap.offset);
			}

			List entries = EntryCollection.collect(indexMap, null, indexMap.offset, null);
			IndexedEntry lastEntry = (IndexedEntry) CollectionUtils.lastOrNull(entries);
			Integer anchorIndex;
			if (lastEntry != null) {
				anchorIndex = lastEntry.index;
			} else {
				anchorIndex = null;
			}

			List following = handler.entriesAfter(anchorIndex);
			// When an anchor exists and entries follow it, the first following entry is replaced
			// by a new entry built from null and the anchor index.
			if (anchorIndex != null && !following.isEmpty()) {
				IndexedEntry firstFollowing = (IndexedEntry) CollectionUtils.first(following);
				List rest = CollectionUtils.drop(following, 1);
				following = CollectionUtils.plus(ListFactory.listOf(new IndexedEntry(null, anchorIndex)), rest);
			}

			// The collected entries come first, then the following entries.
			return CollectionUtils.plus(entries, following);
		}
		case 13: {
			TaskScope scope = (TaskScope) first;
			ViewModelSource viewModelProvider = (ViewModelSource) second;
			ShopPayActivity activity = (ShopPayActivity) third;
			int activityFlag = ShopPayActivity.e;
			NoOpErrorReporter nonFatalErrorReporter = NoOpErrorReporter.INSTANCE;
			// Launches the Shop Pay task in the given scope with a no-op error reporter.
			ComposerUtils.launch(scope, null, null,
					new ShopPayTask(viewModelProvider, activity, nonFatalErrorReporter, null, 29), 3);
			return unit;
		}
		case 14: {
			BinaryFunction combine = (BinaryFunction) first;
			ObservedState firstState = (ObservedState) second;
			ObservedState secondState = (ObservedState) third;
			// Passes the current values of both states to the combining function, in order, and
			// returns its result.
			return combine.invoke(firstState.getValue(), secondState.getValue());
		}
		default: {
			ProgressUpdater updater = (ProgressUpdater) first;
			UUID id = (UUID) second;
			ProgressData progress = (ProgressData) third;
			String workSpecId = id.toString();
			WorkLogger logger = WorkLogger.get();
			String tag = ProgressUpdater.TAG;
			logger.debug(tag, "Updating progress for " + id + " (" + progress + ")");
			WorkDatabase database = updater.workDatabase;
			// database.l() in the finally block runs on every path, including the throwing ones.
			database.b();

			try {
				WorkSpecEntry workSpec = database.w().c(workSpecId);
				if (workSpec != null) {
					// A RUNNING work spec has its progress written through the progress DAO inside
					// runInTransaction; any other state only logs a warning. Both paths then call
					// database.p() and return null.
					if (workSpec.state == WorkInfoState.RUNNING) {
						ProgressEntry entry = new ProgressEntry(workSpecId, progress);
						ProgressDao progressDao = database.v();
						CommonUtils.runInTransaction(progressDao.database, false, true,
								new DaoOperation(17, progressDao, entry));
					} else {
						WorkLogger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId
								+ ") is not in a RUNNING state.");
					}

					database.p();
					return null;
				}

				// Reached only when no work spec is found for the id. The catch below logs this
				// exception and rethrows it, like any other throwable.
				throw new IllegalStateException(
						"Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
			} catch (Throwable error) {
				WorkLogger.get().error(tag, "Error updating Worker progress", error);
				throw error;
			} finally {
				database.l();
			}
		}
		}
	}

	/**
	 * Generic form: any case index with three untyped arguments and no lambda.
	 */
	public ParameterizedTask(Object argument1, Object argument2, Object argument3, int caseIndex) {
		this.caseIndex = caseIndex;
		this.argument1 = argument1;
		this.argument2 = argument2;
		this.argument3 = argument3;
		this.lambda = null;
	}
}
