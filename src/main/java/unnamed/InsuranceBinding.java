/*
 * Binds the insurance screen layout to typed references for its app bar, toolbar, form fields,
 * continue button, error view, progress bar and result list. Callers either inflate the layout
 * through one of the inflate methods, which pass the new root to bind, or call bind on a root that
 * is already inflated. bind resolves every child view by ID and builds the binding only when all
 * eleven views are found; otherwise it throws, naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.component.SpinnerFormItem;

/**
 * Each field is final and set once by the constructor, so a binding reflects the views found at
 * bind time; getRoot returns rootView.
 */
public final class InsuranceBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final FormItem birthDateItem;

    public final MaterialButton continueButton;

    public final EditTextFormItem currentInsurerItem;

    public final ErrorView errorView;

    public final ScrollView formLayout;

    public final SpinnerFormItem homeownerItem;

    public final ProgressBar resultProgress;

    public final RecyclerView resultRecycler;

    public final Toolbar toolbar;

    public final EditTextFormItem zipCodeItem;

    /**
     * Stores the references as given without checks; bind is the path that guarantees none of them
     * is null.
     */
    public InsuranceBinding(LinearLayout rootView, AppBarLayout appBarLayout, FormItem birthDateItem,
            MaterialButton continueButton, EditTextFormItem currentInsurerItem, ErrorView errorView,
            ScrollView formLayout, SpinnerFormItem homeownerItem, ProgressBar resultProgress,
            RecyclerView resultRecycler, Toolbar toolbar, EditTextFormItem zipCodeItem) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.birthDateItem = birthDateItem;
        this.continueButton = continueButton;
        this.currentInsurerItem = currentInsurerItem;
        this.errorView = errorView;
        this.formLayout = formLayout;
        this.homeownerItem = homeownerItem;
        this.resultProgress = resultProgress;
        this.resultRecycler = resultRecycler;
        this.toolbar = toolbar;
        this.zipCodeItem = zipCodeItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached, the same as passing null and false.
     */
    public static InsuranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InsuranceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only for layout params,
        // and the explicit addView below does the attaching. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_insurance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InsuranceBinding bind(View rootView) {

        // id is updated before each lookup, so after a break it still holds the ID of the view
        // that was not found.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path, while the success
        // path ends in a return, so the code after the block runs only on failure.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById searches the root's children and their descendants rather than
            // matching the root itself; a null result means the required view is absent.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.birthDateItem;
            FormItem birthDateItem = (FormItem) ViewBindings.findChildViewById(rootView, id);
            if (birthDateItem == null) {
                break missingId;
            }

            id = R.id.continueButton;
            MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.currentInsurerItem;
            EditTextFormItem currentInsurerItem = (EditTextFormItem) ViewBindings.findChildViewById(rootView, id);
            if (currentInsurerItem == null) {
                break missingId;
            }

            id = R.id.errorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.formLayout;
            ScrollView formLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.homeownerItem;
            SpinnerFormItem homeownerItem = (SpinnerFormItem) ViewBindings.findChildViewById(rootView, id);
            if (homeownerItem == null) {
                break missingId;
            }

            id = R.id.resultProgress;
            ProgressBar resultProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (resultProgress == null) {
                break missingId;
            }

            id = R.id.resultRecycler;
            RecyclerView resultRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultRecycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.zipCodeItem;
            EditTextFormItem zipCodeItem = (EditTextFormItem) ViewBindings.findChildViewById(rootView, id);
            if (zipCodeItem == null) {
                break missingId;
            }

            // This point is reached only when all eleven lookups succeeded; the root is cast to
            // LinearLayout, so binding any other root type throws ClassCastException.
            return new InsuranceBinding((LinearLayout) rootView, appBarLayout, birthDateItem,
                    continueButton, currentInsurerItem, errorView, formLayout, homeownerItem,
                    resultProgress, resultRecycler, toolbar, zipCodeItem);
        }
        // Converts the failing numeric ID into its resource name so the message is readable; for
        // example, a missing toolbar yields a message ending in the toolbar ID's name rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
