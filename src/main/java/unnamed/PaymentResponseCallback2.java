/*
 * Retrofit callback that routes a payment call's outcome to one of three fragment kinds, chosen by
 * flowType. Flow 0 forwards both outcomes to a booking payment fragment. Flow 1 and any other
 * value each track success with the analytics helper. They then hand a success body or a decoded
 * error to a utility singleton, but only while the fragment is added and its state is not saved.
 * Otherwise the response or failure is stored by that utility. Error bodies are decoded into
 * ErrorResponse with Gson, and null is passed on when decoding fails.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Call;
import android.content.Context;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.PaymentParams;
import com.welsaza.android.model.ws.AppCallback;
import com.welsaza.android.model.ws.AppResponseBody;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.model.ws.MonthlyBookingPaymentResponse;
import com.welsaza.android.model.ws.PaymentResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.MonthlyBookingPaymentFragment;
import com.welsaza.android.ui.PaymentFragment;
import com.welsaza.android.util.BookingUtils;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.MonthlyBookingUtils;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.PaymentUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class PaymentResponseCallback2<T extends AppResponseBody> extends AppCallback<T> {
    /**
     * Decides the casts below. 0 expects BookingPaymentFragment with BookingParams, 1 expects
     * MonthlyBookingPaymentFragment with BookingParams, and any other value expects
     * PaymentFragment with PaymentParams. A mismatch throws ClassCastException.
     */
    public final int flowType;
    public final androidx.fragment.app.Fragment fragment;
    public final Parcelable params;

    public PaymentResponseCallback2(int flowType, Parcelable params, androidx.fragment.app.Fragment fragment) {
        super();
        this.flowType = flowType;
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        androidx.fragment.app.Fragment fragment = this.fragment;
        // These getClass calls act as null checks and throw NullPointerException on a null call or
        // throwable.
        call.getClass();
        throwable.getClass();
        switch (flowType) {
            case 0 -> {
                BookingPaymentFragment bookingPaymentFragment = (BookingPaymentFragment) fragment;
                bookingPaymentFragment.onPaymentFailure();
            }
            case 1 -> {
                MonthlyBookingPaymentFragment monthlyBookingPaymentFragment = (MonthlyBookingPaymentFragment) fragment;
                monthlyBookingPaymentFragment.handleFailure();
            }
            default -> {
                PaymentFragment paymentFragment = (PaymentFragment) fragment;
                // UI work runs only while the fragment is attached and its state is not yet saved.
                // Otherwise the failure is recorded for later handling, and validating is left
                // unchanged.
                if (paymentFragment.isAdded() && !paymentFragment.isStateSaved()) {
                    BookingUtils bookingUtils = BookingUtils.INSTANCE;
                    Context context = paymentFragment.requireContext();
                    context.getClass();
                    bookingUtils.onFailure(context);
                    paymentFragment.setValidating(false);
                } else {
                    BookingUtils.INSTANCE.storeFailure();
                }
            }
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Both errors start as null and stay null if the error body cannot be decoded.
        ErrorResponse monthlyBookingPaymentError = null;
        ErrorResponse paymentError = null;
        Parcelable params = this.params;
        androidx.fragment.app.Fragment fragment = this.fragment;
        call.getClass();
        response.getClass();
        switch (flowType) {
            case 0 -> {
                // Every flow calls the superclass handler first, before any fragment work.
                super.onResponse(call, response);
                BookingParams bookingParams = (BookingParams) params;
                ((BookingPaymentFragment) fragment).handlePaymentResponse(
                        (Response) response,
                        bookingParams,
                        "Google Pay");
            }
            case 1 -> {
                super.onResponse(call, response);
                MonthlyBookingPaymentFragment monthlyBookingPaymentFragment = (MonthlyBookingPaymentFragment) fragment;
                BookingParams bookingParams = (BookingParams) params;

                monthlyBookingPaymentFragment.getClass();

                // Success comes from the raw OkHttp response, that is, an HTTP code from 200 to
                // 299. It is tracked before the fragment check, so it is recorded even when the
                // fragment cannot show it.
                boolean isSuccessful = response.raw().isSuccessful();
                if (isSuccessful) {
                    TrackHelper.INSTANCE.bookingConfirmationSuccess(
                            bookingParams,
                            "Google Pay");
                }

                if (monthlyBookingPaymentFragment.isAdded() && !monthlyBookingPaymentFragment.isStateSaved()) {
                    if (isSuccessful) {
                        MonthlyBookingUtils monthlyBookingUtils =
                                MonthlyBookingUtils.INSTANCE;
                        androidx.fragment.app.FragmentActivity activity =
                                monthlyBookingPaymentFragment.requireActivity();
                        activity.getClass();
                        // A successful response must carry a body; getClass throws
                        // NullPointerException if it is null.
                        Object body = response.body();
                        body.getClass();
                        MonthlyBookingPaymentResponse monthlyBookingPaymentResponse =
                                (MonthlyBookingPaymentResponse) body;

                        monthlyBookingUtils.onSuccess(
                                activity,
                                bookingParams,
                                monthlyBookingPaymentResponse.getPayment());
                    } else {
                        MonthlyBookingUtils monthlyBookingUtils =
                                MonthlyBookingUtils.INSTANCE;
                        Context context = monthlyBookingPaymentFragment.requireContext();
                        context.getClass();
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;

                        ResponseBody errorBody = response.errorBody();
                        // A failed response must carry an error body. string() reads it fully, and
                        // it can be read only once.
                        Objects.requireNonNull(errorBody);
                        try {
                            String json = errorBody.string();
                            Type type =
                                    ErrorResponse.class;
                            Object decoded = jsonUtils.getGson().fromJson(json, type);
                            monthlyBookingPaymentError = (ErrorResponse) decoded;
                        } catch (JsonSyntaxException | IOException e) {
                            LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
                        }

                        monthlyBookingUtils.onError(context, monthlyBookingPaymentError);
                    }
                } else {
                    // The fragment cannot take UI updates now, so the response is stored with its
                    // params instead.
                    MonthlyBookingUtils.INSTANCE.storeResponse(bookingParams, (Response) response);
                }
            }
            default -> {
                super.onResponse(call, response);
                PaymentFragment paymentFragment = (PaymentFragment) fragment;
                PaymentParams paymentParams = (PaymentParams) params;

                boolean isSuccessful = response.raw().isSuccessful();
                if (isSuccessful) {
                    TrackHelper trackHelper = TrackHelper.INSTANCE;
                    Calendar endDate = paymentParams.getEndDate();
                    long timeInMillis = endDate.getTimeInMillis();
                    Calendar activeFrom = paymentParams.getPaymentItemDetail().getActiveFrom();
                    if (activeFrom == null) {
                        activeFrom = Calendar.getInstance();
                    }
                    // Minutes from activeFrom (or now, when it is null) to the end date. For
                    // example, an end 2 hours after activeFrom gives 7,200,000 ms, then /1000/60 =
                    // 120. Integer division and the int cast drop any remainder.
                    int duration =
                            (int) ((timeInMillis - activeFrom.getTimeInMillis()) / 1000L / 60L);

                    trackHelper.paymentStartSuccess(
                            paymentParams,
                            duration,
                            paymentParams.getPaymentItemDetail().getTotal(),
                            "WelsaZa");
                }
                if (paymentFragment.isAdded() && !paymentFragment.isStateSaved()) {
                    if (isSuccessful) {
                        PaymentUtils paymentUtils = PaymentUtils.INSTANCE;
                        androidx.fragment.app.FragmentActivity activity = paymentFragment.requireActivity();
                        activity.getClass();
                        Object body = response.body();
                        body.getClass();
                        PaymentResponse paymentResponse = (PaymentResponse) body;

                        // The success handler runs before the payment flow is dismissed, both on
                        // the fragment's activity.
                        paymentUtils.onPaymentSuccess(activity, paymentResponse);
                        NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                        androidx.fragment.app.FragmentActivity activity2 = paymentFragment.requireActivity();
                        activity2.getClass();
                        navigationUtils.dismissPaymentFlow(activity2);
                    } else {
                        PaymentUtils paymentUtils = PaymentUtils.INSTANCE;
                        Context context = paymentFragment.requireContext();
                        context.getClass();
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;

                        ResponseBody errorBody = response.errorBody();
                        Objects.requireNonNull(errorBody);
                        try {
                            String json = errorBody.string();
                            Type type =
                                    ErrorResponse.class;
                            Object decoded = jsonUtils.getGson().fromJson(json, type);
                            paymentError = (ErrorResponse) decoded;
                        } catch (JsonSyntaxException | IOException e) {
                            LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
                        }

                        paymentUtils.onPaymentError(context, paymentError);
                        // Validating is reset only on the error path. On success the flow is
                        // dismissed instead.
                        paymentFragment.setValidating(false);
                    }
                } else {
                    // Stored for later when the fragment is detached or its state is saved.
                    PaymentUtils.INSTANCE.storePaymentResponse((Response) response);
                }
            }
        }
    }
}
