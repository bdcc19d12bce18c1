/*
 * View binding for the booking payment confirmation dialog layout, holding typed references to the
 * layout's child views. inflate builds the view hierarchy from the layout resource and passes it
 * to bind. bind looks up each required child by id and either returns a filled binding or fails,
 * naming the first missing id. The root FrameLayout also serves as the payment confirmation
 * container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;
import com.welsaza.android.ui.component.FormItem;

/**
 * Every field is assigned once in the constructor and is final.
 */
public final class DialogBookingPaymentConfirmationBinding implements ViewBinding {

    public final FrameLayout root;

    public final EditTextFormItem ccvItem;

    public final TextView datesText;

    public final TextView garageNameText;

    public final TextView infoText;

    public final MaterialButton payButton;

    public final FrameLayout payContainer;

    public final ProgressBar payProgress;

    /**
     * Holds the same object as root, because bind passes the root view for both.
     */
    public final FrameLayout paymentConfirmationContainer;

    public final LinearLayout paymentConfirmationLayout;

    public final View paymentDivider;

    public final FormItem paymentMethodItem;

    public final RecyclerView paymentMethodsRecycler;

    public final Toolbar paymentMethodsToolbar;

    public final TextView priceText;

    public final LinearLayout summaryContainer;

    /**
     * Stores each argument as given, with no null checks; bind only calls this after every lookup
     * has returned a non-null view.
     */
    public DialogBookingPaymentConfirmationBinding(FrameLayout rootView, EditTextFormItem ccvItem, TextView datesText, TextView garageNameText, TextView infoText, MaterialButton payButton, FrameLayout payContainer, ProgressBar payProgress, FrameLayout paymentConfirmationContainer, LinearLayout paymentConfirmationLayout, View paymentDivider, FormItem paymentMethodItem, RecyclerView paymentMethodsRecycler, Toolbar paymentMethodsToolbar, TextView priceText, LinearLayout summaryContainer) {
        this.root = rootView;
        this.ccvItem = ccvItem;
        this.datesText = datesText;
        this.garageNameText = garageNameText;
        this.infoText = infoText;
        this.payButton = payButton;
        this.payContainer = payContainer;
        this.payProgress = payProgress;
        this.paymentConfirmationContainer = paymentConfirmationContainer;
        this.paymentConfirmationLayout = paymentConfirmationLayout;
        this.paymentDivider = paymentDivider;
        this.paymentMethodItem = paymentMethodItem;
        this.paymentMethodsRecycler = paymentMethodsRecycler;
        this.paymentMethodsToolbar = paymentMethodsToolbar;
        this.priceText = priceText;
        this.summaryContainer = summaryContainer;
    }

    public static DialogBookingPaymentConfirmationBinding bind(View rootView) {
        // id always holds the resource id looked up last, so when a lookup returns null the error
        // below names that view. It must be assigned before each lookup, not after.
        int id = R.id.ccvItem;
        // Lookups run in a fixed order and stop at the first missing view, so only that view is
        // reported. For example, if both datesText and priceText are absent, only datesText is
        // named.
        EditTextFormItem editTextFormItem = (EditTextFormItem) ViewBindings.findChildViewById(rootView, R.id.ccvItem);
        if (editTextFormItem != null) {
            id = R.id.datesText;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.datesText);
            if (textView != null) {
                id = R.id.garageNameText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.garageNameText);
                if (textView2 != null) {
                    id = R.id.infoText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.infoText);
                    if (textView3 != null) {
                        id = R.id.payButton;
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.payButton);
                        if (materialButton != null) {
                            id = R.id.payContainer;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.payContainer);
                            if (frameLayout != null) {
                                id = R.id.payProgress;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.payProgress);
                                if (progressBar != null) {
                                    // The root itself is not looked up; it must be a FrameLayout,
                                    // or this cast throws ClassCastException.
                                    FrameLayout frameLayout2 = (FrameLayout) rootView;
                                    id = R.id.paymentConfirmationLayout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.paymentConfirmationLayout);
                                    if (linearLayout != null) {
                                        id = R.id.paymentDivider;
                                        // The divider is kept as a plain View, so a view of any
                                        // type with this id is accepted.
                                        View dividerView = ViewBindings.findChildViewById(rootView, R.id.paymentDivider);
                                        if (dividerView != null) {
                                            id = R.id.paymentMethodItem;
                                            FormItem formItem = (FormItem) ViewBindings.findChildViewById(rootView, R.id.paymentMethodItem);
                                            if (formItem != null) {
                                                id = R.id.paymentMethodsRecycler;
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.paymentMethodsRecycler);
                                                if (recyclerView != null) {
                                                    id = R.id.paymentMethodsToolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.paymentMethodsToolbar);
                                                    if (toolbar != null) {
                                                        id = R.id.priceText;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.priceText);
                                                        if (textView4 != null) {
                                                            id = R.id.summaryContainer;
                                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.summaryContainer);
                                                            if (linearLayout2 != null) {
                                                                // frameLayout2 is passed twice: once as root and
                                                                // once as paymentConfirmationContainer.
                                                                return new DialogBookingPaymentConfirmationBinding(frameLayout2, editTextFormItem, textView, textView2, textView3, materialButton, frameLayout, progressBar, frameLayout2, linearLayout, dividerView, formItem, recyclerView, toolbar, textView4, linearLayout2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name, so a missing datesText produces the prefix message followed by that
        // entry's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    public static DialogBookingPaymentConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBookingPaymentConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches manually below, so bind always receives
        // the layout's own root view rather than the parent.
        View view = inflater.inflate(R.layout.dialog_booking_payment_confirmation, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the inflated layout root, the same FrameLayout that was passed to bind.
     */
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
