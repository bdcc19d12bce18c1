/*
 * View binding for the payment details dialog layout: inflate creates the view tree and hands it
 * to bind, which looks up each required child by ID and builds an instance holding typed
 * references to them. A missing child makes bind throw a NullPointerException naming the absent
 * ID, so the layout and this class must list the same views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.FormItem;

public final class PaymentDetailsBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView addressText;
    public final TextView expectedStartText;
    public final MaterialButton payAgainButton;
    public final View paymentDivider;
    public final TextView paymentIdText;
    public final FormItem paymentMethodItem;
    public final TextView priceText;
    public final LinearLayout summaryContainer;

    public PaymentDetailsBinding(LinearLayout rootLayout, TextView addressText, TextView expectedStartText, MaterialButton payAgainButton, View paymentDivider, TextView paymentIdText, FormItem paymentMethodItem, TextView priceText, LinearLayout summaryContainer) {
        this.rootLayout = rootLayout;
        this.addressText = addressText;
        this.expectedStartText = expectedStartText;
        this.payAgainButton = payAgainButton;
        this.paymentDivider = paymentDivider;
        this.paymentIdText = paymentIdText;
        this.paymentMethodItem = paymentMethodItem;
        this.priceText = priceText;
        this.summaryContainer = summaryContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static PaymentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards, so container
        // must be non-null whenever attachToParent is true; otherwise container.addView
        // dereferences null.
        View view = inflater.inflate(R.layout.dialog_payment_details, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the children in a fixed order and stops at the first one not found, so only that one
     * is reported even when several are missing.
     */
    public static PaymentDetailsBinding bind(View view) {
        // Holds the ID of the view being looked up, reported when it is missing.
        int id = R.id.addressText;
        TextView addressText = (TextView) ViewBindings.findChildViewById(view, id);
        if (addressText != null) {
            id = R.id.expectedStartText;
            TextView expectedStartText = (TextView) ViewBindings.findChildViewById(view, id);
            if (expectedStartText != null) {
                id = R.id.payAgainButton;
                MaterialButton payAgainButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (payAgainButton != null) {
                    id = R.id.paymentDivider;
                    View paymentDivider = ViewBindings.findChildViewById(view, id);
                    if (paymentDivider != null) {
                        id = R.id.paymentIdText;
                        TextView paymentIdText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (paymentIdText != null) {
                            id = R.id.paymentMethodItem;
                            FormItem paymentMethodItem = (FormItem) ViewBindings.findChildViewById(view, id);
                            if (paymentMethodItem != null) {
                                id = R.id.priceText;
                                TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (priceText != null) {
                                    id = R.id.summaryContainer;
                                    LinearLayout summaryContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (summaryContainer != null) {
                                        // The root itself is cast to LinearLayout, so a layout
                                        // whose root is another type fails here with
                                        // ClassCastException.
                                        return new PaymentDetailsBinding((LinearLayout) view, addressText, expectedStartText, payAgainButton, paymentDivider, paymentIdText, paymentMethodItem, priceText, summaryContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID tried, which is the missing one; e.g. if priceText is absent,
        // id is R.id.priceText and the message ends with its full resource name in
        // package:id/priceText form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
