/*
 * Handles two fragment callbacks, chosen by kind. Kind 0 reacts to the points-redeem switch:
 * turning it on without enough points turns it back off and shows a dialog with the shortfall,
 * otherwise it sets the continue button's label. Any other kind applies a selected payment type
 * and id to the fragment and records a tracking event.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.widget.CompoundButton;

import com.welsaza.android.R;
import com.welsaza.android.model.business.PaymentItemDetail;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.PaymentFragment;
import com.welsaza.android.util.extension.LocaleKt;

import java.util.Objects;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PaymentFragmentHandler implements Function2 {

    public final int kind;

    public final PaymentFragment fragment;

    public PaymentFragmentHandler(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit result;
        switch (this.kind) {
            case 0:
                CompoundButton button = (CompoundButton)first;
                boolean checked = (Boolean)second;
                Objects.requireNonNull(button);
                PaymentFragment fragment = this.fragment;
                PaymentItemDetail detail = fragment.getPaymentItemDetailData().getValue();
                // With no item detail loaded, the switch change is ignored.
                if (detail != null) {
                    int points = UserCache.INSTANCE.getRequireUser().getPoints();
                    // Only switching on is checked against the price. For example, a price of 500
                    // with 320 points blocks it, and the message shows 180 missing points.
                    if (checked && points < detail.getPointsPrice()) {
                        fragment.getBinding().redeemPointsItem.setChecked(false);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.requireContext());
                        dialog.setTitle(R.string.payment_title_insufficient_spotcoins);
                        // The "MeterHour" payment type picks the meter wording. Any other type,
                        // including null, picks the garage one.
                        int messageId = Objects.equals(fragment.getPaymentType().getValue(), "MeterHour")
                                ? R.string.payment_meter_message_insufficient_spotcoins
                                : R.string.payment_garage_message_insufficient_spotcoins;
                        Integer missingPoints = detail.getPointsPrice() - points;
                        Context context = fragment.requireContext();
                        Objects.requireNonNull(context);
                        String message = fragment.getString(messageId, LocaleKt.toLocaleString(missingPoints, context));

                        dialog.setMessage(message);
                        dialog.setPositiveButton(R.string.action_got_it, null);
                        dialog.show();
                    } else {
                        // The label follows the switch's current checked state rather than the
                        // checked argument.
                        fragment.getBinding().continueButton
                                .setText(fragment.getBinding().redeemPointsItem.isChecked()
                                ? R.string.payment_action_pay_with_spotcoins : R.string.action_continue);
                    }
                }

                result = Unit.INSTANCE;
                break;
            default:
                String paymentType = (String)first;
                String paymentId = (String)second;
                Objects.requireNonNull(paymentType);
                Objects.requireNonNull(paymentId);
                // The type goes into the fragment's payment type value and the id into its field
                // before the tracking call reports the change.
                this.fragment.getPaymentType().setValue(paymentType);
                this.fragment.getBinding().paymentIdItem.setText(paymentId);
                TrackHelper.INSTANCE.paymentChangePaymentIdClicked(this.fragment.getSpotStatus(), paymentType, this.fragment.getPaymentId(), false);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
