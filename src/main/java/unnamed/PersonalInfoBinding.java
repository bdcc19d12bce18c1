/*
 * Binds the views of the dialog_personal_info layout into one object with typed fields: a root
 * LinearLayout holding a country picker, four form items, an icon and a toolbar. inflate creates
 * the layout and hands the inflated root to bind. bind resolves each child by ID and either
 * returns a fully populated binding or throws, naming the first child it could not find. getRoot
 * returns the LinearLayout the binding was made from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;

public final class PersonalInfoBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout, so the layout's root must be a LinearLayout
     * for binding to succeed.
     */
    public final LinearLayout rootView;
    public final CountryCodePicker countryCodePicker;
    public final EditTextFormItem emailItem;
    public final EditTextFormItem firstNameItem;
    public final AppCompatImageView formItemIcon;
    public final EditTextFormItem lastNameItem;
    public final EditTextFormItem phoneNumberItem;
    public final Toolbar toolbar;

    public PersonalInfoBinding(LinearLayout rootView, CountryCodePicker countryCodePicker, EditTextFormItem emailItem, EditTextFormItem firstNameItem, AppCompatImageView formItemIcon, EditTextFormItem lastNameItem, EditTextFormItem phoneNumberItem, Toolbar toolbar) {
        this.rootView = rootView;
        this.countryCodePicker = countryCodePicker;
        this.emailItem = emailItem;
        this.firstNameItem = firstNameItem;
        this.formItemIcon = formItemIcon;
        this.lastNameItem = lastNameItem;
        this.phoneNumberItem = phoneNumberItem;
        this.toolbar = toolbar;
    }

    /**
     * Looks up every required child in a fixed order and builds the binding only when all are
     * found. Each lookup first stores its ID in id for the failure message.
     */
    public static PersonalInfoBinding bind(View view) {
        int id = R.id.countryCodePicker;
        CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(view, R.id.countryCodePicker);
        if (countryCodePicker != null) {
            id = R.id.emailItem;
            EditTextFormItem emailItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.emailItem);
            if (emailItem != null) {
                id = R.id.firstNameItem;
                EditTextFormItem firstNameItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.firstNameItem);
                if (firstNameItem != null) {
                    id = R.id.formItemIcon;
                    AppCompatImageView formItemIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.formItemIcon);
                    if (formItemIcon != null) {
                        id = R.id.lastNameItem;
                        EditTextFormItem lastNameItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.lastNameItem);
                        if (lastNameItem != null) {
                            id = R.id.phoneNumberItem;
                            EditTextFormItem phoneNumberItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.phoneNumberItem);
                            if (phoneNumberItem != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // Reached only once all seven lookups succeeded; the root cast
                                    // happens here, after every child has been found.
                                    return new PersonalInfoBinding((LinearLayout) view, countryCodePicker, emailItem, firstNameItem, formItemIcon, lastNameItem, phoneNumberItem, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. At that point id holds the ID of that first
        // missing view, so the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container until it is added somewhere.
     */
    public static PersonalInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false so inflate returns the layout root itself rather than parent, which
        // keeps bind working on the inflated view. parent is still passed so the root gets layout
        // parameters suited to that container.
        View view = inflater.inflate(R.layout.dialog_personal_info, parent, false);
        // When attachToParent is true, parent must be non-null, since the view is added to it
        // here.
        if (attachToParent) {
            parent.addView(view);
        }
        // The NullPointerException from bind propagates if the inflated layout lacks any required
        // child.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
