/*
 * Supplies one of three values from a Stripe3ds2TransactionActivity when invoked, chosen by the
 * variant fixed at construction: the activity's d field, a newly inflated TransactionBinding, or
 * the activity's c field as PaymentArgs. Each call to invoke recomputes its value, so variant 1
 * inflates a new layout every time.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import com.welsaza.android.R;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewProvider implements Function0 {
    public final int variant;
    public final Stripe3ds2TransactionActivity activity;

    public ActivityViewProvider(Stripe3ds2TransactionActivity stripe3ds2TransactionActivity, int i) {
        this.variant = i;
        this.activity = stripe3ds2TransactionActivity;
    }

    @Override
    public final Object invoke() {
        Stripe3ds2TransactionActivity stripe3ds2TransactionActivity = this.activity;
        switch (this.variant) {
            case 0:
                return stripe3ds2TransactionActivity.d;
            case 1: {
                int ignored = Stripe3ds2TransactionActivity.e;
                TransactionBinding binding = null;
                // Inflating with a null root and attachToRoot false gives a detached view; the
                // cast below requires the layout's root to be a FragmentContainerView.
                View view = stripe3ds2TransactionActivity.getLayoutInflater().inflate(R.layout.stripe_3ds2_transaction_layout, null, false);
                if (view != null) {
                    binding = new TransactionBinding((FragmentContainerView) view);
                } else {
                    ErrorUtil.throwNullPointer("rootView");
                }
                return binding;
            }
            default: {
                int ignored = Stripe3ds2TransactionActivity.e;
                PaymentArgs paymentArgs = stripe3ds2TransactionActivity.c;
                if (paymentArgs != null) {
                    return paymentArgs;
                }
                ObjectsUtil.throwUninitialized("args");
                // This branch must not fall through; if the helper above ever returned, throwing
                // null raises a NullPointerException.
                throw null;
            }
        }
    }
}
