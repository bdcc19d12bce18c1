/*
 * Routes many unrelated callbacks through one object: the kind fixed at construction picks the
 * branch, and each method casts target to the type it expects, so a mismatched target throws
 * ClassCastException at that cast. The network callbacks branch on kind: 10 drives a login in
 * LoginActivity, 12 stores the payment city on MainActivity, 20 fills the monthly booking search,
 * 26 finishes a payment-method deletion, and any other kind serves the place search. Other methods
 * use target directly as a bottom navigation view, an install-referrer client, a resettable
 * stream, an event log, an outbound stream or a text mask holder.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import retrofit2.Call;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonSyntaxException;
import com.welsaza.android.R;
import com.welsaza.android.model.business.CreditCard;
import com.welsaza.android.model.business.Currency;
import com.welsaza.android.model.ws.AuthResponse;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.model.ws.ParkingRecommendations;
import com.welsaza.android.model.ws.PaymentAreaResponse;
import com.welsaza.android.model.ws.PoiSearchResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.DealsFragment;
import com.welsaza.android.ui.EarnFragment;
import com.welsaza.android.ui.LoginActivity;
import com.welsaza.android.ui.LoginActivity$loginCallback$1$onResponse$lambda$0$$inlined$fromJson$1;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.ui.MonthlyBookingSearchFragment;
import com.welsaza.android.ui.PayFragment;
import com.welsaza.android.ui.PaymentMethodDialogFragment;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.ui.preference.MainPreferenceFragment;
import com.welsaza.android.util.AuthUtils;
import com.welsaza.android.util.CreditCardUtils;
import com.welsaza.android.util.EverQuoteUtils;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.PaymentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ActionDispatcher3 implements ObjectFunction, InstallReferrerStateListener, Callback3, Releasable, PurchasesListener, MenuCallback, PositionMapper, StreamProvider {
    /**
     * Fixed once in the constructor; onFailure and onResponse switch on it, and the constructors
     * taking an int or a Context also switch on it to decide what target holds.
     */
    public final int kind;
    /**
     * The single object every method works on, cast to a different type per method; takeStream
     * sets it back to null after handing it over.
     */
    public Object target;
    public static Method reflectMethod;

    /**
     * Fills target from the kind alone: 18 leaves it null, 19 gets a RateLimiter built with 500,
     * 29 gets a factory chosen by API level, and every other kind gets an empty HashMap.
     */
    public ActionDispatcher3(int kind, byte b) {
        this.kind = kind;
        switch (kind) {
            case 18:
                return;
            case 19:
                this.target = new RateLimiter(500L);
                return;
            case 29:
                // API level 28 is Android 9; devices at or above it get BookingDetailsFactory and
                // older ones SharedHelper, both built with 27.
                this.target = Build.VERSION.SDK_INT >= 28
                        ? new BookingDetailsFactory(27)
                        : new SharedHelper(27);
                return;
            default:
                this.target = new HashMap();
                new HashMap();
        }
    }

    /**
     * Stores the caller's object as target with no checks, so the kind given must match what the
     * later-called methods cast target to.
     */
    public ActionDispatcher3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Marks the new ResettableStream with the limit 5242880 before anything is read, so
     * resetAndGet has a mark at the start of the stream to go back to.
     */
    public ActionDispatcher3(InputStream inputStream, BufferConfig bufferConfig) {
        this.kind = 0;
        ResettableStream resettableStream = new ResettableStream(inputStream, bufferConfig);
        this.target = resettableStream;
        resettableStream.mark(5242880);
    }

    /**
     * Picks target by kind: 4 gets a DeviceHelper for the context, 22 the ConnectivityManager
     * looked up through the application context, and any other kind an AppEventLog with no
     * application id.
     */
    public ActionDispatcher3(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = new DeviceHelper(context, 1);
                return;
            case 22:
                Object cm = context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Fails here with NullPointerException if the service lookup returns null, instead
                // of storing a null target.
                Objects.requireNonNull(cm);
                this.target = (ConnectivityManager) cm;
                return;
            default:
                this.target = new AppEventLog(context, null);
        }
    }

    /**
     * Always kind 3; logEvent later forwards to the AppEventLog built here for the given
     * application id.
     */
    public ActionDispatcher3(Context context, String applicationId) {
        this.kind = 3;
        this.target = new AppEventLog(context, applicationId);
    }

    /**
     * Kind 1 keeps only the referrer client, which d later queries and disconnects; the listener
     * argument is not stored.
     */
    public ActionDispatcher3(ReferrerClient client, ReferrerListener listener) {
        this.kind = 1;
        this.target = client;
    }

    /**
     * Kind 25 keeps only the handler as target; the source argument is not stored.
     */
    public ActionDispatcher3(SourceHolder source, ActionHandler handler) {
        this.kind = 25;
        this.target = handler;
    }

    /**
     * Always sets kind 5 and a null target, whatever number is passed.
     */
    public ActionDispatcher3(int kind) {
        this.kind = 5;
        this.target = null;
    }

    /**
     * Writes object through a PoiFallbackProvider set up from the WriterConfig in target (object
     * encoders, value encoders, fallback encoder and ignore-nulls flag) into a StringWriter; an
     * IOException is caught and the text written before it is returned.
     */
    public String serialize(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
            WriterConfig config = (WriterConfig) this.target;
            PoiFallbackProvider jsonWriter = new PoiFallbackProvider(stringWriter, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            jsonWriter.writeValue(object);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }

    /**
     * Adapts a one-argument call to the VarargFunction inside the TargetWrapper by packing the
     * argument into a one-element array.
     */
    @Override
    public Object apply(Object argument) {
        return ((VarargFunction) ((TargetWrapper) this.target).delegate).apply(new Object[]{argument});
    }

    /**
     * Releases the ResettableStream that the InputStream constructor created.
     */
    @Override
    public void b() {
        ((ResettableStream) this.target).release();
    }

    /**
     * Switches MainActivity's content for a bottom navigation tap: it sets the tab text colour,
     * reuses the active fragment when it already has the tab's type or creates a new one, switches
     * to it, and tracks the tab name unless isSelectingTab is set. Returns false in every case.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // With no listener set, nothing is switched or tracked.
        NavItemListener listener = ((BottomNavigationView) this.target).e;
        if (listener != null) {
            MainActivity activity = (MainActivity) ((ListenerAdapter) listener).target;
            PropertyMeta[] props = MainActivity.delegatedProperties;
            String tabName;
            switch (item.getItemId()) {
                // Any item id not listed below lands here and opens the account preferences,
                // tracked as Account.
                default:
                    activity.getBinding().bottomNav.setItemTextColor(
                            ContextCompat.getColorStateList(activity, R.color.text_blueberry_secondary_checkable));
                    Fragment existing = activity.activeFragment;
                    // throwMissing raises the error for an unset activeFragment; the throw null
                    // after it marks that this branch never falls through.
                    if (existing == null) {
                        ObjectsUtil.throwMissing("activeFragment");
                        throw null;
                    }
                    // Reselecting a tab whose fragment is already active keeps that instance
                    // instead of building a new one.
                    MainPreferenceFragment prefFragment = existing instanceof MainPreferenceFragment
                            ? (MainPreferenceFragment) existing
                            : null;
                    if (prefFragment == null) prefFragment = new MainPreferenceFragment();
                    activity.switchFragment(prefFragment, null);
                    tabName = "Account";
                    break;
                case R.id.dealsItem:
                    activity.getBinding().bottomNav.setItemTextColor(
                            ContextCompat.getColorStateList(activity, R.color.text_blueberry_secondary_checkable));
                    existing = activity.activeFragment;
                    if (existing == null) {
                        ObjectsUtil.throwMissing("activeFragment");
                        throw null;
                    }
                    DealsFragment dealsFragment = existing instanceof DealsFragment
                            ? (DealsFragment) existing
                            : null;
                    if (dealsFragment == null) {
                        dealsFragment = new DealsFragment();
                    }
                    activity.switchFragment(dealsFragment, null);
                    // Records that the deals tab was seen through the activity's delegated
                    // property at index 1.
                    activity.dealsTabSeen.setValue(activity, MainActivity.delegatedProperties[1], true);
                    // The deals badge is dropped only once quotes have also been seen; until then
                    // it stays even after the tab opens.
                    if (EverQuoteUtils.INSTANCE.getQuotesSeen(activity)) {
                        // drop the badge on the deals tab
                        NavMenuView menuView = activity.getBinding().bottomNav.b;
                        // findItemView may return null, so the detach is guarded, but the badge
                        // entry for dealsItem is cleared either way.
                        NavItemView itemView = menuView.findItemView();
                        if (itemView != null) {
                            itemView.detachBadge(itemView.icon);
                        }
                        menuView.badgeDrawables.put(R.id.dealsItem, null);
                    }
                    tabName = "Deals";
                    break;
                case R.id.mapItem:
                    activity.getBinding().bottomNav.setItemTextColor(
                            ContextCompat.getColorStateList(activity, R.color.text_blueberry_secondary_checkable));
                    // The map tab always shows the activity's map fragment and does not look at
                    // activeFragment.
                    activity.switchFragment(activity.getMapFragment(), null);
                    tabName = "Map";
                    break;
                case R.id.payItem:
                    activity.getBinding().bottomNav.setItemTextColor(
                            ContextCompat.getColorStateList(activity, R.color.text_blueberry_secondary_checkable));
                    existing = activity.activeFragment;
                    if (existing == null) {
                        ObjectsUtil.throwMissing("activeFragment");
                        throw null;
                    }
                    PayFragment payFragment = existing instanceof PayFragment
                            ? (PayFragment) existing
                            : null;
                    if (payFragment == null) {
                        payFragment = new PayFragment();
                    }
                    activity.switchFragment(payFragment, null);
                    tabName = "Pay";
                    break;
                case R.id.earnItem:
                    activity.getBinding().bottomNav.setItemTextColor(
                            ContextCompat.getColorStateList(activity, R.color.text_banana_secondary_checkable));
                    existing = activity.activeFragment;
                    if (existing == null) {
                        ObjectsUtil.throwMissing("activeFragment");
                        throw null;
                    }
                    EarnFragment earnFragment = existing instanceof EarnFragment
                            ? (EarnFragment) existing
                            : null;
                    if (earnFragment == null) {
                        earnFragment = new EarnFragment();
                    }
                    activity.switchFragment(earnFragment, null);
                    tabName = "Points";
                    break;
            }
            // Taps are tracked only while the activity's isSelectingTab flag is false.
            if (!activity.isSelectingTab) {
                TrackHelper.INSTANCE.bottomTabClicked(tabName);
            }
        }
        return false;
    }

    /**
     * Handles the install-referrer setup result, skipped entirely when CrashHelper.handlers
     * contains this instance. Code 0 (InstallReferrerResponse.OK) reads the details and sets
     * is_referrer_updated; code 2 (FEATURE_NOT_SUPPORTED) sets the flag without reading; code 1
     * and other codes leave it unset. The client connection is then ended, and any throwable from
     * the outer try goes to CrashHelper.report.
     */
    @Override
    public void d(int responseCode) {
        ReferrerClient referrerClient = (ReferrerClient) this.target;
        if (CrashHelper.handlers.contains(this)) return;
        try {
            if (responseCode == 0) {
                ReferrerDetails details;
                try {
                    details = referrerClient.getDetails();
                } catch (Exception e) {
                    // a lost service connection ends the callback quietly
                    if (e instanceof RemoteException) {
                        return;
                    }
                    // Any other exception goes to the outer catch and is reported; like the
                    // RemoteException return above, it skips endConnection.
                    throw e;
                }
                String referrerUrl = details.a.getString("install_referrer");
                // Only a referrer starting with fb or facebook is copied into the app-event
                // preferences; a null or other referrer still sets is_referrer_updated below.
                if (referrerUrl != null &&
                        (TextSearch.startsWith(referrerUrl, "fb", false)
                                || TextSearch.startsWith(referrerUrl, "facebook", false))) {
                    String KEY = AppEventLog.REFERRER_KEY;
                    AppRuntime.getContext()
                            .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                            .edit()
                            .putString("install_referrer", referrerUrl)
                            .apply();
                }
                AppRuntime.getContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply();
            } else if (responseCode == 2) {
                // Code 2 also sets the flag, so both results that finished the lookup end with
                // is_referrer_updated true.
                AppRuntime.getContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply();
            }
            // Errors from ending the connection are ignored so they cannot reach
            // CrashHelper.report.
            try {
                referrerClient.endConnection();
            } catch (Exception ignored) {
            }
        } catch (Throwable throwable) {
            CrashHelper.report(this, throwable);
        }
    }

    /**
     * Handles a failed call by kind; the getClass calls on both arguments act as null checks and
     * throw NullPointerException when either is null.
     */
    @Override
    public void onFailure(Call networkCall, Throwable throwable) {
        switch (this.kind) {
            case 10:
                // A failed login logs and tracks the message, using the exception's simple class
                // name when the message is null, shows a short toast (0 is Toast.LENGTH_SHORT),
                // and goes back to the login options.
                LoginActivity loginActivity = (LoginActivity) this.target;
                networkCall.getClass();
                throwable.getClass();
                ArrayList logs = LogTags.LOGS;
                LogTags.log("LoginActivity", "Login failed with exception: " + throwable.getMessage());
                TrackHelper tracker = TrackHelper.INSTANCE;
                String message = throwable.getMessage();
                tracker.loginError(message == null ? throwable.getClass().getSimpleName() : message);
                Toast.makeText(loginActivity, R.string.error_logging_in, 0).show();
                PropertyMeta[] props = LoginActivity.propertyDelegates;
                loginActivity.showLoginOptions();
                // Builds and connects a Google API client for Google Sign-In that requests an ID
                // token for the server id and the email address; a rejected login in onResponse
                // runs the same setup.
                ApiClientCallback onConnected = new ApiClientCallback(16);
                ApiClientCallback onFailed = new ApiClientCallback(17);
                GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(loginActivity);
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(loginActivity.getString(R.string.google_sign_in_server_id))
                        .requestEmail()
                        .build();
                clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
                GoogleApiClient client = clientBuilder.build();
                client.registerConnectionCallbacks(new ConnectionCallbacks1(client, onConnected));
                client.registerConnectionFailedListener(new ConnectionFailedListener1(client, onFailed));
                client.connect();
                LoginRequestBuilder.INSTANCE.getClient().clear();
                break;
            // Kind 12 does nothing on failure beyond the null checks, so the stored payment city
            // stays as it was.
            case 12:
                networkCall.getClass();
                throwable.getClass();
                break;
            case 20:
                networkCall.getClass();
                throwable.getClass();
                MonthlyBookingSearchFragment monthFragment = (MonthlyBookingSearchFragment) this.target;
                // isAdded keeps a detached fragment's binding from being touched; on failure the
                // history section is shown and the progress indicator hidden.
                if (monthFragment.isAdded()) {
                    View historyTitle = monthFragment.getBinding().historyTitleText;
                    historyTitle.setVisibility(View.VISIBLE);
                    View historyList = monthFragment.getBinding().historyRecycler;
                    historyList.setVisibility(View.VISIBLE);
                    View progress = monthFragment.getBinding().progress;
                    progress.setVisibility(View.GONE);
                }
                break;
            case 26:
                networkCall.getClass();
                throwable.getClass();
                PaymentMethodDialogFragment paymentFragment = (PaymentMethodDialogFragment) this.target;
                // A failed delete makes the dialog cancelable again, re-enables the delete button
                // and shows a network error alert.
                if (paymentFragment.isAdded()) {
                    paymentFragment.setCancelable(true);
                    paymentFragment.getBinding().deleteButton.setEnabled(true);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(paymentFragment.requireContext());
                    dialog.setMessage(R.string.delete_payment_method_network_error);
                    dialog.setPositiveButton(R.string.action_close, null);
                    dialog.show();
                }
                break;
            default:
                networkCall.getClass();
                throwable.getClass();
                PlaceSearchFragment placeFragment = (PlaceSearchFragment) this.target;
                // Only the call still stored as pendingSearch is handled, so a call that finishes
                // after a newer search started is ignored; the field is cleared and recent results
                // are shown with no places.
                if (networkCall.equals(placeFragment.pendingSearch)) {
                    placeFragment.pendingSearch = null;
                    PlaceSearchFragment.showRecentResults(placeFragment, null);
                }
        }
    }

    /**
     * Handles a completed call by kind, with the same null checks as onFailure; the kinds that
     * read rawResponse.B take their success path only when it is true.
     */
    @Override
    public void onResponse(Call networkCall, retrofit2.Response response) {
        switch (this.kind) {
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                networkCall.getClass();
                response.getClass();
                Response rawResponse = response.rawResponse;
                int code = rawResponse.d;
                // When rawResponse.B is true, the AuthResponse body goes to AuthUtils.onLogin and
                // park data is loaded, skipping all error handling below.
                if (rawResponse.B) {
                    AuthUtils.INSTANCE.onLogin(loginActivity, (AuthResponse) response.body);
                    PropertyMeta[] delegates = LoginActivity.propertyDelegates;
                    loginActivity.loadParkData();
                    break;
                }

                // The string from errorBody.d() is decoded into an ErrorResponse with the shared
                // Gson; a JsonSyntaxException is logged and treated like a missing body, so err is
                // null for a missing body, a null string or malformed JSON.
                ResponseBody errorBody = response.errorBody;
                String errorJson;
                ErrorResponse err;
                if (errorBody != null && (errorJson = errorBody.d()) != null) {
                    Object decoded;
                    try {
                        decoded = JsonUtils.INSTANCE.getGson().fromJson(errorJson,
                                new LoginActivity$loginCallback$1$onResponse$lambda$0$$inlined$fromJson$1().getType());
                    } catch (JsonSyntaxException e) {
                        ArrayList logs = LogTags.LOGS;
                        LogHelper.logFormat(new Object[]{e.getMessage()}, 1, "Failed to decode json: %s", "JsonUtils", null);
                        decoded = null;
                    }
                    err = (ErrorResponse) decoded;
                } else {
                    err = null;
                }

                String errorMessage;
                // With a decoded error, the tracked text is the backend message, or the code as
                // text when that message is null; for example a null message with code 401 tracks
                // "401".
                if (err != null) {
                    TrackHelper helper = TrackHelper.INSTANCE;
                    errorMessage = err.getMessage();
                    if (errorMessage == null) errorMessage = String.valueOf(code);
                    helper.loginError(errorMessage);
                    ArrayList logs = LogTags.LOGS;
                    LogTags.log("LoginActivity", "Login failed with backend error: " + err.getMessage());
                    // The alert with the backend message is skipped while the activity is
                    // finishing; the message is still tracked and logged.
                    if (!loginActivity.isFinishing()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(loginActivity);
                        errorMessage = err.getMessage();
                        ((DialogParams) dialog.params).message = errorMessage;
                        dialog.setPositiveButton(R.string.action_close, null);
                        dialog.show();
                    }
                } else {
                    // Without a decoded error, only the code is tracked and logged, and a short
                    // generic toast is shown.
                    TrackHelper tracker = TrackHelper.INSTANCE;
                    errorMessage = String.valueOf(code);
                    tracker.loginError(errorMessage);
                    ArrayList logs = LogTags.LOGS;
                    LogTags.log("LoginActivity", "Login failed with error code: " + code);
                    Toast.makeText(loginActivity, R.string.error_logging_in, 0).show();
                }

                PropertyMeta[] delegates = LoginActivity.propertyDelegates;
                // Every rejected login ends like a failed one: the login options come back and a
                // fresh Google Sign-In client is built and connected.
                loginActivity.showLoginOptions();
                ApiClientCallback onConnected = new ApiClientCallback(16);
                ApiClientCallback onFailed = new ApiClientCallback(17);
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(loginActivity);
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(loginActivity.getString(R.string.google_sign_in_server_id))
                        .requestEmail()
                        .build();
                builder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
                GoogleApiClient client = builder.build();
                client.registerConnectionCallbacks(new ConnectionCallbacks1(client, onConnected));
                client.registerConnectionFailedListener(new ConnectionFailedListener1(client, onFailed));
                client.connect();
                LoginRequestBuilder.INSTANCE.getClient().clear();
                break;
            case 12:
                networkCall.getClass();
                response.getClass();
                // Stores the city id from the PaymentAreaResponse body, or null when the body is
                // null; rawResponse.B is not checked here.
                PaymentUtils paymentUtils = PaymentUtils.INSTANCE;
                MainActivity mainActivity = (MainActivity) this.target;
                PaymentAreaResponse areaResponse = (PaymentAreaResponse) response.body;
                paymentUtils.setPaymentCityId(mainActivity, areaResponse != null ? areaResponse.getCityId() : null);
                break;
            case 20:
                networkCall.getClass();
                response.getClass();
                ParkingRecommendations nearby = (ParkingRecommendations) response.body;
                MonthlyBookingSearchFragment fragment = (MonthlyBookingSearchFragment) this.target;
                if (fragment.isAdded()) {
                    // hasNearby is true only when rawResponse.B is true and the results list is
                    // not empty; either failed test leaves the labeled block and sets it false, so
                    // nearby is read only after rawResponse.B is confirmed.
                    boolean hasNearby;
                    label49:
                    {
                        if (response.rawResponse.B) {
                            if (!nearby.getResults().isEmpty()) {
                                hasNearby = true;
                                break label49;
                            }
                        }

                        hasNearby = false;
                    }

                    // With nearby results the nearby section is shown and filled, otherwise the
                    // history section is shown; the progress indicator is hidden in both cases.
                    if (hasNearby) {
                        View nearbyTitle = fragment.getBinding().nearbyTitleText;
                        nearbyTitle.setVisibility(View.VISIBLE);
                        View nearbyList = fragment.getBinding().nearbyRecycler;
                        nearbyList.setVisibility(View.VISIBLE);
                        fragment.nearbyResponse = nearby;
                        RecommendationAdapter adapter = fragment.nearbyAdapter;
                        Currency currency = nearby.getCurrency();
                        ParkingRecommendations stored = fragment.nearbyResponse;
                        if (stored == null) {
                            ObjectsUtil.throwMissing("nearbyResponse");
                            throw null;
                        }

                        adapter.setData(currency, stored.getResults());
                        // The nearby view is tracked only while the fragment is resumed, and
                        // nearbyViewTracked records that it happened.
                        if (fragment.isResumed()) {
                            TrackHelper.INSTANCE.bookingSearchNearbyView(true);
                            fragment.nearbyViewTracked = true;
                        }
                    } else {
                        View historyTitle = fragment.getBinding().historyTitleText;
                        historyTitle.setVisibility(View.VISIBLE);
                        View historyList = fragment.getBinding().historyRecycler;
                        historyList.setVisibility(View.VISIBLE);
                    }

                    View progress = fragment.getBinding().progress;
                    progress.setVisibility(View.GONE);
                }
                break;
            case 26:
                networkCall.getClass();
                response.getClass();
                PaymentMethodDialogFragment paymentDialog = (PaymentMethodDialogFragment) this.target;
                if (paymentDialog.isAdded()) {
                    Response raw = response.rawResponse;
                    // The dialog stays open with an API error only when rawResponse.B is false and
                    // d is not 404; in every other case the card is removed through
                    // CreditCardUtils, a success toast is shown and the dialog is dismissed.
                    if (!raw.B && raw.d != 404) {
                        paymentDialog.setCancelable(true);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(paymentDialog.requireContext());
                        dialog.setMessage(R.string.delete_payment_method_api_error);
                        dialog.setPositiveButton(R.string.action_close, null);
                        dialog.show();
                    } else {
                        FragmentActivity hostActivity = paymentDialog.requireActivity();
                        CreditCardUtils.INSTANCE.removeCreditCard(hostActivity, (CreditCard) paymentDialog.creditCard.getValue());

                        Toast.makeText(paymentDialog.requireContext(), R.string.delete_payment_method_success, 0).show();
                        paymentDialog.dismiss();
                    }
                    // Re-enabled after both outcomes, so a later delete can be tried.
                    paymentDialog.getBinding().deleteButton.setEnabled(true);
                }
                break;
            default:
                networkCall.getClass();
                response.getClass();
                PlaceSearchFragment placeFrag = (PlaceSearchFragment) this.target;
                // Same pendingSearch check as onFailure; the body's places are shown when
                // rawResponse.B is true, otherwise recent results get null.
                if (networkCall.equals(placeFrag.pendingSearch)) {
                    placeFrag.pendingSearch = null;
                    if (response.rawResponse.B) {
                        PoiSearchResponse body = (PoiSearchResponse) response.body;
                        PlaceSearchFragment.showRecentResults(placeFrag, body.getPois());
                    } else {
                        PlaceSearchFragment.showRecentResults(placeFrag, null);
                    }
                }
        }
    }

    /**
     * getActivity and startActivityForResult treat target as an Activity, so they need an instance
     * built around one.
     */
    @Override
    public Activity getActivity() {
        return (Activity) this.target;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) this.target).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onReset(MenuModel menu) {
    }

    /**
     * Rewinds the ResettableStream to the mark set in the InputStream constructor and returns that
     * same stream, so it can be read again from there.
     */
    @Override
    public Object resetAndGet() {
        ResettableStream resettableStream = (ResettableStream) this.target;
        resettableStream.reset();
        return resettableStream;
    }

    /**
     * Forwards to the AppEventLog in target only while LoggingGate.isEnabled() is true; otherwise
     * the event is dropped.
     */
    public void logEvent(Bundle params, String event) {
        AppRuntime runtime = AppRuntime.INSTANCE;
        if (LoggingGate.isEnabled()) {
            ((AppEventLog) this.target).logEvent(params, event);
        }
    }

    /**
     * Hands over the stream and clears target, so this instance keeps no reference and a second
     * call returns null.
     */
    public InputStream takeStream() {
        InputStream stream = (InputStream) this.target;
        this.target = null;
        return stream;
    }

    /**
     * Writes the request for the OutboundStream in target inside a trace section; the path is a
     * slash plus the method's full name, and with a payload the stream switches to useGet and the
     * bytes are appended as a Base64 query, so bytes 1, 2, 3 give "?AQID".
     */
    public void sendRequest(RequestHeaders headers, byte[] bytes) {
        TraceSection.begin();
        try {
            OutboundStream stream = (OutboundStream) this.target;
            String path = "/" + (String) stream.method.fullName;
            if (bytes != null) {
                stream.useGet = true;
                path += "?" + Encoders.BASE64.encode(bytes);
            }
            // Holding the shared state lock lets only one write on that state run at a time.
            synchronized (stream.state.lock) {
                SessionWriter.write(stream.state, headers, path);
            }
        } catch (Throwable e) {
            try {
                TraceSection.INSTANCE.getClass();
            } catch (Throwable e2) {
                e.addSuppressed(e2);
            }
            throw e;
        }
        TraceSection.INSTANCE.getClass();
    }

    /**
     * Maps a count of typed characters to a position in the mask: the index just after the pos-th
     * '#'. With mask "(###) ###", pos 4 gives 7, since the fourth '#' sits at index 6. When pos
     * exceeds the number of '#' slots, the extra goes past the mask end plus one: pos 7 with 6
     * slots gives 7 - 6 + 9 + 1 = 11. A null mask returns pos unchanged.
     */
    @Override
    public int toRawPosition(int pos) {
        String text = ((TextHolder) this.target).options.mask;
        if (text == null) return pos;
        if (pos == 0) return 0;

        int index = 0;
        int textIndex = 0;
        int result = -1;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            textIndex++;
            if (c == '#') {
                index++;
                if (index == pos) result = textIndex;
            }
        }

        if (result == -1) {
            return pos - index + text.length() + 1;
        }
        return result;
    }

    /**
     * Reverses toRawPosition: the position minus the literal characters before it in the mask,
     * plus one when it lies past the mask end. With mask "(###) ###", 6 gives 6 - 3 = 3, and 11
     * gives 11 - (3 + 1) = 7, matching the examples above.
     */
    @Override
    public int unhashedOffset(int pos) {
        String text = ((TextHolder) this.target).options.mask;
        if (text == null) return pos;
        if (pos == 0) return 0;

        String before = text.substring(0, Math.min(pos, text.length()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < before.length(); i++) {
            char c = before.charAt(i);
            if (c != '#') sb.append(c);
        }

        int offset = sb.toString().length();
        if (pos > text.length()) offset++;

        return pos - offset;
    }
}
