/*
 * View binding for the insurance onboarding layout, holding the root ScrollView and six child
 * views: birth date, current insurer and zip code form items, a homeowner spinner, and continue
 * and skip buttons. inflate creates the layout and calls bind, which looks up each child by ID and
 * builds the binding only when all are found, otherwise throwing with the resource name of the
 * first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.component.SpinnerFormItem;

public final class FragmentInsuranceOnboardingBinding implements ViewBinding {
    public final MaterialButton continueButton;
    public final EditTextFormItem currentInsurerItem;
    public final FormItem birthDateItem;
    public final SpinnerFormItem homeownerItem;
    public final ScrollView rootScrollView;
    public final MaterialButton skipButton;
    public final EditTextFormItem zipCodeItem;

    /**
     * Arguments are stored in the order root, birth date, continue, current insurer, homeowner,
     * skip, zip code; bind passes them in this order, so the two MaterialButton and the two
     * EditTextFormItem arguments must not be swapped.
     */
    public FragmentInsuranceOnboardingBinding(ScrollView scrollView, FormItem formItem, MaterialButton materialButton, EditTextFormItem editTextFormItem, SpinnerFormItem spinnerFormItem, MaterialButton materialButton2, EditTextFormItem editTextFormItem2) {
        this.rootScrollView = scrollView;
        this.birthDateItem = formItem;
        this.continueButton = materialButton;
        this.currentInsurerItem = editTextFormItem;
        this.homeownerItem = spinnerFormItem;
        this.skipButton = materialButton2;
        this.zipCodeItem = editTextFormItem2;
    }

    public static FragmentInsuranceOnboardingBinding bind(View view) {
        // missingId is updated before each lookup, so when one returns null the exception names
        // that view; lookups stop at the first miss, in the order birth date, continue, current
        // insurer, homeowner, skip, zip code.
        int missingId = R.id.birthDateItem;
        FormItem formItem = (FormItem) ViewBindings.findChildViewById(view, R.id.birthDateItem);
        if (formItem != null) {
            missingId = R.id.continueButton;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.continueButton);
            if (materialButton != null) {
                missingId = R.id.currentInsurerItem;
                EditTextFormItem editTextFormItem = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.currentInsurerItem);
                if (editTextFormItem != null) {
                    missingId = R.id.homeownerItem;
                    SpinnerFormItem spinnerFormItem = (SpinnerFormItem) ViewBindings.findChildViewById(view, R.id.homeownerItem);
                    if (spinnerFormItem != null) {
                        missingId = R.id.skipButton;
                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.skipButton);
                        if (materialButton2 != null) {
                            missingId = R.id.zipCodeItem;
                            EditTextFormItem editTextFormItem2 = (EditTextFormItem) ViewBindings.findChildViewById(view, R.id.zipCodeItem);
                            if (editTextFormItem2 != null) {
                                // The root view itself is cast to ScrollView, so a root of another
                                // type raises ClassCastException even when every child is present.
                                return new FragmentInsuranceOnboardingBinding((ScrollView) view, formItem, materialButton, editTextFormItem, spinnerFormItem, materialButton2, editTextFormItem2);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static FragmentInsuranceOnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so bind receives the inflated view itself. It is added to the
        // parent only when attachToParent is true, and a null parent with attachToParent true
        // throws.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_insurance_onboarding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // unnamed.ViewBinding
    public ScrollView getRoot() {
        // Returns the view given to bind, which is the inflated layout root when the binding comes
        // from inflate.
        return this.rootScrollView;
    }

    public static FragmentInsuranceOnboardingBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the view stays detached, and attachToParent false keeps addView
        // from being called on the null parent.
        return inflate(layoutInflater, null, false);
    }
}
