/*
 * View binding for the car info dialog layout. inflate loads the layout, and bind looks up each
 * required child view by its resource ID and returns an object holding typed references to all of
 * them. bind checks the views one at a time in a fixed order and stops at the first one that is
 * missing, so the error names only that first absent ID. Both inflate overloads end in bind, and
 * the one-argument form inflates with no parent and no attachment. getRoot returns the
 * LinearLayout that the views were bound from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;
import com.welsaza.android.ui.component.FormItem;

public final class CarInfoDialogBinding implements ViewBinding {
    public final EditTextFormItem colorItem;
    public final EditTextFormItem licensePlateItem;
    public final LinearLayout licensePlateLayout;
    public final TextInputLayout licensePlateStateLayout;
    public final Spinner licensePlateStateSpinner;
    public final EditTextFormItem makeItem;
    public final EditTextFormItem modelItem;
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final FormItem yearItem;

    public CarInfoDialogBinding(LinearLayout rootView,
                                EditTextFormItem colorItem,
                                EditTextFormItem licensePlateItem,
                                LinearLayout licensePlateLayout,
                                TextInputLayout licensePlateStateLayout,
                                Spinner licensePlateStateSpinner,
                                EditTextFormItem makeItem,
                                EditTextFormItem modelItem,
                                Toolbar toolbar,
                                FormItem yearItem) {
        // The constructor only stores references and does no checks; bind is the path that
        // guarantees every field is non-null.
        this.root = rootView;
        this.colorItem = colorItem;
        this.licensePlateItem = licensePlateItem;
        this.licensePlateLayout = licensePlateLayout;
        this.licensePlateStateLayout = licensePlateStateLayout;
        this.licensePlateStateSpinner = licensePlateStateSpinner;
        this.makeItem = makeItem;
        this.modelItem = modelItem;
        this.toolbar = toolbar;
        this.yearItem = yearItem;
    }

    /**
     * rootView must be a LinearLayout that contains all nine child views; otherwise a lookup fails
     * with NullPointerException, or the cast on the return line throws ClassCastException.
     */
    public static CarInfoDialogBinding bind(View rootView) {
        // i always holds the ID of the view being looked up, and each step reassigns it before its
        // lookup, so when a lookup returns null the exception can name exactly that view.
        int i = R.id.colorItem;
        EditTextFormItem editTextFormItem = (EditTextFormItem) ViewBindings.findChildViewById(rootView, R.id.colorItem);
        if (editTextFormItem != null) {
            i = R.id.licensePlateItem;
            EditTextFormItem editTextFormItem2 = (EditTextFormItem) ViewBindings.findChildViewById(rootView, R.id.licensePlateItem);
            if (editTextFormItem2 != null) {
                i = R.id.licensePlateLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.licensePlateLayout);
                if (linearLayout != null) {
                    i = R.id.licensePlateStateLayout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.licensePlateStateLayout);
                    if (textInputLayout != null) {
                        i = R.id.licensePlateStateSpinner;
                        Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.licensePlateStateSpinner);
                        if (spinner != null) {
                            i = R.id.makeItem;
                            EditTextFormItem editTextFormItem3 = (EditTextFormItem) ViewBindings.findChildViewById(rootView, R.id.makeItem);
                            if (editTextFormItem3 != null) {
                                i = R.id.modelItem;
                                EditTextFormItem editTextFormItem4 = (EditTextFormItem) ViewBindings.findChildViewById(rootView, R.id.modelItem);
                                if (editTextFormItem4 != null) {
                                    i = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        i = R.id.yearItem;
                                        FormItem formItem = (FormItem) ViewBindings.findChildViewById(rootView, R.id.yearItem);
                                        if (formItem != null) {
                                            // Reached only when all nine lookups succeeded; the
                                            // argument order must match the constructor, which
                                            // takes the root first and the toolbar just before
                                            // yearItem.
                                            return new CarInfoDialogBinding((LinearLayout) rootView, editTextFormItem, editTextFormItem2, linearLayout, textInputLayout, spinner, editTextFormItem3, editTextFormItem4, toolbar, formItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through every nested if to here, and getResourceName turns the
        // numeric ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static CarInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToParent false, so it returns the new root view
        // itself rather than the parent; attaching is done by hand below, which needs a non-null
        // parent whenever attachToParent is true.
        View inflate = inflater.inflate(R.layout.dialog_car_info, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static CarInfoDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the root view comes back unattached, and the inflater has no parent
        // from which to build layout params for it.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
