/*
 * View binding for the monthly request form layout. It holds typed references to the toolbar, app
 * bar, form items and comments field under a LinearLayout root. inflate builds the layout and
 * hands it to bind, which looks up each child by id and fails with the name of the first child it
 * cannot find. All fields are final and set once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.component.StaticFormItem;

public final class MonthlyRequestBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final FormItem carInfoItem;
    public final TextInputEditText commentsEditText;
    public final TextInputLayout commentsInputLayout;
    public final StaticFormItem expectedStayItem;
    public final FormItem garageItem;
    public final FormItem personalInfoItem;
    /**
     * Root of the inflated layout; bind casts the given view to LinearLayout, so a root of any
     * other type throws ClassCastException.
     */
    public final LinearLayout rootView;
    public final StaticFormItem spotCountItem;
    public final StaticFormItem startDateItem;
    public final Toolbar toolbar;

    /**
     * In this class only bind calls this, and only after every child has been found, so no
     * argument is null when built through bind or inflate.
     */
    public MonthlyRequestBinding(LinearLayout rootView, AppBarLayout appBarLayout, FormItem carInfoItem, TextInputEditText commentsEditText, TextInputLayout commentsInputLayout, StaticFormItem expectedStayItem, FormItem garageItem, FormItem personalInfoItem, StaticFormItem spotCountItem, StaticFormItem startDateItem, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.carInfoItem = carInfoItem;
        this.commentsEditText = commentsEditText;
        this.commentsInputLayout = commentsInputLayout;
        this.expectedStayItem = expectedStayItem;
        this.garageItem = garageItem;
        this.personalInfoItem = personalInfoItem;
        this.spotCountItem = spotCountItem;
        this.startDateItem = startDateItem;
        this.toolbar = toolbar;
    }

    /**
     * Children are looked up in a fixed order. id always holds the id being looked up, so the first
     * missing view is the one named in the report.
     */
    public static MonthlyRequestBinding bind(View view) {
        // id starts on the first child, so the error names it if the very first lookup fails.
        int id = R.id.appBarLayout;
        // findChildViewById searches the view's descendants and returns null when none has the id.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.carInfoItem;
            FormItem carInfoItem = (FormItem) ViewBindings.findChildViewById(view, R.id.carInfoItem);
            if (carInfoItem != null) {
                id = R.id.commentsEditText;
                TextInputEditText commentsEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.commentsEditText);
                if (commentsEditText != null) {
                    id = R.id.commentsInputLayout;
                    TextInputLayout commentsInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.commentsInputLayout);
                    if (commentsInputLayout != null) {
                        id = R.id.expectedStayItem;
                        StaticFormItem expectedStayItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.expectedStayItem);
                        if (expectedStayItem != null) {
                            id = R.id.garageItem;
                            FormItem garageItem = (FormItem) ViewBindings.findChildViewById(view, R.id.garageItem);
                            if (garageItem != null) {
                                id = R.id.personalInfoItem;
                                FormItem personalInfoItem = (FormItem) ViewBindings.findChildViewById(view, R.id.personalInfoItem);
                                if (personalInfoItem != null) {
                                    id = R.id.spotCountItem;
                                    StaticFormItem spotCountItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.spotCountItem);
                                    if (spotCountItem != null) {
                                        id = R.id.startDateItem;
                                        StaticFormItem startDateItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.startDateItem);
                                        if (startDateItem != null) {
                                            id = R.id.toolbar;
                                            // Last lookup; if every other child was found but this
                                            // one was not, id is R.id.toolbar and the error names
                                            // the toolbar.
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // The cast of the root view succeeds only for a
                                                // LinearLayout.
                                                return new MonthlyRequestBinding((LinearLayout) view, appBarLayout, carInfoItem, commentsEditText, commentsInputLayout, expectedStayItem, garageItem, personalInfoItem, spotCountItem, startDateItem, toolbar);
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
        // getResourceName turns the id into its full package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Reached only when a required child is missing.
    }

    public static MonthlyRequestBinding inflate(LayoutInflater inflater) {
        // Called with no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * getRoot hands ViewBinding callers the LinearLayout root kept by the constructor.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MonthlyRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater uses parent only to build layout params, and attaching
        // is left to the step below.
        View view = inflater.inflate(R.layout.fragment_monthly_request, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the optional addView, so a missing child still throws even though the
        // view is already added to parent.
        return bind(view);
    }
}
