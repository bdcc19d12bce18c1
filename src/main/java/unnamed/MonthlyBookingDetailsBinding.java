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

/**
 * View binding for the monthly booking details dialog. It holds the root and ten required child
 * views.
 */
public final class MonthlyBookingDetailsBinding implements ViewBinding {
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

    public MonthlyBookingDetailsBinding(LinearLayout linearLayout, TextView textView, TextView textView2, MaterialButton materialButton, TextView textView3, TextView textView4, View view, FormItem formItem, TextView textView5, TextView textView6, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.expectedStartText = textView;
        this.garageNameText = textView2;
        this.helpButton = materialButton;
        this.instructionsText = textView3;
        this.partnerText = textView4;
        this.paymentDivider = view;
        this.paymentMethodItem = formItem;
        this.priceText = textView5;
        this.recipientText = textView6;
        this.summaryContainer = linearLayout2;
    }

    /**
     * Looks up each required child in a fixed order. The first one missing is reported by its
     * resource name.
     */
    public static MonthlyBookingDetailsBinding bind(View view) {
        // id always holds the ID currently being looked up, so the error names exactly the first
        // missing view.
        int id = R.id.expectedStartText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.expectedStartText);
        if (textView != null) {
            id = R.id.garageNameText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.garageNameText);
            if (textView2 != null) {
                id = R.id.helpButton;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.helpButton);
                if (materialButton != null) {
                    id = R.id.instructionsText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.instructionsText);
                    if (textView3 != null) {
                        id = R.id.partnerText;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.partnerText);
                        if (textView4 != null) {
                            id = R.id.paymentDivider;
                            View findChildViewById = ViewBindings.findChildViewById(view, R.id.paymentDivider);
                            if (findChildViewById != null) {
                                id = R.id.paymentMethodItem;
                                FormItem formItem = (FormItem) ViewBindings.findChildViewById(view, R.id.paymentMethodItem);
                                if (formItem != null) {
                                    id = R.id.priceText;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.priceText);
                                    if (textView5 != null) {
                                        id = R.id.recipientText;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.recipientText);
                                        if (textView6 != null) {
                                            id = R.id.summaryContainer;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.summaryContainer);
                                            if (linearLayout != null) {
                                                // The root is cast to LinearLayout, so view must be
                                                // the root of this layout.
                                                return new MonthlyBookingDetailsBinding((LinearLayout) view, textView, textView2, materialButton, textView3, textView4, findChildViewById, formItem, textView5, textView6, linearLayout);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent and without attaching the result.
     */
    public static MonthlyBookingDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true the view is added to viewGroup, so a null viewGroup is only
     * allowed when attachToParent is false.
     */
    public static MonthlyBookingDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets the root's layout params be resolved even though attachToRoot is
        // false.
        View inflate = layoutInflater.inflate(R.layout.dialog_monthly_booking_details, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
