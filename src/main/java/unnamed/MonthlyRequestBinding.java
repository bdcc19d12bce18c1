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

/**
 * Binding for fragment_monthly_request. Its root must be a LinearLayout.
 */
public final class MonthlyRequestBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final FormItem carInfoItem;
    public final TextInputEditText commentsEditText;
    public final TextInputLayout commentsInputLayout;
    public final StaticFormItem expectedStayItem;
    public final FormItem garageItem;
    public final FormItem personalInfoItem;
    public final LinearLayout rootView;
    public final StaticFormItem spotCountItem;
    public final StaticFormItem startDateItem;
    public final Toolbar toolbar;

    public MonthlyRequestBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, FormItem formItem, TextInputEditText textInputEditText, TextInputLayout textInputLayout, StaticFormItem staticFormItem, FormItem formItem2, FormItem formItem3, StaticFormItem staticFormItem2, StaticFormItem staticFormItem3, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.appBarLayout = appBarLayout;
        this.carInfoItem = formItem;
        this.commentsEditText = textInputEditText;
        this.commentsInputLayout = textInputLayout;
        this.expectedStayItem = staticFormItem;
        this.garageItem = formItem2;
        this.personalInfoItem = formItem3;
        this.spotCountItem = staticFormItem2;
        this.startDateItem = staticFormItem3;
        this.toolbar = toolbar;
    }

    /**
     * Children are looked up in a fixed order. id always holds the id being looked up, so the first
     * missing view is the one named in the report.
     */
    public static MonthlyRequestBinding bind(View view) {
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.carInfoItem;
            FormItem formItem = (FormItem) ViewBindings.findChildViewById(view, R.id.carInfoItem);
            if (formItem != null) {
                id = R.id.commentsEditText;
                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.commentsEditText);
                if (textInputEditText != null) {
                    id = R.id.commentsInputLayout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.commentsInputLayout);
                    if (textInputLayout != null) {
                        id = R.id.expectedStayItem;
                        StaticFormItem staticFormItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.expectedStayItem);
                        if (staticFormItem != null) {
                            id = R.id.garageItem;
                            FormItem formItem2 = (FormItem) ViewBindings.findChildViewById(view, R.id.garageItem);
                            if (formItem2 != null) {
                                id = R.id.personalInfoItem;
                                FormItem formItem3 = (FormItem) ViewBindings.findChildViewById(view, R.id.personalInfoItem);
                                if (formItem3 != null) {
                                    id = R.id.spotCountItem;
                                    StaticFormItem staticFormItem2 = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.spotCountItem);
                                    if (staticFormItem2 != null) {
                                        id = R.id.startDateItem;
                                        StaticFormItem staticFormItem3 = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.startDateItem);
                                        if (staticFormItem3 != null) {
                                            id = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // The cast throws ClassCastException if the root is
                                                // not a LinearLayout.
                                                return new MonthlyRequestBinding((LinearLayout) view, appBarLayout, formItem, textInputEditText, textInputLayout, staticFormItem, formItem2, formItem3, staticFormItem2, staticFormItem3, toolbar);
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
        // Reached only when a required child is missing.
    }

    public static MonthlyRequestBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MonthlyRequestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the parent's layout params are still generated. Adding the view
        // stays under the caller's control.
        View inflate = layoutInflater.inflate(R.layout.fragment_monthly_request, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
