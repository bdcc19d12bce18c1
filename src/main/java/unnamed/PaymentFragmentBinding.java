/*
 * View binding for the fragment_payment layout. inflate builds the view tree and calls bind, which
 * looks up 24 required child views by id in a fixed order and stops at the first one missing. When
 * all are found, it builds a binding holding those views and the root CoordinatorLayout, which
 * getRoot returns. The binding only holds references: it reads no view state and attaches no
 * listeners.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.DateTimePicker;
import com.welsaza.android.ui.component.EditTextFormItem;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.component.StaticFormItem;
import com.welsaza.android.ui.component.SwitchFormItem;

public final class PaymentFragmentBinding implements ViewBinding {
    public final TextView activeFromText;
    public final AppBarLayout appBarLayout;
    public final MaterialButton continueButton;
    public final FrameLayout continueLayout;
    public final EditTextFormItem emailItem;
    public final DateTimePicker endDatePicker;
    public final TextView endDateText;
    public final LinearLayout form;
    public final EditTextFormItem licensePlateItem;
    public final LinearLayout licensePlateLayout;
    public final TextInputLayout licensePlateStateLayout;
    public final Spinner licensePlateStateSpinner;
    public final ImageView partnerImage;
    public final TextView partnerText;
    public final FormItem paymentIdItem;
    public final EditTextFormItem phoneNumberItem;
    public final ImageButton priceInfoButton;
    public final SwitchFormItem redeemPointsItem;
    /**
     * The same view object that was passed to bind, so the layout's root element must be a
     * CoordinatorLayout.
     */
    public final CoordinatorLayout rootView;
    public final ScrollView scrollView;
    public final EditTextFormItem spaceIdItem;
    public final Toolbar toolbar;
    public final StaticFormItem totalItem;
    public final ProgressBar validationProgress;
    public final TextView warningText;

    /**
     * Stores references only. The positional order of these 25 parameters must match the call in
     * bind. Several share a type (four TextViews, four EditTextFormItems), so swapping two of them
     * still compiles but wires the wrong view to the field.
     */
    public PaymentFragmentBinding(CoordinatorLayout rootView, TextView activeFromText, AppBarLayout appBarLayout, MaterialButton continueButton, FrameLayout continueLayout, EditTextFormItem emailItem, DateTimePicker endDatePicker, TextView endDateText, LinearLayout form, EditTextFormItem licensePlateItem, LinearLayout licensePlateLayout, TextInputLayout licensePlateStateLayout, Spinner licensePlateStateSpinner, ImageView partnerImage, TextView partnerText, FormItem paymentIdItem, EditTextFormItem phoneNumberItem, ImageButton priceInfoButton, SwitchFormItem redeemPointsItem, ScrollView scrollView, EditTextFormItem spaceIdItem, Toolbar toolbar, StaticFormItem totalItem, ProgressBar validationProgress, TextView warningText) {
        this.rootView = rootView;
        this.activeFromText = activeFromText;
        this.appBarLayout = appBarLayout;
        this.continueButton = continueButton;
        this.continueLayout = continueLayout;
        this.emailItem = emailItem;
        this.endDatePicker = endDatePicker;
        this.endDateText = endDateText;
        this.form = form;
        this.licensePlateItem = licensePlateItem;
        this.licensePlateLayout = licensePlateLayout;
        this.licensePlateStateLayout = licensePlateStateLayout;
        this.licensePlateStateSpinner = licensePlateStateSpinner;
        this.partnerImage = partnerImage;
        this.partnerText = partnerText;
        this.paymentIdItem = paymentIdItem;
        this.phoneNumberItem = phoneNumberItem;
        this.priceInfoButton = priceInfoButton;
        this.redeemPointsItem = redeemPointsItem;
        this.scrollView = scrollView;
        this.spaceIdItem = spaceIdItem;
        this.toolbar = toolbar;
        this.totalItem = totalItem;
        this.validationProgress = validationProgress;
        this.warningText = warningText;
    }

    /**
     * view must be the root of an inflated fragment_payment tree or one with the same ids. Each
     * lookup searches only below view, not view itself, so the root's own id never satisfies a
     * lookup. Every one of the 24 ids is required, and a view with visibility GONE still counts as
     * present.
     */
    public static PaymentFragmentBinding bind(View view) {
        // id always holds the id being looked up, so the error message names the first missing
        // view. Each new lookup must update id before its call, or the message will name the wrong
        // view.
        int id = R.id.activeFromText;
        // The cast is applied straight to the lookup result. A view with this id but an
        // incompatible class therefore throws ClassCastException here, not the missing-view
        // exception.
        TextView activeFromText = (TextView) ViewBindings.findChildViewById(view, R.id.activeFromText);
        if (activeFromText != null) {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
            if (appBarLayout != null) {
                id = R.id.continueButton;
                MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.continueButton);
                if (continueButton != null) {
                    id = R.id.continueLayout;
                    FrameLayout continueLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.continueLayout);
                    if (continueLayout != null) {
                        // Example: if emailItem is absent, the four lookups above succeed, id was
                        // last set to emailItem, and the exception names emailItem. The views
                        // after it are never looked up.
                        id = R.id.emailItem;
                        EditTextFormItem emailItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.emailItem);
                        if (emailItem != null) {
                            id = R.id.endDatePicker;
                            DateTimePicker endDatePicker = (DateTimePicker) ViewBindings.findChildViewById(view, R.id.endDatePicker);
                            if (endDatePicker != null) {
                                id = R.id.endDateText;
                                TextView endDateText = (TextView) ViewBindings.findChildViewById(view, R.id.endDateText);
                                if (endDateText != null) {
                                    id = R.id.form;
                                    LinearLayout form = (LinearLayout) ViewBindings.findChildViewById(view, R.id.form);
                                    if (form != null) {
                                        // The four license-plate views below are required like the
                                        // rest. A layout variant that drops them fails binding
                                        // even if the screen never shows them.
                                        id = R.id.licensePlateItem;
                                        EditTextFormItem licensePlateItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.licensePlateItem);
                                        if (licensePlateItem != null) {
                                            id = R.id.licensePlateLayout;
                                            LinearLayout licensePlateLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.licensePlateLayout);
                                            if (licensePlateLayout != null) {
                                                id = R.id.licensePlateStateLayout;
                                                TextInputLayout licensePlateStateLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.licensePlateStateLayout);
                                                if (licensePlateStateLayout != null) {
                                                    id = R.id.licensePlateStateSpinner;
                                                    Spinner licensePlateStateSpinner = (Spinner) ViewBindings.findChildViewById(view, R.id.licensePlateStateSpinner);
                                                    if (licensePlateStateSpinner != null) {
                                                        id = R.id.partnerImage;
                                                        ImageView partnerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.partnerImage);
                                                        if (partnerImage != null) {
                                                            id = R.id.partnerText;
                                                            TextView partnerText = (TextView) ViewBindings.findChildViewById(view, R.id.partnerText);
                                                            if (partnerText != null) {
                                                                id = R.id.paymentIdItem;
                                                                // Declared as the FormItem type, so any view whose
                                                                // class is FormItem or a subclass passes this cast.
                                                                FormItem paymentIdItem = (FormItem) ViewBindings.findChildViewById(view, R.id.paymentIdItem);
                                                                if (paymentIdItem != null) {
                                                                    id = R.id.phoneNumberItem;
                                                                    EditTextFormItem phoneNumberItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.phoneNumberItem);
                                                                    if (phoneNumberItem != null) {
                                                                        id = R.id.priceInfoButton;
                                                                        ImageButton priceInfoButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.priceInfoButton);
                                                                        if (priceInfoButton != null) {
                                                                            id = R.id.redeemPointsItem;
                                                                            SwitchFormItem redeemPointsItem = (SwitchFormItem) ViewBindings.findChildViewById(view, R.id.redeemPointsItem);
                                                                            if (redeemPointsItem != null) {
                                                                                id = R.id.scrollView;
                                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                                                                if (scrollView != null) {
                                                                                    id = R.id.spaceIdItem;
                                                                                    EditTextFormItem spaceIdItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.spaceIdItem);
                                                                                    if (spaceIdItem != null) {
                                                                                        id = R.id.toolbar;
                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                        if (toolbar != null) {
                                                                                            id = R.id.totalItem;
                                                                                            StaticFormItem totalItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.totalItem);
                                                                                            if (totalItem != null) {
                                                                                                id = R.id.validationProgress;
                                                                                                ProgressBar validationProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.validationProgress);
                                                                                                if (validationProgress != null) {
                                                                                                    id = R.id.warningText;
                                                                                                    TextView warningText = (TextView) ViewBindings.findChildViewById(view, R.id.warningText);
                                                                                                    if (warningText != null) {
                                                                                                        // The root cast runs only after all 24 children are
                                                                                                        // found. A wrong root type therefore surfaces as
                                                                                                        // ClassCastException only when every child exists.
                                                                                                        return new PaymentFragmentBinding((CoordinatorLayout) view, activeFromText, appBarLayout, continueButton, continueLayout, emailItem, endDatePicker, endDateText, form, licensePlateItem, licensePlateLayout, licensePlateStateLayout, licensePlateStateSpinner, partnerImage, partnerText, paymentIdItem, phoneNumberItem, priceInfoButton, redeemPointsItem, scrollView, spaceIdItem, toolbar, totalItem, validationProgress, warningText);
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
        // Reached only after a lookup has returned null. getResourceName turns id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root's layout_ attributes from the XML get no parent to produce
     * LayoutParams, and the view stays detached until the caller adds it.
     */
    public static PaymentFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view by hand when asked. This way the
     * returned view is the layout root itself, which bind needs. Passing attachToParent true with
     * a null parent throws NullPointerException.
     */
    public static PaymentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent here, even with attachToRoot false, lets the inflater build LayoutParams
        // for the root from the parent.
        View view = inflater.inflate(R.layout.fragment_payment, parent, false);
        if (attachToParent) {
            // The view is added before bind runs. If bind then throws, the view stays attached to
            // parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
