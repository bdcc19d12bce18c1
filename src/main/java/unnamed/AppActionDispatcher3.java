/*
 * Handles Retrofit results for three screens, picking the handler from kind and casting target to
 * that screen's type. Kind 10 is login: a successful response hands the body to AuthUtils.onLogin
 * and loads park data. A failure or error status instead tracks the error, tells the user, shows
 * the login options again, connects a fresh Google sign-in client and logs out of LoginManager.
 * Kind 12 stores the payment city from a payment-area response. Kind 26 deletes a saved card,
 * treating success and 404 alike. Any other kind throws IllegalArgumentException, but only when a
 * callback fires, not at construction.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welsaza.android.R;
import com.welsaza.android.model.business.CreditCard;
import com.welsaza.android.model.business.Currency;
import com.welsaza.android.model.ws.AuthResponse;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.model.ws.ParkingRecommendations;
import com.welsaza.android.model.ws.PaymentAreaResponse;
import com.welsaza.android.model.ws.PoiSearchResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.LoginActivity;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.ui.MonthlyBookingSearchFragment;
import com.welsaza.android.ui.PaymentMethodDialogFragment;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.util.AuthUtils;
import com.welsaza.android.util.CreditCardUtils;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.PaymentUtils;
import java.io.IOException;
import java.io.UncheckedIOException;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The Retrofit callbacks of LoginActivity (10), MainActivity (12) and PaymentMethodDialogFragment
 * (26), chosen by kind.
 */
public class AppActionDispatcher3<T> implements Callback<T> {
    /**
     * Fixed at construction; both callbacks switch on it, so the same value must pair with a
     * matching target.
     */
    public final int kind;
    /**
     * LoginActivity for kind 10, MainActivity for 12, PaymentMethodDialogFragment for 26; a
     * mismatched target fails with ClassCastException in the callback. Kind 12's onFailure never
     * reads it.
     */
    public Object target;

