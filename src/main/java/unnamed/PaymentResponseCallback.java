/*
 * Retrofit callback that finishes a card payment started from one of three bottom-sheet flows:
 * type 0 for a monthly booking, 1 for a booking, any other value for a plain payment. Each flow
 * casts the held fragment to its dialog class and forwards results to the matching utility
 * singleton. When the fragment is attached and its state not yet saved, the outcome is reported
 * and the dialog updated at once; otherwise it is passed to the utility's store method without
 * touching the UI. Successful responses are tracked whatever the fragment's state, and error
 * bodies are parsed into ErrorResponse before being reported.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Call;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonSyntaxException;
import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.PaymentParams;
import com.welsaza.android.model.ws.AppCallback;
import com.welsaza.android.model.ws.AppResponseBody;
import com.welsaza.android.model.ws.BookingPaymentResponse;
import com.welsaza.android.model.ws.ErrorResponse;
import com.welsaza.android.model.ws.MonthlyBookingPaymentResponse;
import com.welsaza.android.model.ws.PaymentResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment;
import com.welsaza.android.ui.PaymentConfirmationDialogFragment;
import com.welsaza.android.util.BookingUtils;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.MonthlyBookingUtils;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.PaymentUtils;

import java.util.Calendar;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class PaymentResponseCallback<T extends AppResponseBody> extends AppCallback<T> {
    /**
     * Decides both the fragment cast and the utility singleton used in each callback.
     */
    public final int type;
    /**
     * Must be a BookingPaymentConfirmationDialogFragment for types 0 and 1 and a
     * PaymentConfirmationDialogFragment otherwise, or the casts in the callbacks throw
     * ClassCastException.
     */
    public final BottomSheetDialogFragment dialogFragment;

    public PaymentResponseCallback(BottomSheetDialogFragment bottomSheetDialogFragment, int type) {
        this.type = type;
        this.dialogFragment = bottomSheetDialogFragment;
    }

    /**
     * Each branch either records the failure, when the fragment is detached or its state saved, or
     * reports it through the context and clears the fragment's paying flag.
     */
    @Override
    public final void onFailure(Call<T> call, final Throwable t) {
        BottomSheetDialogFragment thisFragment = this.dialogFragment;
        switch (this.type) {
            case 0:
                final BookingPaymentConfirmationDialogFragment fragment = (BookingPaymentConfirmationDialogFragment) thisFragment;
                // A detached fragment, or one whose state is already saved, gets no UI update;
                // only the failure is recorded.
                if (!fragment.isAdded() || fragment.isStateSaved()) {
                    MonthlyBookingUtils.INSTANCE.storeFailure();
                    return;
                }
                Context context = fragment.requireContext();
                // getClass() here and in the later branches throws NullPointerException on a null
                // value before it is used.
                context.getClass();
                MonthlyBookingUtils.INSTANCE.onFailure(context);
                fragment.setPaying(false);
                return;
            case 1:
                final BookingPaymentConfirmationDialogFragment bookingFragment = (BookingPaymentConfirmationDialogFragment) thisFragment;
                if (!bookingFragment.isAdded() || bookingFragment.isStateSaved()) {
                    BookingUtils.INSTANCE.storeFailure();
                    return;
                }
                Context bookingContext = bookingFragment.requireContext();
                bookingContext.getClass();
                BookingUtils.INSTANCE.onFailure(bookingContext);
                bookingFragment.setPaying(false);
                return;
            default:
                final PaymentConfirmationDialogFragment paymentFragment = (PaymentConfirmationDialogFragment) thisFragment;
                if (!paymentFragment.isAdded() || paymentFragment.isStateSaved()) {
                    PaymentUtils.INSTANCE.storePaymentFailure();
                    return;
                }
                Context paymentContext = paymentFragment.requireContext();
                paymentContext.getClass();
                PaymentUtils.INSTANCE.onPaymentFailure(paymentContext);
                paymentFragment.setPayingState(false);
                return;
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Shared by all branches; it stays null when the error body cannot be read or parsed, and
        // that null is what the error handler receives.
        Object parsed = null;
        BottomSheetDialogFragment thisFragment = this.dialogFragment;
        switch (this.type) {
            case 0: {
                BookingPaymentConfirmationDialogFragment fragment = (BookingPaymentConfirmationDialogFragment) thisFragment;
                // The base callback sees every response before the branch-specific handling.
                super.onResponse(call, response);
                // Success is judged by the raw HTTP status, not by the body's content.
                boolean successful = response.raw().isSuccessful();
                if (successful) {
                    // Tracking runs before the fragment check, so it happens even when the dialog
                    // can no longer be updated.
                    TrackHelper helper = TrackHelper.INSTANCE;
                    helper.bookingConfirmationSuccess(fragment.getBookingParams(), "Card");
                }
                if (fragment.isAdded() && !fragment.isStateSaved()) {
                    if (successful) {
                        MonthlyBookingUtils instance = MonthlyBookingUtils.INSTANCE;
                        FragmentActivity activity = fragment.requireActivity();
                        activity.getClass();
                        BookingParams params = fragment.getBookingParams();
                        Object body = response.body();
                        body.getClass();
                        // The body is cast to the monthly response type; a null body has already
                        // thrown at the getClass() check above.
                        instance.onSuccess(activity, params, ((MonthlyBookingPaymentResponse) body).getPayment());
                        fragment.setPaymentDone(true);
                        fragment.dismiss();
                    } else {
                        MonthlyBookingUtils instance = MonthlyBookingUtils.INSTANCE;
                        Context context = fragment.requireContext();
                        context.getClass();
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;
                        ResponseBody errorBody = response.errorBody();
                        // A null error body throws NullPointerException here before parsing is
                        // tried.
                        errorBody.getClass();
                        try {
                            String json = errorBody.string();
                            parsed = jsonUtils.getGson()
                                    .fromJson(json,
                                    ErrorResponse.class);
                        } catch (JsonSyntaxException | IOException e) {
                            // An unreadable or malformed error body is logged and leaves parsed
                            // null instead of aborting the callback.
                            LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
                        }
                        instance.onError(context, (ErrorResponse) parsed);
                        fragment.setPaying(false);
                    }
                } else {
                    // The raw response is stored together with the booking params when the
                    // fragment cannot show it.
                    MonthlyBookingUtils.INSTANCE.storeResponse(fragment.getBookingParams(), (Response) response);
                }
                return;
            }
            case 1: {
                // Same sequence as type 0, with BookingUtils and BookingPaymentResponse in place
                // of the monthly types.
                BookingPaymentConfirmationDialogFragment fragment = (BookingPaymentConfirmationDialogFragment) thisFragment;
                super.onResponse(call, response);
                boolean successful = response.raw().isSuccessful();
                if (successful) {
                    TrackHelper helper = TrackHelper.INSTANCE;
                    helper.bookingConfirmationSuccess(fragment.getBookingParams(), "Card");
                }
                if (fragment.isAdded() && !fragment.isStateSaved()) {
                    if (successful) {
                        BookingUtils instance = BookingUtils.INSTANCE;
                        FragmentActivity activity = fragment.requireActivity();
                        activity.getClass();
                        BookingParams params = fragment.getBookingParams();
                        Object body = response.body();
                        body.getClass();
                        instance.onSuccess(activity, params, ((BookingPaymentResponse) body).getPayment());
                        fragment.setPaymentDone(true);
                        fragment.dismiss();
                    } else {
                        BookingUtils instance = BookingUtils.INSTANCE;
                        Context context = fragment.requireContext();
                        context.getClass();
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;
                        ResponseBody errorBody = response.errorBody();
                        errorBody.getClass();
                        try {
                            String json = errorBody.string();
                            parsed = jsonUtils.getGson()
                                    .fromJson(json,
                                    ErrorResponse.class);
                        } catch (JsonSyntaxException | IOException e) {
                            LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
                        }
                        instance.onError(context, (ErrorResponse) parsed);
                        fragment.setPaying(false);
                    }
                } else {
                    BookingUtils.INSTANCE.storeResponse(fragment.getBookingParams(), (Response) response);
                }
                return;
            }
            default: {
                // Plain payment flow: uses PaymentUtils and the setPayingState and
                // setPaymentComplete setters, and on success closes the whole flow through
                // NavigationUtils rather than dismissing only the dialog.
                PaymentConfirmationDialogFragment fragment = (PaymentConfirmationDialogFragment) thisFragment;
                super.onResponse(call, response);
                boolean successful = response.raw().isSuccessful();
                if (successful) {
                    TrackHelper helper = TrackHelper.INSTANCE;
                    PaymentParams params = fragment.getPaymentParams();
                    // Example: an end date 7,200,000 ms after activeFrom gives 7200 seconds, then
                    // 120 minutes; with no activeFrom the current time is used, and the result is
                    // cast to int.
                    long timeInMillis = fragment.getPaymentParams().getEndDate().getTimeInMillis();
                    Calendar activeFrom = fragment.getPaymentParams().getPaymentItemDetail().getActiveFrom();
                    // duration in minutes between the start of the paid period and its end
                    helper.paymentStartSuccess(params,
                            (int) ((timeInMillis
                            - (activeFrom == null ? Calendar.getInstance() : activeFrom).getTimeInMillis()) / 1000L
                            / 60L), fragment.getPaymentParams().getPaymentItemDetail().getTotal(), "Card");
                }
                if (fragment.isAdded() && !fragment.isStateSaved()) {
                    if (successful) {
                        PaymentUtils instance = PaymentUtils.INSTANCE;
                        FragmentActivity activity = fragment.requireActivity();
                        activity.getClass();
                        Object body = response.body();
                        body.getClass();
                        instance.onPaymentSuccess(activity, (PaymentResponse) body);
                        fragment.setPaymentComplete(true);
                        NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                        FragmentActivity activity2 = fragment.requireActivity();
                        activity2.getClass();
                        navigationUtils.dismissPaymentFlow(activity2);
                    } else {
                        PaymentUtils instance = PaymentUtils.INSTANCE;
                        // Unlike the booking branches, the error is reported to the activity
                        // rather than to the fragment's context.
                        FragmentActivity activity = fragment.requireActivity();
                        activity.getClass();
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;
                        ResponseBody errorBody = response.errorBody();
                        errorBody.getClass();
                        try {
                            String json = errorBody.string();
                            parsed = jsonUtils.getGson()
                                    .fromJson(json,
                                    ErrorResponse.class);
                        } catch (JsonSyntaxException | IOException e) {
                            LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
                        }
                        instance.onPaymentError(activity, (ErrorResponse) parsed);
                        fragment.setPayingState(false);
                    }
                } else {
                    // Only the response is stored here; unlike the booking branches, no params go
                    // with it.
                    PaymentUtils.INSTANCE.storePaymentResponse((Response) response);
                }
                return;
            }
        }
    }
}
