/*
 * Runs one of five booking payment actions as a zero-argument function. The constructor stores a
 * receiver and a functionId, and invoke casts the receiver to BookingPaymentFragment and branches
 * on the id. Id 9 reports a payment failure, and 10 starts a Google Pay payment data request. Ids
 * 11 and 13 open the garage booking confirmation page, and 12 sends a points booking through the
 * payment gateway API. An id outside 9 to 13 throws IllegalArgumentException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentsClient;
import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.SpotStatus;
import com.welsaza.android.model.ws.BookingPaymentRequest;
import com.welsaza.android.service.BluetoothParkService;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.AbstractRevealFragment;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.InsuranceFragment;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.util.GooglePayUtils;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.UserUtils;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * A zero-argument function whose invoke runs the action chosen by functionId on receiver.
 */
public final class AppReceiverFunction implements Function0 {
    /**
     * Every id that invoke handles casts this to BookingPaymentFragment, so any other type throws
     * ClassCastException.
     */
    public final Object receiver;
    /**
     * Set once in the constructor and read only by the switch in invoke.
     */
    public final int functionId;

    public AppReceiverFunction(Object receiver, int functionId) {
        this.receiver = receiver;
        this.functionId = functionId;
    }

    @Override
    public final Object invoke() {
        switch (this.functionId) {
            case 9: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                fragment.onPaymentFailure();
                return Unit.INSTANCE;
            }
            case 10: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                GarageDeal deal = fragment.getDeal();
                Unit unit = null;
                // Without a deal no payment request can be built. This logs and returns null
                // instead of Unit.
                if (deal == null) {
                    LogDispatcher.e("ReceiverDispatchFunction", "Reached Google Pay with a null deal");
                } else {
                    fragment.setFormEnabled(true);
                    MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                    // If the client's value is null, the requireNonNull below throws
                    // NullPointerException before any payment request is built or sent.
                    PaymentsClient paymentsClient = fragment.getPaymentsClient().getValue();
                    SpotStatus status = fragment.getSpotStatus();
                    // The redeem-points switch state is read now and goes into
                    // buildPaymentDataRequest along with the spot status and the deal.
                    boolean checked = fragment.getBinding().redeemPointsItem.isChecked();
                    Objects.requireNonNull(paymentsClient);
                    // resolveTask waits for loadPaymentData and shows the Google Pay sheet from
                    // MainActivity when the user must act. The outcome comes back to that activity
                    // as an activity result with request code 22, so its result handling has to
                    // look for 22.
                    AutoResolveHelper.resolveTask(
                            paymentsClient.loadPaymentData(GooglePayUtils.INSTANCE.buildPaymentDataRequest(status,
                                    deal, checked)), mainActivity, 22);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 11: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                // The params are built from the fragment's state at click time, and both the
                // navigation and the tracking event below use this one object.
                BookingParams bookingParams = fragment.buildBookingParams();
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                FragmentActivity activity = fragment.requireActivity();
                navigationUtils.openGarageBookingConfirmationPage(activity, bookingParams);
                TrackHelper.INSTANCE.bookingRecapContinue(bookingParams.getDeal());
                return Unit.INSTANCE;
            }
            case 12: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                fragment.setFormEnabled(true);
                BookingParams bookingParams = fragment.buildBookingParams();
                UserUtils.UserViewModel viewModel = UserUtils.INSTANCE.getViewModel(fragment.requireActivity());
                // A points booking needs the payment gateway API set beforehand. If it is still
                // null, this throws instead of sending the request.
                PaymentGatewayApi paymentGatewayApi = RESTData.paymentGatewayApi;
                if (paymentGatewayApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("purchases");
                    throw null;
                }
                // enqueue sends the request asynchronously and hands the reply to
                // BookingPaymentCallback with the user view model, the params and the fragment.
                // The tracking call below runs at once, before any response arrives.
                paymentGatewayApi.bookWithPoints(BookingPaymentRequest.Companion.points(bookingParams))
                        .enqueue(new BookingPaymentCallback(viewModel, bookingParams, fragment));
                TrackHelper.INSTANCE.bookingRecapContinue(bookingParams.getDeal());
                return Unit.INSTANCE;
            }
            // Same steps as id 11: build params, open the confirmation page, then track the
            // continue event with the deal.
            case 13: {
                BookingPaymentFragment fragment = (BookingPaymentFragment) this.receiver;
                BookingParams bookingParams = fragment.buildBookingParams();
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                FragmentActivity activity = fragment.requireActivity();
                navigationUtils.openGarageBookingConfirmationPage(activity, bookingParams);
                TrackHelper.INSTANCE.bookingRecapContinue(bookingParams.getDeal());
                return Unit.INSTANCE;
            }
            default:
                // An id with no branch throws here, so a wrong id shows up at the first invoke.
                throw new IllegalArgumentException("Unknown functionId " + this.functionId);
        }
    }
}
