/*
 * View binding for the dialog_monthly_booking_details layout, whose root must be a LinearLayout.
 * Both inflate overloads inflate the layout and pass the root to bind, which looks up ten child
 * views by ID in a fixed order, casts each to its expected type and builds the binding. The first
 * ID that can't be found ends the lookup with a NullPointerException naming it.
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

public final class MonthlyBookingDetailsBinding implements ViewBinding {
    /**
     * The root is the inflated view itself, cast to LinearLayout in bind.
     */
    public final LinearLayout rootView;
    public final TextView expectedStartText;
    public final TextView garageNameText;
    public final MaterialButton helpButton;
    public final TextView instructionsText;
    public final TextView partnerText;
    public final View paymentDivider;
    public final FormItem paymentMethodItem;
    public final TextView priceText;
    public final TextView recipientText;
    public final LinearLayout summaryContainer;

    /**
     * Stores the views without checks; bind is the path that guarantees every field is non-null.
     */
    public MonthlyBookingDetailsBinding(LinearLayout rootView, TextView expectedStartText, TextView garageNameText, MaterialButton helpButton, TextView instructionsText, TextView partnerText, View paymentDivider, FormItem paymentMethodItem, TextView priceText, TextView recipientText, LinearLayout summaryContainer) {
        this.rootView = rootView;
        this.expectedStartText = expectedStartText;
        this.garageNameText = garageNameText;
        this.helpButton = helpButton;
        this.instructionsText = instructionsText;
        this.partnerText = partnerText;
        this.paymentDivider = paymentDivider;
        this.paymentMethodItem = paymentMethodItem;
        this.priceText = priceText;
        this.recipientText = recipientText;
        this.summaryContainer = summaryContainer;
    }

    /**
     * view must be the layout's root: it is cast to LinearLayout at the end, and each child found
     * by ID is cast to its field's type, so a view of another type under one of these IDs raises
     * ClassCastException instead of the missing-view error.
     */
    public static MonthlyBookingDetailsBinding bind(View view) {
        // id always holds the ID currently being looked up, so the error names exactly the first
        // missing view.
        int id = R.id.expectedStartText;
        TextView expectedStartText = (TextView) ViewBindings.findChildViewById(view, R.id.expectedStartText);
        if (expectedStartText != null) {
            id = R.id.garageNameText;
            TextView garageNameText = (TextView) ViewBindings.findChildViewById(view, R.id.garageNameText);
            if (garageNameText != null) {
                id = R.id.helpButton;
                MaterialButton helpButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.helpButton);
                if (helpButton != null) {
                    id = R.id.instructionsText;
                    TextView instructionsText = (TextView) ViewBindings.findChildViewById(view, R.id.instructionsText);
                    if (instructionsText != null) {
                        id = R.id.partnerText;
                        TextView partnerText = (TextView) ViewBindings.findChildViewById(view, R.id.partnerText);
                        if (partnerText != null) {
                            id = R.id.paymentDivider;
                            // The divider is kept as a plain View, so any view type is accepted
                            // under this ID.
                            View paymentDivider = ViewBindings.findChildViewById(view, R.id.paymentDivider);
                            if (paymentDivider != null) {
                                id = R.id.paymentMethodItem;
                                FormItem paymentMethodItem = (FormItem) ViewBindings.findChildViewById(view, R.id.paymentMethodItem);
                                if (paymentMethodItem != null) {
                                    id = R.id.priceText;
                                    TextView priceText = (TextView) ViewBindings.findChildViewById(view, R.id.priceText);
                                    if (priceText != null) {
                                        id = R.id.recipientText;
                                        TextView recipientText = (TextView) ViewBindings.findChildViewById(view, R.id.recipientText);
                                        if (recipientText != null) {
                                            id = R.id.summaryContainer;
                                            LinearLayout summaryContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.summaryContainer);
                                            if (summaryContainer != null) {
                                                return new MonthlyBookingDetailsBinding((LinearLayout) view, expectedStartText, garageNameText, helpButton, instructionsText, partnerText, paymentDivider, paymentMethodItem, priceText, recipientText, summaryContainer);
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
        // getResourceName gives the full package:type/entry form; for example, a layout lacking
        // priceText fails after the first seven lookups succeed, with id still set to
        // R.id.priceText.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent and without attaching, so the root's XML layout parameters are not
     * resolved against any container.
     */
    public static MonthlyBookingDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The LinearLayout return type narrows ViewBinding's View, so callers get the root without
     * casting.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true the view is added to parent, so a null parent is only
     * allowed when attachToParent is false.
     */
    public static MonthlyBookingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout params be resolved even though attachToRoot is
        // false.
        View view = inflater.inflate(R.layout.dialog_monthly_booking_details, parent, false);
        // Attaching happens before bind, so if a required child is missing the exception is thrown
        // with the view already added to parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
