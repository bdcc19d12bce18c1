/*
 * Adapts a DispatchingLambda to an Android click listener, so each click calls the lambda with the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welsaza.android.ui.BookingPaymentFragment;

public final class ClickListenerAdapter implements View.OnClickListener {

    /**
     * Set per instance by the constructor. Both shown branches forward the view the same way, so
     * this value does not change what onClick does.
     */
    public final int variant;
    public final DispatchingLambda listener;

    public ClickListenerAdapter(DispatchingLambda lambdaDispatcher, int i) {
        super();
        this.variant = i;
        this.listener = lambdaDispatcher;
    }

    @Override
    public final void onClick(View view) {
        DispatchingLambda listener = this.listener;
        switch (this.variant) {
            case 0:
                BookingFragmentTag companionTag = BookingPaymentFragment.Companion;
                listener.invoke(view);
                return;
            default:
                BookingFragmentTag defaultTag = BookingPaymentFragment.Companion;
                listener.invoke(view);

        }
    }
}