    public AppActionDispatcher3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Wraps IOException as UncheckedIOException so the read can sit inside the condition in
     * onResponse. ResponseBody.string() consumes the body, so it is read only once per response.
     */
    private static String readBody(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onFailure(Call networkCall, Throwable throwable) {
        switch (this.kind) {
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Calling getClass() dereferences each argument, so a null call or throwable fails
                // here with NullPointerException.
                networkCall.getClass();
                throwable.getClass();
                LogDispatcher.d("LoginActivity", "Login failed with exception: " + throwable.getMessage());
                TrackHelper tracker = TrackHelper.INSTANCE;
                String message = throwable.getMessage();
                // Tracking falls back to the exception's simple class name when the message is
                // null, e.g. "SocketTimeoutException".
                tracker.loginError(message == null ? throwable.getClass().getSimpleName() : message);
                Toast.makeText(loginActivity, R.string.error_logging_in, Toast.LENGTH_SHORT).show();
                loginActivity.showLoginOptions();
                // These two callbacks, kinds 16 and 17, are registered on the client below before
                // connect() so both the connected and the failed outcome reach a handler.
                AppDispatchLambda3 onConnected = new AppDispatchLambda3(16);
                AppDispatchLambda3 onFailed = new AppDispatchLambda3(17);
                GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(loginActivity);
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(loginActivity.getString(R.string.google_sign_in_server_id))
                        .requestEmail()
                        .build();
                clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
                GoogleApiClient client = clientBuilder.build();
                client.registerConnectionCallbacks(new GoogleConnectionCallbacks(client, onConnected));
                client.registerConnectionFailedListener(new GoogleConnectionFailedListener(client, onFailed));
                client.connect();
                // Logging out of LoginManager after showing the options again leaves no earlier
                // social login session behind for the next attempt.
                LoginManager.getInstance().logOut();
                break;
            case 12:
                networkCall.getClass();
                throwable.getClass();
                break;
            case 26:
                networkCall.getClass();
                throwable.getClass();
                PaymentMethodDialogFragment paymentFragment = (PaymentMethodDialogFragment) this.target;
                // The delete request may finish after the dialog is gone. requireContext and the
                // binding are only used while the fragment is added.
                if (paymentFragment.isAdded()) {
                    // Makes the dialog cancelable again and re-enables delete, so after a network
                    // error the user can retry or close.
                    paymentFragment.setCancelable(true);
                    paymentFragment.getBinding().deleteButton.setEnabled(true);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(paymentFragment.requireContext());
                    dialog.setMessage(R.string.delete_payment_method_network_error);
                    dialog.setPositiveButton(R.string.action_close, null);
                    dialog.show();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + this.kind);
        }
    }

    @Override
    public void onResponse(Call networkCall, retrofit2.Response response) {
        switch (this.kind) {
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                networkCall.getClass();
                response.getClass();
                // The decision uses the raw OkHttp response's status. For example, a 401 skips the
                // success branch and continues to error decoding.
                Response rawResponse = response.raw();
                int code = rawResponse.code();
                // When the response is successful, the body goes to AuthUtils.onLogin and park data loads, and all
                // error handling below is skipped.
                if (rawResponse.isSuccessful()) {
                    AuthUtils.INSTANCE.onLogin(loginActivity, (AuthResponse) response.body());
                    loginActivity.loadParkData();
                    break;
                }

                ResponseBody errorBody = response.errorBody();
                String errorJson;
                ErrorResponse err;
                // The error body is parsed as ErrorResponse. Malformed JSON logs a warning and
                // leaves err null, so it is handled like an empty body by the status-code branch.
                if (errorBody != null && (errorJson = readBody(errorBody)) != null) {
                    Object decoded;
                    try {
                        decoded = JsonUtils.INSTANCE.getGson().fromJson(errorJson,
                                new TypeToken<ErrorResponse>() {}.getType());
                    } catch (JsonSyntaxException e) {
                                LogDispatcher.w("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
                        decoded = null;
                    }
                    err = (ErrorResponse) decoded;
                } else {
                    err = null;
                }

                String errorMessage;
                if (err != null) {
                    TrackHelper helper = TrackHelper.INSTANCE;
                    errorMessage = err.getMessage();
                    // When the backend error has no message, tracking records the status code
                    // instead, e.g. "403".
                    if (errorMessage == null) errorMessage = String.valueOf(code);
                    helper.loginError(errorMessage);
                        LogDispatcher.d("LoginActivity", "Login failed with backend error: " + err.getMessage());
                    // Shows the dialog only while the activity is not finishing, so it is never
                    // attached to a window that is going away.
                    if (!loginActivity.isFinishing()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(loginActivity);
                        errorMessage = err.getMessage();
                        dialog.setMessage(errorMessage);
                        dialog.setPositiveButton(R.string.action_close, null);
                        dialog.show();
                    }
                } else {
                    TrackHelper tracker = TrackHelper.INSTANCE;
                    // Without a decodable error, the status code alone is tracked, e.g. a 500 with
                    // body "oops" records "500" and shows the generic toast.
                    errorMessage = String.valueOf(code);
                    tracker.loginError(errorMessage);
                        LogDispatcher.d("LoginActivity", "Login failed with error code: " + code);
                    Toast.makeText(loginActivity, R.string.error_logging_in, Toast.LENGTH_SHORT).show();
                }

                // Both error branches end here, the same recovery as the failure path in
                // onFailure.
                loginActivity.showLoginOptions();
                AppDispatchLambda3 onConnected = new AppDispatchLambda3(16);
                AppDispatchLambda3 onFailed = new AppDispatchLambda3(17);
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(loginActivity);
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(loginActivity.getString(R.string.google_sign_in_server_id))
                        .requestEmail()
                        .build();
                builder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
                GoogleApiClient client = builder.build();
                client.registerConnectionCallbacks(new GoogleConnectionCallbacks(client, onConnected));
                client.registerConnectionFailedListener(new GoogleConnectionFailedListener(client, onFailed));
                client.connect();
                LoginManager.getInstance().logOut();
                break;
            case 12:
                networkCall.getClass();
                response.getClass();
                PaymentUtils paymentUtils = PaymentUtils.INSTANCE;
                MainActivity mainActivity = (MainActivity) this.target;
                PaymentAreaResponse areaResponse = (PaymentAreaResponse) response.body();
                // A null body passes a null city id to setPaymentCityId rather than skipping the
                // call.
                paymentUtils.setPaymentCityId(mainActivity, areaResponse != null ? areaResponse.getCityId() : null);
                break;
            case 26:
                networkCall.getClass();
                response.getClass();
                PaymentMethodDialogFragment paymentDialog = (PaymentMethodDialogFragment) this.target;
                if (paymentDialog.isAdded()) {
                    Response raw = response.raw();
                    // A 404 is handled like success: the card is removed locally and the dialog is
                    // dismissed. Any other unsuccessful status shows an error and keeps the dialog
                    // open.
                    if (!raw.isSuccessful() && raw.code() != 404) {
                        paymentDialog.setCancelable(true);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(paymentDialog.requireContext());
                        dialog.setMessage(R.string.delete_payment_method_api_error);
                        dialog.setPositiveButton(R.string.action_close, null);
                        dialog.show();
                    } else {
                        FragmentActivity hostActivity = paymentDialog.requireActivity();
                        // The card is removed through CreditCardUtils using the host activity. A
                        // 404 also takes this path, since the card is already absent on the
                        // backend.
                        CreditCardUtils.INSTANCE.removeCreditCard(hostActivity, paymentDialog.getCreditCard());

                        Toast.makeText(paymentDialog.requireContext(), R.string.delete_payment_method_success, Toast.LENGTH_SHORT).show();
                        // Dismissing only after the local removal and the toast, so the toast
                        // still has a valid context.
                        paymentDialog.dismiss();
                    }
                    // Re-enabled on both branches, including after dismiss.
                    paymentDialog.getBinding().deleteButton.setEnabled(true);
                }
                break;
            default:
                // Same guard as onFailure; an unknown kind throws here too.
                throw new IllegalArgumentException("unknown kind " + this.kind);
        }
    }
}
