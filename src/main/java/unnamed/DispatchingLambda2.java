/*
 * A single Function1 picks one of many unrelated callbacks by an integer index, and each callback
 * works on two captured objects plus the call argument. The three-argument constructor sets the
 * index directly, while the two-argument constructor fixes case 12. The cases toggle boolean
 * state, trigger map sheet actions, record payment analytics events, update a cache, reflect UI
 * loading state, run a venue search, and insert or update database rows. Most cases return Unit;
 * case 5 returns the result of launching a coroutine, and case 18 returns the number of changed
 * rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mapbox.common.location.Location;
import com.mapbox.geojson.Point;
import com.welsaza.android.R;
import com.welsaza.android.model.business.Payment;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.ui.UserReviewFragment;
import com.welsaza.android.ui.VenueSearchFragment;
import com.welsaza.android.ui.mapsheet.SaveLocationSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.ActiveParkUtils;
import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class DispatchingLambda2 implements Function1 {
    /**
     * The type of capturedA and capturedB depends on the case; invoke casts them, so a mismatch
     * throws ClassCastException.
     */
    public final Object capturedA;
    public final Object capturedB;
    /**
     * Chooses the branch in invoke; any value outside 0 to 20 falls through to the default branch.
     */
    public final int switchIndex;

    /**
     * Builds the case-12 validity callback, storing the state holder in capturedA and the boolean
     * state in capturedB, which is where case 12 reads them.
     */
    public DispatchingLambda2(BoolState boolState, StateHolder stateHolder) {
        this.switchIndex = 12;
        this.capturedB = boolState;
        this.capturedA = stateHolder;
    }

    /**
     * The caller must pass objects whose types match what the chosen case casts capturedA and
     * capturedB to.
     */
    public DispatchingLambda2(int i, Object obj, Object obj2) {
        this.switchIndex = i;
        this.capturedA = obj;
        this.capturedB = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0:
                BoolState boolState = (BoolState) this.capturedB;
                ToggleHolder toggleHolder = (ToggleHolder) this.capturedA;
                ((Boolean) obj).getClass();
                // Flips the stored boolean, so a stored true yields false; the argument is only
                // null-checked through getClass and its value is not used.
                Boolean bool = true ^ ((Boolean) boolState.getValue());
                ParcelUtils.check(bool, toggleHolder.target, null);
                return Unit.INSTANCE;
            case 1:
                BoolState boolState2 = (BoolState) this.capturedB;
                ToggleHolder toggleHolder2 = (ToggleHolder) this.capturedA;
                ((Boolean) obj).getClass();
                Boolean bool2 = true ^ ((Boolean) boolState2.getValue());
                ParcelUtils.check(bool2, (StateFlow) toggleHolder2.stateFlow, null);
                return Unit.INSTANCE;
            case 2:
                SaveLocationSheet saveLocationSheet = (SaveLocationSheet) this.capturedA;
                ((Payment) obj).getClass();
                // The Payment argument is only null-checked; the point that is saved is the
                // captured one.
                saveLocationSheet.saveLocation((Point) this.capturedB);
                return Unit.INSTANCE;
            case 3:
                BoolState boolState3 = (BoolState) this.capturedB;
                BoolHolder boolHolder = (BoolHolder) this.capturedA;
                ((Boolean) obj).getClass();
                Boolean bool3 = true ^ ((Boolean) boolState3.getValue());
                ParcelUtils.check(bool3, boolHolder.target, null);
                return Unit.INSTANCE;
            case 4:
                SpotInfoSheet spotInfoSheet = (SpotInfoSheet) this.capturedA;
                SpotInfo spotInfo = (SpotInfo) this.capturedB;
                Payment payment = (Payment) obj;
                payment.getClass();
                ActiveParkUtils activeParkUtils = ActiveParkUtils.INSTANCE;
                FragmentActivity activity = spotInfoSheet.requireActivity();
                // Starts parking for the captured spot in the sheet's activity, and routes success
                // and failure back to the sheet's onParkSuccess and onParkError through method
                // references.
                activeParkUtils.park(activity, spotInfo,
                        new UnaryMethodReference(1, spotInfoSheet, SpotInfoSheet.class, "onParkSuccess",
                                "onParkSuccess(Lcom/welsaza/android/model/business/Park;)V", 0, 0),
                        new NullaryMethodReference(0, spotInfoSheet, SpotInfoSheet.class, "onParkError", "onParkError()V", 0, 4));
                return Unit.INSTANCE;
            case 5:
                Stripe3ds2TransactionActivity stripe3ds2TransactionActivity = (Stripe3ds2TransactionActivity) this.capturedA;
                TimeoutBase timeoutBase = (TimeoutBase) obj;
                int i4 = Stripe3ds2TransactionActivity.e;
                timeoutBase.getClass();
                // Launches a coroutine in the activity's lifecycle scope with the timeout argument
                // and the captured callback, and returns the launch result instead of Unit.
                return ComposerUtils.launch(LifecycleScopes.lifecycleScope(stripe3ds2TransactionActivity), null, null, new Redirect3ds2Coroutine(stripe3ds2TransactionActivity, timeoutBase, (FilterCallback) this.capturedB, null, 25), 3);
            case 6:
                PaymentService paymentService = (PaymentService) this.capturedA;
                PaymentMethodUpdateParams updateParams = (PaymentMethodUpdateParams) this.capturedB;
                Result result = (Result) obj;
                Set productUsage = updateParams.productUsage;
                // Records a payment-method-update event with the params' product usage and the
                // fixed type "card".
                paymentService.analytics.track(PaymentAnalytics.createRequest(paymentService.analyticsBuilder, PaymentAnalyticsEvent.PaymentMethodUpdate, productUsage, "card", null, null, 56));
                return Unit.INSTANCE;
            case 7:
                SetupIntentParams setupIntentParams = (SetupIntentParams) this.capturedB;
                ((Result) obj).getClass();
                PaymentService paymentService2 = (PaymentService) this.capturedA;
                Source source = setupIntentParams.source;
                // The source value is null when the params carry no source; the return URL is
                // resolved from the result's value.
                paymentService2.analytics.track(PaymentAnalytics.createRequest(paymentService2.analyticsBuilder, PaymentAnalyticsEvent.SetupIntentConfirm, null, source != null ? source.value : null, null, paymentService2.resolveReturnUrl(((Result) obj).value), 26));
                return Unit.INSTANCE;
            case 8:
                Source source2 = (Source) this.capturedB;
                ((Result) obj).getClass();
                PaymentService paymentService3 = (PaymentService) this.capturedA;
                // Records a payment-method-create event using the captured source's types and
                // value.
                paymentService3.analytics.track(PaymentAnalytics.createRequest(paymentService3.analyticsBuilder, PaymentAnalyticsEvent.PaymentMethodCreate, source2.getTypes(), source2.value, null, null, 56));
                return Unit.INSTANCE;
            case 9:
                PaymentIntentHolder paymentIntentHolder = (PaymentIntentHolder) this.capturedA;
                Result result2 = (Result) obj;
                PaymentService paymentService4 = (PaymentService) this.capturedB;
                // Picks the analytics source type: the intent's source value if present; otherwise
                // the payment method type when it matches a listed name; "unknown" for an unlisted
                // or null type; and null when there is no payment method at all.
                Source source3 = paymentIntentHolder.source;
                String sourceValue;
                String str;
                if (source3 != null && (sourceValue = source3.value) != null) {
                    str = sourceValue;
                } else {
                    // Fall back to the payment method type, mapped to a known analytics value
                    PaymentMethodInfo paymentMethodInfo = paymentIntentHolder.paymentMethod;
                    if (paymentMethodInfo != null) {
                        String str2 = paymentMethodInfo.type;
                        if (str2 != null) {
                            // Matches by hashCode first and then confirms with equals, because
                            // different strings can share a hash; for example "card" maps to
                            // "card", while an unlisted name such as "klarna" ends as "unknown" on
                            // either path.
                            switch (str2.hashCode()) {
                                case -1920743119:
                                    if (!str2.equals("bancontact")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "bancontact";
                                        break;
                                    }
                                case -1414960566:
                                    if (!str2.equals("alipay")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "alipay";
                                        break;
                                    }
                                case -825238221:
                                    if (!str2.equals("three_d_secure")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "three_d_secure";
                                        break;
                                    }
                                case -791770330:
                                    if (!str2.equals("wechat")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "wechat";
                                        break;
                                    }
                                case -284840886:
                                    if (!str2.equals("unknown")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "unknown";
                                        break;
                                    }
                                case 100648:
                                    if (!str2.equals("eps")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "eps";
                                        break;
                                    }
                                case 109234:
                                    if (!str2.equals("p24")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "p24";
                                        break;
                                    }
                                case 3046160:
                                    if (!str2.equals("card")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "card";
                                        break;
                                    }
                                case 100048981:
                                    if (!str2.equals("ideal")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "ideal";
                                        break;
                                    }
                                case 1251821346:
                                    if (!str2.equals("multibanco")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "multibanco";
                                        break;
                                    }
                                case 1636477296:
                                    if (!str2.equals("sepa_debit")) {
                                        str = "unknown";
                                        break;
                                    } else {
                                        str = "sepa_debit";
                                        break;
                                    }
                                default:
                                    str = "unknown";
                                    break;
                            }
                        } else {
                            str = "unknown";
                        }
                    } else {
                        str = null;
                    }
                }
                // Records the intent-confirm event with the chosen source type and a return URL
                // resolved from the result.
                paymentService4.analytics.track(PaymentAnalytics.createRequest(paymentService4.analyticsBuilder, PaymentAnalyticsEvent.PaymentIntentConfirm, null, str, null, paymentService4.resolveReturnUrl(((Result) obj).value), 26));
                return Unit.INSTANCE;
            case 10:
                ((SourceBuffer) this.capturedA).buffer.insert((DataSource) obj, (SystemIdInfo) this.capturedB);
                return Unit.INSTANCE;
            case 11:
                String str3 = (String) obj;
                str3.getClass();
                StateHolder stateHolder = (StateHolder) this.capturedA;
                Function1 function1 = (Function1) this.capturedB;
                // Reports the name of the current option to the captured callback before storing
                // the new string, so the callback receives the previous selection; if no option is
                // current, nothing is reported.
                Option current = stateHolder.getCurrent();
                if (current != null) {
                    function1.invoke(current.name());
                }
                stateHolder.update(str3);
                return Unit.INSTANCE;
            case 12:
                BoolState boolState4 = (BoolState) this.capturedB;
                StateHolder stateHolder2 = (StateHolder) this.capturedA;
                ValidationResult validationResult = (ValidationResult) obj;
                validationResult.getClass();
                // Notifies the holder only when validity changes, for example from a stored false
                // to a valid result, and then stores the new value so repeated equal results do
                // not notify again.
                if (((Boolean) boolState4.getValue()).booleanValue() != validationResult.isValid()) {
                    stateHolder2.onValidityChanged(validationResult.isValid());
                }
                boolState4.setValue(Boolean.valueOf(validationResult.isValid()));
                return Unit.INSTANCE;
            case 13:
                CacheHolder cacheHolder = (CacheHolder) this.capturedA;
                Key key = (Key) this.capturedB;
                TaskResult taskResult = (TaskResult) obj;
                EagerStartingPolicy eagerStartingPolicy = (EagerStartingPolicy) cacheHolder.lock;
                // Cache writes run while holding the shared lock object so a put and a remove
                // cannot interleave; active results are cached under the key and inactive ones are
                // evicted.
                synchronized (eagerStartingPolicy) {
                    if (taskResult.isActive()) {
                        ((LruMap) cacheHolder.cache).put(key, taskResult);
                    } else {
                        ((LruMap) cacheHolder.cache).remove(key);
                    }
                }
                return Unit.INSTANCE;
            case 14:
                UserReviewFragment userReviewFragment = (UserReviewFragment) this.capturedA;
                View parentView = (View) this.capturedB;
                boolean loading = (Boolean) obj;
                MenuItem menuItem = userReviewFragment.getBinding().toolbar.getMenu().findItem(R.id.sendItem);
                // The send item is disabled while loading; when loading becomes false, it is
                // re-enabled and its action view is cleared to null.
                menuItem.setEnabled(!loading);
                // While sending, show a progress view in place of the send action
                menuItem.setActionView(loading
                        ? LayoutInflater.from(userReviewFragment.getContext())
                        .inflate(R.layout.menu_item_loading_inverse, (ViewGroup) parentView, false) : null);
                return Unit.INSTANCE;
            case 15:
                VenueSearchFragment venueSearchFragment = (VenueSearchFragment) this.capturedA;
                String query = (String) this.capturedB;
                Location location = (Location) obj;
                // Cancels any search still in flight so it does not keep running alongside the new
                // one; the new call is stored in the fragment so a later invocation can cancel it
                // in turn.
                PendingCall pendingCall = venueSearchFragment.searchCall;
                if (pendingCall != null) {
                    pendingCall.cancel();
                }
                // Throws if the static places API has not been set. The location is sent as
                // "longitude,latitude", for example 2.35 and 48.85 give "2.35,48.85", and it is
                // null when no location is known.
                PlacesApi mapData = RESTData.placesApi;
                if (mapData == null) {
                    ObjectsUtil.throwUninitializedPropertyAccessException("mapData");
                    throw null;
                }
                (venueSearchFragment.searchCall = ParcelUtils.search(mapData, query, null,
                        location != null ? location.getLongitude() + "," + location.getLatitude() : null, 4))
                        .enqueue(new VenueSearchCallback(venueSearchFragment));
                return Unit.INSTANCE;
            case 16:
                TaskHolder taskHolder = (TaskHolder) this.capturedA;
                ((DataSource) obj).getClass();
                // Same insert pattern as case 10, using a task record.
                taskHolder.buffer.insert((DataSource) obj, (TaskRecord) this.capturedB);
                return Unit.INSTANCE;
            case 17:
                SpotDao spotDao = (SpotDao) this.capturedA;
                ((DataSource) obj).getClass();
                // Same insert pattern, using a spot record.
                spotDao.buffer.insert((DataSource) obj, (SpotRecord) this.capturedB);
                return Unit.INSTANCE;
            case 18:
                WorkInfoState workInfoState = (WorkInfoState) this.capturedA;
                String str4 = (String) this.capturedB;
                DataSource dataSource = (DataSource) obj;
                dataSource.getClass();
                // Sets the state of the work spec with the given id, with the state converted to
                // its stored integer form.
                Statement compileStatement = dataSource.compileStatement("UPDATE workspec SET state=? WHERE id=?");
                try {
                    compileStatement.bindInt(1, WorkTypeConverters.toStateInt(workInfoState));
                    compileStatement.bindString(2, str4);
                    compileStatement.executeUpdateDelete();
                    // Returns the count of rows changed by the update, and the statement is still
                    // closed afterward in finally.
                    return Integer.valueOf(ConnectionUtilKt.changes(dataSource));
                } finally {
                    // Closing in finally releases the statement even when binding or execution
                    // throws.
                    compileStatement.close();
                }
            case 19:
                SettingsDao settingsDao = (SettingsDao) this.capturedA;
                ((DataSource) obj).getClass();
                settingsDao.buffer.insert((DataSource) obj, (WorkSpec) this.capturedB);
                return Unit.INSTANCE;
            case 20:
                Data data = (Data) this.capturedA;
                String str5 = (String) this.capturedB;
                DataSource dataSource2 = (DataSource) obj;
                dataSource2.getClass();
                // Writes the serialized output data for the work spec with the given id.
                Statement compileStatement2 = dataSource2.compileStatement("UPDATE workspec SET output=? WHERE id=?");
                try {
                    Data data2 = Data.EMPTY;
                    // The captured data is stored as bytes in the output column.
                    compileStatement2.bindBlob(1, NotificationHelper.toBytes(data));
                    compileStatement2.bindString(2, str5);
                    compileStatement2.executeUpdateDelete();
                    return Unit.INSTANCE;
                } finally {
                    compileStatement2.close();
                }
            // Any index other than 0 to 20 lands here and inserts a string pair through the place
            // holder's buffer.
            default:
                ((DataSource) obj).getClass();
                ((PlaceDao) this.capturedA).buffer.insert((DataSource) obj, (StringPair) this.capturedB);
                return Unit.INSTANCE;
        }
    }
}
