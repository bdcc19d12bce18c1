/*
 * Holds typed references to the views of the monthly booking payment screen: a coordinator layout
 * root with form items, buttons, texts, a spinner and a progress bar. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by ID and
 * either constructs the binding or throws, naming the first ID it did not find. The included
 * Google Pay button is wrapped in its own GooglePayButtonBinding rather than kept as a plain view.
 * All fields are final and set once, so each binding reflects exactly one inflated tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.component.StaticFormItem;

public final class MonthlyBookingPaymentBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it, and bind casts the passed view to this type.
     */
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final FormItem carInfoItem;
    public final MaterialButton continueButton;
    public final LinearLayout continueLayout;
    public final TextView earlyStartHintText;
    public final LinearLayout form;
    /**
     * Binding for the included Google Pay button layout, not the raw view; reach that layout's
     * children through this object.
     */
    public final GooglePayButtonBinding googlePayButton;
    public final LinearLayout googlePayLayout;
    public final TextView infoText;
    public final StaticFormItem monthlyRateItem;
    public final Spinner monthlyTypeSpinner;
    public final MaterialButton otherMethodsButton;
    public final TextView partnerText;
    public final FormItem personalInfoItem;
    public final TextView priceText;
    public final ScrollView scrollView;
    public final StaticFormItem setupFeesItem;
    public final FormItem startDateItem;
    public final Toolbar toolbar;
    public final ProgressBar validationProgress;

    /**
     * Stores each view as given; bind calls this only after every lookup succeeded, so on that
     * path all arguments are non-null.
     */
    public MonthlyBookingPaymentBinding(CoordinatorLayout rootView,
            AppBarLayout appBarLayout, FormItem carInfoItem,
            MaterialButton continueButton, LinearLayout continueLayout,
            TextView earlyStartHintText, LinearLayout form,
            GooglePayButtonBinding googlePayButton,
            LinearLayout googlePayLayout, TextView infoText,
            StaticFormItem monthlyRateItem, Spinner monthlyTypeSpinner,
            MaterialButton otherMethodsButton, TextView partnerText,
            FormItem personalInfoItem, TextView priceText,
            ScrollView scrollView, StaticFormItem setupFeesItem,
            FormItem startDateItem, Toolbar toolbar,
            ProgressBar validationProgress) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.carInfoItem = carInfoItem;
        this.continueButton = continueButton;
        this.continueLayout = continueLayout;
        this.earlyStartHintText = earlyStartHintText;
        this.form = form;
        this.googlePayButton = googlePayButton;
        this.googlePayLayout = googlePayLayout;
        this.infoText = infoText;
        this.monthlyRateItem = monthlyRateItem;
        this.monthlyTypeSpinner = monthlyTypeSpinner;
        this.otherMethodsButton = otherMethodsButton;
        this.partnerText = partnerText;
        this.personalInfoItem = personalInfoItem;
        this.priceText = priceText;
        this.scrollView = scrollView;
        this.setupFeesItem = setupFeesItem;
        this.startDateItem = startDateItem;
        this.toolbar = toolbar;
        this.validationProgress = validationProgress;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root comes back detached from any
     * container.
     */
    public static MonthlyBookingPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MonthlyBookingPaymentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true the root is added
        // afterward by hand, so parent must then be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_monthly_booking_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the root whether or not it was attached, so the same lookup rules apply
        // on both paths.
        return bind(root);
    }

    /**
     * Requires rootView to be a CoordinatorLayout holding all twenty listed children; the final
     * cast throws ClassCastException otherwise.
     */
    public static MonthlyBookingPaymentBinding bind(View rootView) {
        // Set before each lookup, so when a lookup fails it still holds that view's ID for the
        // error message.
        int id;
        // Any missing view breaks out of this labeled block straight to the throw; the block
        // cannot end normally because it finishes with a return.
        missingId: {
            // Lookups run in a fixed order, so if several views are missing only the first one in
            // this order is reported.
            id = R.id.appBarLayout;
            // The cast assumes the view with this ID has this type; a view of a different type
            // throws ClassCastException.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.carInfoItem;
            FormItem carInfoItem = (FormItem) ViewBindings.findChildViewById(rootView, id);
            if (carInfoItem == null) {
                break missingId;
            }

            id = R.id.continueButton;
            MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.continueLayout;
            LinearLayout continueLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (continueLayout == null) {
                break missingId;
            }

            id = R.id.earlyStartHintText;
            TextView earlyStartHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (earlyStartHintText == null) {
                break missingId;
            }

            id = R.id.form;
            LinearLayout form = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (form == null) {
                break missingId;
            }

            id = R.id.googlePayButton;
            // Kept as a plain View because it is the root of an included layout that gets its own
            // binding.
            View googlePayButton = ViewBindings.findChildViewById(rootView, id);
            if (googlePayButton == null) {
                break missingId;
            }
            // Wraps the included view in its own binding as soon as it is found, before the
            // remaining lookups run.
            GooglePayButtonBinding binding_googlePayButton = GooglePayButtonBinding.bind(googlePayButton);

            id = R.id.googlePayLayout;
            LinearLayout googlePayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (googlePayLayout == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.monthlyRateItem;
            StaticFormItem monthlyRateItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
            if (monthlyRateItem == null) {
                break missingId;
            }

            id = R.id.monthlyTypeSpinner;
            Spinner monthlyTypeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (monthlyTypeSpinner == null) {
                break missingId;
            }

            id = R.id.otherMethodsButton;
            MaterialButton otherMethodsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (otherMethodsButton == null) {
                break missingId;
            }

            id = R.id.partnerText;
            TextView partnerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (partnerText == null) {
                break missingId;
            }

            id = R.id.personalInfoItem;
            FormItem personalInfoItem = (FormItem) ViewBindings.findChildViewById(rootView, id);
            if (personalInfoItem == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.setupFeesItem;
            StaticFormItem setupFeesItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
            if (setupFeesItem == null) {
                break missingId;
            }

            id = R.id.startDateItem;
            FormItem startDateItem = (FormItem) ViewBindings.findChildViewById(rootView, id);
            if (startDateItem == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Last required view; once it is found every reference is non-null and the binding can
            // be built.
            id = R.id.validationProgress;
            ProgressBar validationProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (validationProgress == null) {
                break missingId;
            }

            // The cast of rootView happens only here, after all children were found.
            return new MonthlyBookingPaymentBinding((CoordinatorLayout) rootView, appBarLayout,
                    carInfoItem, continueButton, continueLayout, earlyStartHintText, form,
                    binding_googlePayButton, googlePayLayout, infoText, monthlyRateItem,
                    monthlyTypeSpinner, otherMethodsButton, partnerText, personalInfoItem,
                    priceText, scrollView, setupFeesItem, startDateItem, toolbar,
                    validationProgress);
        }
        // Turns the numeric ID into its resource name, so the message shows the layout's ID name
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means callers never receive a partial binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
