/*
 * Bundles many unrelated callbacks into one class whose behaviour depends on the kind number fixed
 * at construction and on the untyped target object. Each method casts target to the one type it
 * needs, so a method works only on an instance built with a matching target; otherwise the cast
 * throws ClassCastException. onResponse, onFailure and onMenuModeChange branch on kind. The other
 * methods rely only on the target's type, covering tasks such as rope balancing on a Stack,
 * pointer history in a LongKeyedMap, and settings, barcode and coroutine calls. setProducts is the
 * one method that replaces target after construction.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.profileinstaller.ProfileInstallReceiver;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.welsaza.android.R;
import com.welsaza.android.model.business.BookingPayment;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.ParkingRecommendation;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.ws.TransactionHistoryResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.ui.StartActivity;
import com.welsaza.android.ui.component.HintPreference;
import com.welsaza.android.ui.preference.PaymentPreferenceFragment;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.ParkingRecommendationsUtils;
import com.welsaza.android.util.extension.GisKt;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDispatcher2 implements Callback3, ProfileResultCallback, ChildBoundsCallback, DataSourceFactory, ViewCommand, MenuCallback, FileChannelSource, BarcodeWriter {
	/**
	 * Set once by a constructor; setProducts is the only method that reassigns it.
	 */
	public Object target;
	public final int kind;

	public TaskDispatcher2(int i) {
		this.kind = i;
		// Kinds 10, 13 and 28 get their own fresh target, and every other kind gets an empty
		// LongKeyedMap.
		switch (i) {
			case 10:
				this.target = new ProxyHolder(100);
				break;
			case 13:
				this.target = new Stack();
				break;
			case 28:
				this.target = new UpcAWriter(0);
				break;
			default:
				this.target = new LongKeyedMap(null);
				break;
		}
	}

	public TaskDispatcher2(Object hr, int i) {
		this.kind = i;
		this.target = hr;
	}

	public TaskDispatcher2(DataSourceHost pages) {
		this.kind = 21;
		this.target = pages;
	}

	/**
	 * Leaves target null, so only the null-checking methods hideKeyboard and focusView can run
	 * without failing.
	 */
	public TaskDispatcher2(int i, boolean z) {
		this.kind = i;
	}

	public TaskDispatcher2(Measurable hr) {
		this.kind = 19;
		float f = FlingFriction.value;
		FlingConfig j = new FlingConfig(0);
		j.friction = f;
		float density = hr.getDensity();
		float decelerationRate = DecelerationConstants.rate;
		// The coefficient grows in direct proportion to the density measured from hr; the other
		// factors are fixed.
		j.physicalCoefficient = density * 386.0878f * 160.0f * 0.84f;
		this.target = j;
	}

	@Override
	public boolean perform(View view) {
		SwipeDismissBehavior b = (SwipeDismissBehavior) this.target;
		int i;
		// When the check on the behaviour fails, the view is left untouched and false is returned.
		if (!b.w(view)) {
			return false;
		}
		boolean z = view.getLayoutDirection() == 1;
		int i2 = b.e;
		// The sign flips with both the field e and the layout direction: a 300-pixel view with e
		// equal to 0 in left-to-right layout moves +300, and in right-to-left layout -300.
		if ((i2 == 0 && z) || (i2 == 1 && !z)) {
			i = -view.getWidth();
		} else {
			i = view.getWidth();
		}

		WeakHashMap viewMap = ViewCompatHelper.viewMap;
		// The view is shifted by its full width and made fully transparent before the listener
		// runs.
		view.offsetLeftAndRight(i);
		view.setAlpha(0.0f);
		DismissListener listener = b.b;
		if (listener != null) {
			listener.onDismiss(view);
		}
		return true;
	}

	@Override
	public FileChannel openChannel() throws IOException {
		ParcelFileDescriptor b = (ParcelFileDescriptor) this.target;
		// ParcelFileDescriptor reports a stat size of -1 for a descriptor that is not a regular
		// file, such as a pipe or socket, so that case is rejected.
		if (b.getStatSize() != -1) {
			return new ParcelFileDescriptor.AutoCloseInputStream(b).getChannel();
		}
		// The descriptor is closed before the error is raised, so it is not left open.
		b.close();
		TaskDispatcher3.throwIllegalArgumentWithValue(b, "Not a file: ");

		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
		return false;
	}

	@Override
	public void onDiagnosticReceived() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	@Override
	public int getChildStart(View view) {
		// Subtracting the left margin makes the child's start include its margin space.
		return androidx.recyclerview.widget.a.L(view) - ((ItemLayoutParams) view.getLayoutParams()).leftMargin;
	}

	@Override
	public int getParentStart() {
		return ((androidx.recyclerview.widget.a) this.target).getPaddingLeft();
	}

	// Inserts a node into the balancing stack, merging smaller nodes so the stack stays ordered by depth.
	public void pushNode(ByteStringNode hr) {
		Stack stack = (Stack) this.target;
		if (hr.isBalanced()) {
			int size = hr.size();
			int[] iArr = ByteStringConcat.minLengthByDepth;
			// An exact match gives the index directly. A miss gives minus the insertion point
			// minus one, which this turns into the index of the largest entry below size: with
			// entries 3 and 5 at indexes 2 and 3, size 4 gives -4 and then index 2, so the next
			// bound is 5.
			int binarySearch = Arrays.binarySearch(iArr, size);
			if (binarySearch < 0) {
				binarySearch = (-(binarySearch + 1)) - 1;
			}
			int i = iArr[binarySearch + 1];
			// A node no smaller than the bound above its own size can sit on the stack as is,
			// which keeps entries nearer the bottom larger.
			if (stack.isEmpty() || ((ByteStringNode) stack.peek()).size() >= i) {
				stack.push(hr);
				return;
			}
			int i2 = iArr[binarySearch];
			ByteStringNode byteStringPop = (ByteStringNode) stack.pop();
			// Popped entries hold earlier data, so they are joined on the left to keep byte order
			// while folding in every entry smaller than the lower bound.
			while (!stack.isEmpty() && ((ByteStringNode) stack.peek()).size() < i2) {
				byteStringPop = new ByteStringConcat((ByteStringNode) stack.pop(), byteStringPop);
			}
			ByteStringConcat byteStringNodeConcat = new ByteStringConcat(byteStringPop, hr);
			// After adding hr, the merged node keeps absorbing stack entries smaller than the
			// bound above its new length, until the ordering holds again.
			while (!stack.isEmpty()) {
				int size2 = byteStringNodeConcat.totalLength;
				int[] iArr2 = ByteStringConcat.minLengthByDepth;
				int binarySearch2 = Arrays.binarySearch(iArr2, size2);
				if (binarySearch2 < 0) {
					binarySearch2 = (-(binarySearch2 + 1)) - 1;
				}
				if (((ByteStringNode) stack.peek()).size() >= iArr2[binarySearch2 + 1]) {
					break;
				} else {
					byteStringNodeConcat = new ByteStringConcat((ByteStringNode) stack.pop(), byteStringNodeConcat);
				}
			}
			stack.push(byteStringNodeConcat);
			return;
		}
		// An unbalanced concatenation is split and its halves pushed left then right, so order is
		// kept.
		if (hr instanceof ByteStringConcat) {
			ByteStringConcat concat = (ByteStringConcat) hr;
			pushNode(concat.left);
			pushNode(concat.right);
			return;
		}
		String simpleName = hr.getClass().toString();
		throw new IllegalArgumentException(MessageFormatter.buildMessage(new StringBuilder(simpleName.length() + 49), "Has a new type of ByteString been created? Found ", simpleName));
	}

	public void hideKeyboard() {
		View view = (View) this.target;
		// A null target makes this a no-op.
		if (view != null) {
			((InputMethodManager) view.getContext().getSystemService("input_method"))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onResultReceived(int i, Object obj) {
		// Codes outside the listed set, such as 9, are logged with an empty message.
		String string = "";
		switch (i) {
			case 1:
				string = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				string = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				string = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				string = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				string = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				string = "RESULT_PARSE_EXCEPTION";
				break;
			case 10:
				string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
		}

		// Codes 6, 7 and 8 are logged as errors with obj cast to a Throwable; every other code is
		// logged at debug level.
		if (i == 6 || i == 7 || i == 8) {
			Log.e("ProfileInstaller", string, (Throwable) obj);
		} else {
			Log.d("ProfileInstaller", string);
		}
		((ProfileInstallReceiver) this.target).setResultCode(i);
	}

	@Override
	public DataSource create(String str) {
		// The name passed in is ignored; each call wraps the host's current delegate in a new
		// adapter.
		return new DataSourceAdapter(((DataSourceHost) this.target).getDelegate());
	}

	@Override
	public int getParentEnd() {
		androidx.recyclerview.widget.a aVar = (androidx.recyclerview.widget.a) this.target;
		// With y at 1080 and right padding 16, the end is 1064.
		return aVar.y - aVar.getPaddingRight();
	}

	@Override
	public EncodeResult encode(String str, int i, EnumMap enumMap) {
		// Only format 15 is accepted: the input gets a leading "0" and is encoded by the wrapped
		// writer under format 8, and any other format throws.
		if (i == 15) {
			return ((UpcAWriter) this.target).encode("0" + str, 8, enumMap);
		}
		throw new IllegalArgumentException("Can only encode UPC-A, but got " + MessageFormatter.formatName(i));
	}

	@Override
	public View getChildAt(int i) {
		return ((androidx.recyclerview.widget.a) this.target).F(i);
	}

	@Override
	public void onFailure(RemoteCall call, Throwable th) {
		// Kinds other than 0 and 1 ignore failures.
		switch (this.kind) {
			case 0:
				PaymentPreferenceFragment.showHistoryError((PaymentPreferenceFragment) this.target);
				break;
			case 1:
				PlaceSearchFragment placeSearchFragment = (PlaceSearchFragment) this.target;
				if (placeSearchFragment.isVisible()) {
					Toast.makeText(placeSearchFragment.requireContext(), R.string.error_getting_place_info, 0).show();
				}
				break;
		}
	}

	@Override
	public void onResponse(RemoteCall call, RemoteResponse response) {
		Object obj = this.target;
		switch (this.kind) {
			case 0: {
				PaymentPreferenceFragment fragment = (PaymentPreferenceFragment) obj;
				// A fragment that is no longer added is skipped; it is checked again after the
				// body is read, before the history group is changed.
				if (fragment.isAdded()) {
					if (response.raw.successful) {
						List history = ((TransactionHistoryResponse) response.body).getHistory();
						if (fragment.isAdded()) {
							fragment.getHistoryGroup().K();
							// An empty history gets one hint entry, and otherwise each payment
							// gets one entry.
							if (history.isEmpty()) {
								PreferenceGroup group = fragment.getHistoryGroup();
								HintPreference preference = new HintPreference(fragment.requireContext());
								preference.B(R.string.payment_history_hint_empty);
								group.H(preference);
							} else {
								for (BookingPayment payment : (List<BookingPayment>) history) {
									PreferenceGroup group = fragment.getHistoryGroup();
									Preference preference = new Preference(fragment.requireContext(), null);
									preference.C(payment.getSpotName());
									// A rate of 12.5 is shown as "$12.50" in the summary, next to
									// the formatted start time.
									String rate = String.format("$%.2f", payment.getRate());
									Context context = preference.a;
									preference.z(fragment.getString(R.string.summary_payment_history_item, rate,
											FormatUtils.INSTANCE.dateTime(context, payment.getStartTime())));
									// Each entry gets a click handler of kind 23 that holds this
									// payment and the fragment.
									preference.f = new ClickDispatcher(23, payment, fragment);
									group.H(preference);
								}
							}
						}
					} else {
						PaymentPreferenceFragment.showHistoryError(fragment);
					}
				}
				break;
			}
			case 1:
				Object body = response.body;

				PlaceSearchFragment placeSearchFragment = (PlaceSearchFragment) obj;
				// A hidden fragment ignores the response. Empty results and unsuccessful responses
				// both record a geocode error and show the same short toast.
				if (placeSearchFragment.isVisible()) {
					if (response.raw.successful) {
						List<PoiData> list = ((GeocodingResponse) body).results;
						if (!list.isEmpty()) {
							// Only the first geocoding result is shown.
							placeSearchFragment.showPlace(GisKt.toPlace$default((PoiData) list.get(0), null, null, 3, null));
							break;
						} else {
							TrackHelper.INSTANCE.searchGeocodeError();

							Toast.makeText(placeSearchFragment.requireContext(), R.string.error_getting_place_info, 0).show();
							break;
						}
					} else {
						TrackHelper.INSTANCE.searchGeocodeError();
						Toast.makeText(placeSearchFragment.requireContext(), R.string.error_getting_place_info, 0).show();
					}
				}
				break;
			case 7:
				// Tracking uses the spot in the body, the price of the recommendation's first deal
				// and the current request source.
				if (response.raw.successful) {
					TrackHelper.INSTANCE.recommendationWithDealSelected(
						(SpotInfo) response.body,
						((GarageDeal) CollectionHelpers.first(((ParkingRecommendation) obj).getDeals())).getPrice(),
						ParkingRecommendationsUtils.INSTANCE.getRequestSource()
					);
				}
				break;
			default:
				// Every other kind continues the start flow only on success, and failures are
				// ignored.
				if (response.raw.successful) {
					StartFlow.INSTANCE.proceed(((StartActivity) obj), null);
				}
				break;
		}
	}

	@Override
	public int getChildEnd(View view) {
		// Adding the right margin makes the child's end include its margin space.
		return androidx.recyclerview.widget.a.O(view) + ((ItemLayoutParams) view.getLayoutParams()).rightMargin;
	}

	public void notifyVisibilityChanged(View view, int i, boolean z) {
		// AutofillManager.notifyViewVisibilityChanged exists only from API 27, so older devices
		// skip the call.
		if (Build.VERSION.SDK_INT >= 27) {
			((AutofillManager) this.target).notifyViewVisibilityChanged(view, i, z);
		}
	}

	public SettingsData parseSettings(JSONObject jSONObject) throws JSONException {
		// getInt throws JSONException when the version is missing or not a number.
		int i = jSONObject.getInt("settings_version");
		SettingsParser pb;
		// Only version 3 has its own parser; any other version logs an error and falls back to
		// default values.
		if (i != 3) {
			Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", null);
			pb = new FallbackSettingsParser(15);
		} else {
			pb = new ParserV3(29);
		}
		return pb.parse((ClockSource) this.target, jSONObject);
	}

	public ProducedPointerEvent mergeRecords(RawPointerEvent event, PositionMapper mapper) {
		List list = event.pointers;
		// Sized to the pointer count, since each sample adds exactly one change.
		LongKeyedMap d = new LongKeyedMap(list.size());
		LongKeyedMap d2 = (LongKeyedMap) this.target;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			PointerSample sample = (PointerSample) list.get(i);
			long j = sample.id;
			PreviousPointerData previous = (PreviousPointerData) d2.get(j);

			long previousUptime;
			boolean previousDown;
			long previousPosition;
			// A pointer with no stored history uses its current uptime and position as the
			// previous ones and counts as previously up.
			if (previous == null) {
				previousUptime = sample.uptime;
				previousPosition = sample.position;
				previousDown = false;
			} else {
				long j3 = previous.uptime;
				previousDown = previous.down;
				// The stored position is in screen space, so the mapper converts it back to local
				// coordinates.
				previousPosition = mapper.toLocal(previous.positionOnScreen);
				previousUptime = j3;
			}

			d.put(sample.id, new PointerChange(sample.id, sample.uptime, sample.position, sample.down, sample.pressure, previousUptime, previousPosition, previousDown, sample.type, sample.historical, sample.scrollDelta, sample.originalPosition));
			boolean z2 = sample.down;
			// Only pressed pointers are kept for the next event; releasing one drops its entry, so
			// a later press with the same id starts with fresh history.
			if (z2) {
				d2.put(j, new PreviousPointerData(sample.uptime, sample.positionOnScreen, z2));
			} else {
				d2.remove(j);
			}
		}

		return new ProducedPointerEvent(d, event);
	}

	@Override
	public void onMenuModeChange(MenuModel menu) {
		switch (this.kind) {
			case 24:
				Toolbar toolbar = (Toolbar) this.target;
				OverflowPresenter presenter = toolbar.a.E;
				// Providers prepare the menu only when the presenter is missing or its overflow is
				// not showing, but the stored callback is always forwarded to.
				if (presenter == null || !presenter.isOverflowShowing()) {
					for (MenuItemProvider provider : (CopyOnWriteArrayList<MenuItemProvider>) com.welsaza.android.R.b) {
						((FragmentMenuProvider) provider).fragmentManager.prepareOptionsMenu(menu);
					}
				}
				TaskDispatcher2 menuCallback = toolbar.c0;
				if (menuCallback != null) {
					menuCallback.onMenuModeChange(menu);
				}
				break;
			default:
				ToolbarActionBarHost host = (ToolbarActionBarHost) this.target;

				// When o() returns true, panel 108 is closed. Otherwise it opens only if the
				// window callback agrees to prepare panel 0.
				boolean overflowShowing = host.decorToolbar.toolbar.o();
				Window.Callback callback = host.windowCallback;
				if (overflowShowing) {
					callback.onPanelClosed(108, menu);
				} else if (callback.onPreparePanel(0, null, menu)) {
					callback.onMenuOpened(108, menu);
				}
				break;
		}
	}

	public void setProducts(ArrayList<BillingProduct> arrayList) {
		// An empty list is rejected before any type check.
		if (arrayList.isEmpty()) {
			throw new IllegalArgumentException("Product list cannot be empty.");
		}
		HashSet hashSet = new HashSet();
		for (BillingProduct product : arrayList) {
			// Products of type play_pass_subs are left out of the check, so ["subs",
			// "play_pass_subs"] passes with one type while ["subs", "inapp"] throws.
			if (!"play_pass_subs".equals(product.productType)) {
				hashSet.add(product.productType);
			}
		}
		if (hashSet.size() > 1) {
			throw new IllegalArgumentException("All products should be of the same product type.");
		}
		this.target = zzbt.zzj(arrayList);
	}

	public void focusView() {
		View view = (View) this.target;
		if (view != null) {
			View view2;
			// Text editors, or any view in edit mode, take focus themselves; other views defer to
			// whatever already has focus in the window.
			if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
				view2 = view.getRootView().findFocus();
			} else {
				view.requestFocus();
				view2 = view;
			}
			// With nothing focused, the android.R.id.content view stands in.
			View view3 = view2 == null ? view.getRootView().findViewById(android.R.id.content) : view2;
			// The runnable is posted only while the chosen view's window has focus, and it runs
			// after the current message.
			if (view3 == null || !view3.hasWindowFocus()) {
				return;
			}
			view3.post(new ViewRunnable(view3, 2));
		}
	}

	public Object fetchSuspending(String placeId, String placeName, String apiKey, Continuation3 continuation) {
		CoroutineSingletons suspended;

		ContinuationState state;
		if (continuation instanceof ContinuationState) {
			state = (ContinuationState) continuation;
			int i = state.label;

			// A set top bit on label marks a continuation being resumed; clearing it, e.g.
			// 0x80000001 to 1, lets the reused state jump to its saved step.
			if ((i & Integer.MIN_VALUE) != 0) {
				state.label = i - Integer.MIN_VALUE;
			} else {
				state = new ContinuationState(this, continuation);
			}

		} else {
			state = new ContinuationState(this, continuation);
		}

		Object obj = state.result;
		int label = state.label;

		// Label 1 means the call was suspended and has now resumed, so the stored Result is
		// checked for failure and its value returned.
		if (label != 0) {
			if (label != 1) {
				throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
			}

			ResultUtils.throwOnFailure(obj);

			Result result2 = (Result) obj;

			return result2.value;
		}

		ResultUtils.throwOnFailure(obj);
		PaymentService paymentService = (PaymentService) this.target;
		RequestInfo requestInfo1 = new RequestInfo(placeId, placeName, 4);
		// The label is set before the call so a later resume lands on the result branch.
		state.label = 1;
		Object obj1 = paymentService.execute(apiKey, requestInfo1, EmptyList.INSTANCE, state);

		suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

		// A suspended call returns the marker at once, and the value arrives through the
		// continuation later.
		if (obj1 == suspended) {
			return suspended;
		}

		return obj1;
	}

	public boolean matchesPattern(CharSequence charSequence, SerializableSelection selection) {
		String selectorPattern = selection.pattern;

		// An empty pattern never matches.
		if (selectorPattern.length() != 0) {
			Matcher matcher = ((ProxyHolder) this.target).patternFor(selectorPattern).matcher(charSequence);

			// lookingAt first checks for a match at the start, then matches requires the whole
			// text to match: pattern "ab" on "abc" passes the first test and fails the second,
			// giving false.
			if (matcher.lookingAt()) {
				return matcher.matches();
			}
		}

		return false;
	}
}
